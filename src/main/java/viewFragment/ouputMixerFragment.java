/*
 * A mixer page in which each row is one input's contribution to the selected output channel, read
 * from and written straight into Data.receive_ouput[OutputChannel]. Each INn_Vol field packs two
 * settings: its low seven bits hold a gain of 0 to 100 and bit 0x80 holds a phase flag. Buttons,
 * long-press repeats, seek bars and the phase icon all edit those fields in place and then redraw
 * from them, so the data is the single source of what the UI shows. onCreateView must run first:
 * it stores the context and, through initView, finds and tags the views and then wires their
 * listeners.
 */
package viewFragment;

import DataStructure.Data;

import Item.MixerItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

import app.bundle.MiscUtil;

import dataGeneral.CommonUtil;

import selleRa.OutputMixerTouchListener;
import selleRa.MixerOutputChannelClickListener;

import static comon.Common.DeviceVerString;
import static comon.Common.IutputChannel;
import static comon.Common.LongClickMax;
import static comon.Common.MCUString_III;
import static comon.Common.OutputChannel;
import static comon.Common.bool_OutChLink;
import static comon.Common.mixerName;
import static comon.Common.outputName;
import static comon.ScalpInfo.OUT_CH_MAX_USE;
import static comon.ScalpInfo.OUT_MIXER_USE;
import static dataGeneral.ManageUtil.decimalValueOfLowest7Bits;
import static dataGeneral.ManageUtil.getLinkChannel;

/**
 * 输出-Mixer
 */
public class ouputMixerFragment extends Fragment {
    public static final int ZERO = 0;
    /**
     * Application context taken in onCreateView; FlashMixerName and FlashPageUI read it, so they
     * only work once onCreateView has stored it.
     */
    private Context mcontext;

    /**
     * 20通道 --- mixer
     */
    private MixerItem[] mixerItems = new MixerItem[OUT_MIXER_USE];
    /**
     * 12通道
     */
    private Button[] btn_output = new Button[OUT_CH_MAX_USE];


    /**
     * Redraws every row's number and bar from the stored gain of the current OutputChannel. Both
     * read the same getMixerVal result, so text and bar cannot disagree after a refresh.
     */
    private void FlashChannelUI() {

        for (int i = 0; i < OUT_MIXER_USE; i++) {
            mixerItems[i].txt_val.setText(String.valueOf(getMixerVal(OutputChannel, i)));
            mixerItems[i].horizontalProgressSeekBar.setProgress(getMixerVal(OutputChannel, i));
        }
        // Phase icons are refreshed here too, so any gain edit also resyncs every row's phase
        // image with bit 0x80 of its field.
        setState();
    }

    /**
     * @param bl_inc true--增加 false-減少
     * @param number 輸入通道數目
     */
    private void MixerVal_INC_SUB(boolean bl_inc, int number) {

        // The step starts from the stored gain rather than the bar position, so the result always
        // builds on what is held in Data.
        int mixerGain = getMixerVal(OutputChannel, number);

        // The gain is clamped to 0..100, matching the bar maximum set in initView; for example, a
        // gain of 100 incremented stays 100 and a gain of 0 decremented stays 0.
        if (bl_inc) {
            mixerGain++;
            if (mixerGain > 100) {
                mixerGain = 100;
            }
        } else {
            mixerGain--;
            if (mixerGain < 0) {
                mixerGain = 0;
            }
        }

        // The write goes to the current OutputChannel and keeps the phase bit, then the whole page
        // of rows is redrawn.
        setMixerVal(OutputChannel, mixerGain, number);
        FlashChannelUI();


    }

    /**
     * Returns only bit 0x80 of the raw field for input innumber, so the result is either 0 or 128
     * and never 1; callers compare against 0.
     */
    private int getMixerPhase(int outnumber, int innumber) {
        int mixerVol = 0;

        // An innumber outside 0..19 matches no case and leaves mixerVol at 0, which reads as phase
        // off.
        switch (innumber) {
            case 0:
                mixerVol = Data.receive_ouput[outnumber].IN1_Vol;
                break;

            case 1:
                mixerVol = Data.receive_ouput[outnumber].IN2_Vol;
                break;

            case 2:
                mixerVol = Data.receive_ouput[outnumber].IN3_Vol;
                break;

            case 3:
                mixerVol = Data.receive_ouput[outnumber].IN4_Vol;
                break;
            case 4:
                mixerVol = Data.receive_ouput[outnumber].IN5_Vol;
                break;
            case 5:
                mixerVol = Data.receive_ouput[outnumber].IN6_Vol;
                break;
            case 6:
                mixerVol = Data.receive_ouput[outnumber].IN7_Vol;
                break;
            case 7:
                mixerVol = Data.receive_ouput[outnumber].IN8_Vol;
                break;

            case 8:
                mixerVol = Data.receive_ouput[outnumber].IN9_Vol;
                break;
            case 9:
                mixerVol = Data.receive_ouput[outnumber].IN10_Vol;
                break;
            case 10:
                mixerVol = Data.receive_ouput[outnumber].IN11_Vol;
                break;
            case 11:
                mixerVol = Data.receive_ouput[outnumber].IN12_Vol;
                break;

            case 12:
                mixerVol = Data.receive_ouput[outnumber].IN13_Vol;
                break;
            case 13:
                mixerVol = Data.receive_ouput[outnumber].IN14_Vol;
                break;
            case 14:
                mixerVol = Data.receive_ouput[outnumber].IN15_Vol;
                break;
            case 15:
                mixerVol = Data.receive_ouput[outnumber].IN16_Vol;
                break;
            case 16:
                mixerVol = Data.receive_ouput[outnumber].IN17_Vol;
                break;
            case 17:
                mixerVol = Data.receive_ouput[outnumber].IN18_Vol;
                break;
            case 18:
                mixerVol = Data.receive_ouput[outnumber].IN19_Vol;
                break;
            case 19:
                mixerVol = Data.receive_ouput[outnumber].IN20_Vol;
                break;

        }


        // The mask drops the gain bits; a raw 0x85 gives 0x80 and a raw 0x05 gives 0.
        mixerVol = mixerVol & 0x80;

        return mixerVol;
    }


    /**
     * Picks the raw field for input innumber of output outnumber and hands it to
     * decimalValueOfLowest7Bits for the value shown and edited as the gain; an unmatched innumber
     * passes 0.
     */
    private int getMixerVal(int outnumber, int innumber) {
        int mixerGain = 0;
        switch (innumber) {
            case 0:
                mixerGain = Data.receive_ouput[outnumber].IN1_Vol;
                break;

            case 1:
                mixerGain = Data.receive_ouput[outnumber].IN2_Vol;
                break;

            case 2:
                mixerGain = Data.receive_ouput[outnumber].IN3_Vol;
                break;

            case 3:
                mixerGain = Data.receive_ouput[outnumber].IN4_Vol;
                break;
            case 4:
                mixerGain = Data.receive_ouput[outnumber].IN5_Vol;
                break;
            case 5:
                mixerGain = Data.receive_ouput[outnumber].IN6_Vol;
                break;
            case 6:
                mixerGain = Data.receive_ouput[outnumber].IN7_Vol;
                break;
            case 7:
                mixerGain = Data.receive_ouput[outnumber].IN8_Vol;
                break;

            case 8:
                mixerGain = Data.receive_ouput[outnumber].IN9_Vol;
                break;
            case 9:
                mixerGain = Data.receive_ouput[outnumber].IN10_Vol;
                break;
            case 10:
                mixerGain = Data.receive_ouput[outnumber].IN11_Vol;
                break;
            case 11:
                mixerGain = Data.receive_ouput[outnumber].IN12_Vol;
                break;

            case 12:
                mixerGain = Data.receive_ouput[outnumber].IN13_Vol;
                break;
            case 13:
                mixerGain = Data.receive_ouput[outnumber].IN14_Vol;
                break;
            case 14:
                mixerGain = Data.receive_ouput[outnumber].IN15_Vol;
                break;
            case 15:
                mixerGain = Data.receive_ouput[outnumber].IN16_Vol;
                break;
            case 16:
                mixerGain = Data.receive_ouput[outnumber].IN17_Vol;
                break;
            case 17:
                mixerGain = Data.receive_ouput[outnumber].IN18_Vol;
                break;
            case 18:
                mixerGain = Data.receive_ouput[outnumber].IN19_Vol;
                break;
            case 19:
                mixerGain = Data.receive_ouput[outnumber].IN20_Vol;
                break;

        }

        // Decoding is needed because the same byte also carries the phase flag in 0x80.
        return decimalValueOfLowest7Bits(mixerGain);
    }



    /**
     * 设置通道点击事件
     */
    private void initClick() {
        // Each output button gets its own MixerOutputChannelClickListener holding this fragment,
        // which it can use to call back into public methods such as FlashPageUI or setState.
        for (int i = 0; i < OUT_CH_MAX_USE; i++) {
            btn_output[i].setOnClickListener(new MixerOutputChannelClickListener(this));
        }

        for (int count = 0; count < OUT_MIXER_USE; count++) {

            // A bar move writes its progress straight into the gain bits of the current output and
            // then redraws every row.
            mixerItems[count].horizontalProgressSeekBar.setOnSeekBarChangeListener((bubble, progress) -> {

                int out_channel = OutputChannel;
                // The row index comes from the tag set in initView, not from the loop variable, so
                // tags must be set before initClick runs.
                int in_channel = (int) bubble.getTag();

                setMixerVal(out_channel, progress, in_channel);
                FlashChannelUI();
            });


            // One shared OutputMixerTouchListener.INSTANCE serves every bar.
            mixerItems[count].horizontalProgressSeekBar.setOnTouchListener(OutputMixerTouchListener.INSTANCE);


            //加
            final int row = count;
            // Each repeat call moves the gain by one step through MixerVal_INC_SUB, so holding the
            // button walks the value up until the clamp at 100 stops it.
            mixerItems[count].btn_inc.setLongClickRepeatListener(() -> {
                // A repeat step acts on this row, which it also stores in IutputChannel as a click does.
                int number = IutputChannel = row;
                MixerVal_INC_SUB(true, number);

            }, LongClickMax);

            // A single tap finds its row from the button tag and also records it in IutputChannel
            // before stepping the gain up.
            mixerItems[count].btn_inc.setOnClickListener(view -> {
                int number = (int) view.getTag();
                IutputChannel = number;

                MixerVal_INC_SUB(true, number);
                // Prints the binary form of input 1's raw field for the current output, whichever
                // row was tapped.
                String s = Integer.toBinaryString(Data.receive_ouput[OutputChannel].IN1_Vol);
                System.out.println("BUG 增加嘻嘻嘻>>>>"+s);
            });

            //减
            mixerItems[count].btn_sub.setLongClickRepeatListener(() -> {
                // Same as the increment repeat, but each step lowers the gain until the clamp at
                // 0.
                int number = IutputChannel = row;
                MixerVal_INC_SUB(false, number);

            }, LongClickMax);

            // A single tap lowers the tagged row's gain by one and records the row in
            // IutputChannel.
            mixerItems[count].btn_sub.setOnClickListener(view -> {
                int number = (int) view.getTag();
                IutputChannel = number;

                MixerVal_INC_SUB(false, number);
                String s = Integer.toBinaryString(Data.receive_ouput[OutputChannel].IN1_Vol);
                System.out.println("BUG 减少嘻嘻嘻>>>>"+s);
            });




            // Tapping the phase icon flips bit 0x80 of that row's field on the current output
            // without touching its gain bits.
            mixerItems[count].imageView_phase.setOnClickListener(v -> {

                int number = (int) v.getTag();
                IutputChannel = number;

                // A clear bit is set and a set bit is cleared; both helpers act on
                // Data.receive_ouput[OutputChannel], so the lookup and the write use the same
                // output.
                if (getMixerPhase(OutputChannel, IutputChannel) == 0) {
                    setMixerPhaseOne(false, IutputChannel);

                } else {
                    setMixerPhaseZero(false, IutputChannel);

                }
                // Only icons need redrawing here, because gain text and bars ignore the phase bit.
                setState();
                String s = Integer.toBinaryString(Data.receive_ouput[OutputChannel].IN1_Vol);
                System.out.println(MiscUtil.newBuilderWith("BUG 嘻嘻嘻>>>>").append(Data.receive_ouput[OutputChannel].IN1_Vol).toString());
            });


        }


    }

    /**
     * 初始化views
     *
     * @param view
     */
    private void initView(View view) {
        // Array position i is bound to layout row i+1; the tags set below and every switch over
        // innumber rely on that order.
        mixerItems[0] = view.findViewById(R.id.id_mixer_1);
        mixerItems[1] = view.findViewById(R.id.id_mixer_2);
        mixerItems[2] = view.findViewById(R.id.id_mixer_3);
        mixerItems[3] = view.findViewById(R.id.id_mixer_4);
        mixerItems[4] = view.findViewById(R.id.id_mixer_5);
        mixerItems[5] = view.findViewById(R.id.id_mixer_6);
        mixerItems[6] = view.findViewById(R.id.id_mixer_7);
        mixerItems[7] = view.findViewById(R.id.id_mixer_8);
        mixerItems[8] = view.findViewById(R.id.id_mixer_9);
        mixerItems[9] = view.findViewById(R.id.id_mixer_10);
        mixerItems[10] = view.findViewById(R.id.id_mixer_11);
        mixerItems[11] = view.findViewById(R.id.id_mixer_12);
        mixerItems[12] = view.findViewById(R.id.id_mixer_13);
        mixerItems[13] = view.findViewById(R.id.id_mixer_14);
        mixerItems[14] = view.findViewById(R.id.id_mixer_15);
        mixerItems[15] = view.findViewById(R.id.id_mixer_16);
        mixerItems[16] = view.findViewById(R.id.id_mixer_17);
        mixerItems[17] = view.findViewById(R.id.id_mixer_18);
        mixerItems[18] = view.findViewById(R.id.id_mixer_19);
        mixerItems[19] = view.findViewById(R.id.id_mixer_20);

        btn_output[0] = view.findViewById(R.id.id_b_channel12_0);
        btn_output[1] = view.findViewById(R.id.id_b_channel12_1);
        btn_output[2] = view.findViewById(R.id.id_b_channel12_2);
        btn_output[3] = view.findViewById(R.id.id_b_channel12_3);
        btn_output[4] = view.findViewById(R.id.id_b_channel12_4);
        btn_output[5] = view.findViewById(R.id.id_b_channel12_5);
        btn_output[6] = view.findViewById(R.id.id_b_channel12_6);
        btn_output[7] = view.findViewById(R.id.id_b_channel12_7);
        btn_output[8] = view.findViewById(R.id.id_b_channel12_8);
        btn_output[9] = view.findViewById(R.id.id_b_channel12_9);
        btn_output[10] = view.findViewById(R.id.id_b_channel12_10);
        btn_output[11] = view.findViewById(R.id.id_b_channel12_11);
        // Each output button's tag is its index and its label comes from outputName at the same
        // index.
        for (int i = 0; i < OUT_CH_MAX_USE; i++) {
            btn_output[i].setTag(i);
            btn_output[i].setText(outputName[i]);

        }
        // Names are filled once here; the loop below sets the row labels from mixerName again.
        FlashMixerName();


        // Every clickable part of a row carries the same row index as its tag, which is how the
        // shared listeners find their row.
        for (int i = 0; i < OUT_MIXER_USE; i++) {
            mixerItems[i].setTag(i);
            mixerItems[i].txt_ch.setText(mixerName[i]);
            mixerItems[i].horizontalProgressSeekBar.setTag(i);
            // Bar maximum of 100 matches the clamp in MixerVal_INC_SUB, so taps and drags share
            // one range.
            mixerItems[i].horizontalProgressSeekBar.setProgressMax(100);

            mixerItems[i].txt_ch.setTag(i);
            mixerItems[i].txt_val.setTag(i);

            mixerItems[i].btn_sub.setTag(i);
            mixerItems[i].btn_inc.setTag(i);
            mixerItems[i].imageView_phase.setTag(i);


        }

        // When the device version string contains MCUString_III, the last two rows are hidden at
        // creation; setLyMixVisiable later sets those rows again from bit 6 of SourBit.
        if (DeviceVerString.contains(MCUString_III)) {
            mixerItems[18].setVisibility(View.GONE);
            mixerItems[19].setVisibility(View.GONE);

        } else {
            mixerItems[18].setVisibility(View.VISIBLE);
            mixerItems[19].setVisibility(View.VISIBLE);

        }


        //初始化点击事件
        initClick();
    }

    /**
     * Runs CommonUtil.setMixerName1 with the stored context and then copies mixerName into each
     * row label, so mcontext must already be set.
     */
    private void FlashMixerName() {

        CommonUtil.setMixerName1(mcontext);

        for (int i = 0; i < OUT_MIXER_USE; i++) {
            mixerItems[i].txt_ch.setText(mixerName[i]);

        }
    }

    /**
     * Shows mixer rows by group, each group gated by one bit of Data.receive_sys.SourBit.
     */
    private void setLyMixVisiable() {

        int[] work = new int[16];
        // Only bits 0 to 8 are unpacked, each to 0 or 1; the rest of work stays 0.
        for (int i = 8; i >= 0; i--) {
            work[i] = (Data.receive_sys.SourBit >>> i) & 1;
        }

        // All rows are hidden first, so a row stays visible only if a set bit below turns it back
        // on.
        for (int index = 0; index < mixerItems.length; index++) {
            mixerItems[index].setVisibility(View.GONE);
        }


        // Bit 0 shows rows 0 to 9, bit 1 rows 10 and 11, and bit 2 rows 12 and 13; for example,
        // SourBit 5 (binary 101) shows rows 0 to 9 and 12 to 13 only.
        if (work[0] == 1) {
            for (int index = 0; index < 10; index++) {
                mixerItems[index].setVisibility(View.VISIBLE);
            }

        }
        if (work[1] == 1) {
            for (int index = 10; index < 12; index++) {
                mixerItems[index].setVisibility(View.VISIBLE);
            }

        }

        if (work[2] == 1) {
            for (int index = 12; index < 14; index++) {
                mixerItems[index].setVisibility(View.VISIBLE);
            }

        }

        // Rows 14 and 15 are shared by two bits, so they show when either bit 3 or bit 4 is set.
        if ((work[3] == 1) || (work[4] == 1)) {
            for (int index = 14; index < 16; index++) {
                mixerItems[index].setVisibility(View.VISIBLE);
            }

        }
        if (work[5] == 1) {
            for (int index = 16; index < 18; index++) {
                mixerItems[index].setVisibility(View.VISIBLE);
            }

        }
        // Bit 6 decides rows 18 and 19, overriding the visibility set from the device version in
        // initView.
        if (work[6] == 1) {
            for (int index = 18; index < 20; index++) {
                mixerItems[index].setVisibility(View.VISIBLE);
            }

        }


    }

    /**
     * Full redraw for the current OutputChannel: button highlight, row visibility, names, gains
     * and phase icons, in that order.
     */
    public void FlashPageUI() {

        // An empty first slot means initView has not run yet, so the call does nothing rather than
        // touch missing views.
        if (mixerItems[0] == null) {
            return;
        }


        // Every output button is reset to white text and the normal background before the selected
        // one is marked.
        for (int index = 0; index < btn_output.length; index++) {
            btn_output[index].setTextColor(mcontext.getResources().getColor(R.color.white));
            btn_output[index].setBackgroundResource(R.drawable.btn_output_bg_normal);
        }


        // The selected output gets red text and the pressed background; OutputChannel must be a
        // valid button index.
        btn_output[OutputChannel].setTextColor(mcontext.getResources().getColor(R.color.red));
        btn_output[OutputChannel].setBackgroundResource(R.drawable.btn_output_bg_press);

        // With channel linking on, the linked channel also gets the pressed background but keeps
        // white text; an index at or past OUT_CH_MAX_USE is skipped, so no button is marked.
        if (bool_OutChLink) {//链接通道

            if (getLinkChannel() < OUT_CH_MAX_USE)

                btn_output[getLinkChannel()].setBackgroundResource(R.drawable.btn_output_bg_press);
        }


        // Visibility is settled before names and values are refreshed, so hidden rows are still
        // updated.
        setLyMixVisiable();
        FlashMixerName();
        FlashChannelUI();

    }

    /**
     * mcontext is set before initView, because initView calls FlashMixerName, which reads it.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //加载布局文件
        mcontext = getActivity().getApplicationContext();
        // The layout is inflated without a parent, so its root layout parameters are not resolved
        // against the container.
        View view = inflater.inflate(R.layout.fragment_mixer, null);
        //初始化页面
        initView(view);

        return view;
    }


    /**
     * Sets bit 0x80 on input innumber of the current OutputChannel and leaves the gain bits alone;
     * for example, 0x05 becomes 0x85. An unmatched innumber changes nothing.
     */
    private void setMixerPhaseOne(boolean IO, int innumber) {
        switch (innumber) {
            case 0:
                Data.receive_ouput[OutputChannel].IN1_Vol |= 0x80;
                break;

            case 1:
                Data.receive_ouput[OutputChannel].IN2_Vol |= 0x80;
                break;

            case 2:
                Data.receive_ouput[OutputChannel].IN3_Vol |= 0x80;
                break;

            case 3:
                Data.receive_ouput[OutputChannel].IN4_Vol |= 0x80;
                break;
            case 4:
                Data.receive_ouput[OutputChannel].IN5_Vol |= 0x80;
                break;
            case 5:
                Data.receive_ouput[OutputChannel].IN6_Vol |= 0x80;
                break;
            case 6:
                Data.receive_ouput[OutputChannel].IN7_Vol |= 0x80;
                break;
            case 7:
                Data.receive_ouput[OutputChannel].IN8_Vol |= 0x80;
                break;

            case 8:
                Data.receive_ouput[OutputChannel].IN9_Vol |= 0x80;
                break;
            case 9:
                Data.receive_ouput[OutputChannel].IN10_Vol |= 0x80;
                break;
            case 10:
                Data.receive_ouput[OutputChannel].IN11_Vol |= 0x80;
                break;
            case 11:
                Data.receive_ouput[OutputChannel].IN12_Vol |= 0x80;
                break;

            case 12:
                Data.receive_ouput[OutputChannel].IN13_Vol |= 0x80;
                break;
            case 13:
                Data.receive_ouput[OutputChannel].IN14_Vol |= 0x80;
                break;
            case 14:
                Data.receive_ouput[OutputChannel].IN15_Vol |= 0x80;
                break;
            case 15:
                Data.receive_ouput[OutputChannel].IN16_Vol |= 0x80;
                break;
            case 16:
                Data.receive_ouput[OutputChannel].IN17_Vol |= 0x80;
                break;
            case 17:
                Data.receive_ouput[OutputChannel].IN18_Vol |= 0x80;

                break;
            case 18:
                Data.receive_ouput[OutputChannel].IN19_Vol |= 0x80;

                break;
            case 19:
                Data.receive_ouput[OutputChannel].IN20_Vol |= 0x80;

                break;

        }

        // Prints the decimal raw value of input 1 for the current output after the change.
        System.out.println(MiscUtil.newBuilderWith("BUG >DSDSA>>").append(Data.receive_ouput[OutputChannel].IN1_Vol).toString());
    }

    /**
     * Clears bit 0x80 on input innumber of the current OutputChannel and keeps the gain bits; for
     * example, 0x85 becomes 0x05.
     */
    private void setMixerPhaseZero(boolean IO, int innumber) {
        switch (innumber) {
            case 0:
                Data.receive_ouput[OutputChannel].IN1_Vol &= (~0x80);
                break;

            case 1:
                Data.receive_ouput[OutputChannel].IN2_Vol &= (~0x80);
                break;

            case 2:
                Data.receive_ouput[OutputChannel].IN3_Vol &= (~0x80);
                break;

            case 3:
                Data.receive_ouput[OutputChannel].IN4_Vol &= (~0x80);
                break;
            case 4:
                Data.receive_ouput[OutputChannel].IN5_Vol &= (~0x80);
                break;
            case 5:
                Data.receive_ouput[OutputChannel].IN6_Vol &= (~0x80);
                break;
            case 6:
                Data.receive_ouput[OutputChannel].IN7_Vol &= (~0x80);
                break;
            case 7:
                Data.receive_ouput[OutputChannel].IN8_Vol &= (~0x80);
                break;

            case 8:
                Data.receive_ouput[OutputChannel].IN9_Vol &= (~0x80);
                break;
            case 9:
                Data.receive_ouput[OutputChannel].IN10_Vol &= (~0x80);
                break;
            case 10:
                Data.receive_ouput[OutputChannel].IN11_Vol &= (~0x80);

                break;
            case 11:
                Data.receive_ouput[OutputChannel].IN12_Vol &= (~0x80);

                break;

            case 12:
                Data.receive_ouput[OutputChannel].IN13_Vol &= (~0x80);

                break;
            case 13:
                Data.receive_ouput[OutputChannel].IN14_Vol &= (~0x80);

                break;
            case 14:
                Data.receive_ouput[OutputChannel].IN15_Vol &= (~0x80);

                break;
            case 15:
                Data.receive_ouput[OutputChannel].IN16_Vol &= (~0x80);

                break;
            case 16:
                Data.receive_ouput[OutputChannel].IN17_Vol &= (~0x80);

                break;
            case 17:
                Data.receive_ouput[OutputChannel].IN18_Vol &= (~0x80);

                break;
            case 18:
                Data.receive_ouput[OutputChannel].IN19_Vol &= (~0x80);

                break;
            case 19:
                Data.receive_ouput[OutputChannel].IN20_Vol &= (~0x80);

                break;

        }

    }

    /**
     * Public so outside code can resync phase icons; each row shows the pressed image when its bit
     * 0x80 is set on the current output, and the normal image otherwise.
     */
    public void setState() {

        for (int i = 0; i < OUT_MIXER_USE; i++) {

            int phase = getMixerPhase(OutputChannel, i);

            if (phase == 0) {
                mixerItems[i].imageView_phase.setImageResource(R.mipmap.clb_eq_resetg_normal);
            } else {
                mixerItems[i].imageView_phase.setImageResource(R.mipmap.clb_eq_resetg_press);
            }

        }
    }

    /**
     * Replaces the low seven bits of the chosen field with mixerVal and keeps the higher bits,
     * including phase; for example, raw 0x85 with mixerVal 10 becomes 0x8A. Callers pass values in
     * 0..100.
     */
    private void setMixerVal(int outnumber, int mixerVal, int innumber) {

        switch (innumber) {
            case 0:
                Data.receive_ouput[outnumber].IN1_Vol = (Data.receive_ouput[outnumber].IN1_Vol & (~0x7f)) | mixerVal;
                break;

            case 1:
                Data.receive_ouput[outnumber].IN2_Vol = (Data.receive_ouput[outnumber].IN2_Vol & (~0x7f)) | mixerVal;
                break;

            case 2:
                Data.receive_ouput[outnumber].IN3_Vol = (Data.receive_ouput[outnumber].IN3_Vol & (~0x7f)) | mixerVal;
                break;

            case 3:
                Data.receive_ouput[outnumber].IN4_Vol = (Data.receive_ouput[outnumber].IN4_Vol & (~0x7f)) | mixerVal;
                break;
            case 4:
                Data.receive_ouput[outnumber].IN5_Vol = (Data.receive_ouput[outnumber].IN5_Vol & (~0x7f)) | mixerVal;
                break;
            case 5:
                Data.receive_ouput[outnumber].IN6_Vol = (Data.receive_ouput[outnumber].IN6_Vol & (~0x7f)) | mixerVal;
                break;
            case 6:
                Data.receive_ouput[outnumber].IN7_Vol = (Data.receive_ouput[outnumber].IN7_Vol & (~0x7f)) | mixerVal;
                break;
            case 7:
                Data.receive_ouput[outnumber].IN8_Vol = (Data.receive_ouput[outnumber].IN8_Vol & (~0x7f)) | mixerVal;
                break;

            case 8:
                Data.receive_ouput[outnumber].IN9_Vol = (Data.receive_ouput[outnumber].IN9_Vol & (~0x7f)) | mixerVal;
                break;
            case 9:
                Data.receive_ouput[outnumber].IN10_Vol = (Data.receive_ouput[outnumber].IN10_Vol & (~0x7f)) | mixerVal;
                break;
            case 10:
                Data.receive_ouput[outnumber].IN11_Vol = (Data.receive_ouput[outnumber].IN11_Vol & (~0x7f)) | mixerVal;
                break;
            case 11:
                Data.receive_ouput[outnumber].IN12_Vol = (Data.receive_ouput[outnumber].IN12_Vol & (~0x7f)) | mixerVal;
                break;

            case 12:
                Data.receive_ouput[outnumber].IN13_Vol = (Data.receive_ouput[outnumber].IN13_Vol & (~0x7f)) | mixerVal;
                break;
            case 13:
                Data.receive_ouput[outnumber].IN14_Vol = (Data.receive_ouput[outnumber].IN14_Vol & (~0x7f)) | mixerVal;
                break;
            case 14:
                Data.receive_ouput[outnumber].IN15_Vol = (Data.receive_ouput[outnumber].IN15_Vol & (~0x7f)) | mixerVal;
                break;
            case 15:
                Data.receive_ouput[outnumber].IN16_Vol = (Data.receive_ouput[outnumber].IN16_Vol & (~0x7f)) | mixerVal;
                break;
            case 16:
                Data.receive_ouput[outnumber].IN17_Vol = (Data.receive_ouput[outnumber].IN17_Vol & (~0x7f)) | mixerVal;
                break;
            case 17:
                Data.receive_ouput[outnumber].IN18_Vol = (Data.receive_ouput[outnumber].IN18_Vol & (~0x7f)) | mixerVal;
                break;
            case 18:
                Data.receive_ouput[outnumber].IN19_Vol = (Data.receive_ouput[outnumber].IN19_Vol & (~0x7f)) | mixerVal;
                break;
            case 19:
                Data.receive_ouput[outnumber].IN20_Vol = (Data.receive_ouput[outnumber].IN20_Vol & (~0x7f)) | mixerVal;
                break;

        }

    }

}
