/*
 * Shows and edits a crossover table with one row per output channel, each row holding high-pass
 * and low-pass filter type, slope and frequency taken from Data.receive_ouput. onCreateView
 * inflates the layout, initView binds the rows and tags every clickable child with its channel
 * index, initClick attaches the listeners, and FlashPageUI paints the table. A click copies the
 * tagged index into the shared Common.OutputChannel and opens a dialog prefilled with the current
 * value. The dialog callback writes the chosen value back into Data.receive_ouput for that
 * channel, calls ManageUtil.DataLink with a code for that parameter, and repaints the whole page.
 * Row highlighting depends on Common.bool_OutChLink and ManageUtil.getLinkChannel(), and row
 * titles come from Common.outputName.
 */
package viewFragment;

import DataStructure.Data;

import Item.XoverItem;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import app.bundle.MiscUtil;

import dataGeneral.ManageUtil;

import dialogFragment.filterSelectDialogFragment;
import dialogFragment.frequencySettingDialogFragment;
import dialogFragment.octSelectDialogFragment;

public class ouputTypeFragment extends Fragment {
    /**
     * initView assigns slots 0 to 11 directly, so this class works only when OUT_CH_MAX_USE is 12.
     * A smaller value throws on assignment, and a larger one leaves null slots that every loop
     * over OUT_CH_MAX_USE dereferences.
     */
    private XoverItem[] xoverItem = new XoverItem[ScalpInfo.OUT_CH_MAX_USE];
    private Context mcontext;

    /**
     * Returns the fragment's own array, not a copy, so callers write straight into its rows. Its
     * slots are null until initView has run.
     */
    public static XoverItem[] getXoverItems(ouputTypeFragment ouputTypeFragment) {
        return ouputTypeFragment.xoverItem;
    }


    /**
     * Layout ids id_xover_1 to id_xover_12 fill slots 0 to 11 in order. initClick is called last
     * because it dereferences every slot.
     */
    private void initView(View view) {
        xoverItem[0] = view.findViewById(R.id.id_xover_1);
        xoverItem[1] = view.findViewById(R.id.id_xover_2);
        xoverItem[2] = view.findViewById(R.id.id_xover_3);
        xoverItem[3] = view.findViewById(R.id.id_xover_4);
        xoverItem[4] = view.findViewById(R.id.id_xover_5);
        xoverItem[5] = view.findViewById(R.id.id_xover_6);
        xoverItem[6] = view.findViewById(R.id.id_xover_7);
        xoverItem[7] = view.findViewById(R.id.id_xover_8);
        xoverItem[8] = view.findViewById(R.id.id_xover_9);
        xoverItem[9] = view.findViewById(R.id.id_xover_10);
        xoverItem[10] = view.findViewById(R.id.id_xover_11);
        xoverItem[11] = view.findViewById(R.id.id_xover_12);

        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            // Each tag is a boxed Integer holding the channel index. Every listener reads it back
            // with (int) v.getTag(), so the tag must stay an Integer.
            xoverItem[i].setTag(i);
            xoverItem[i].HP_Filter.setTag(i);
            xoverItem[i].HP_Level.setTag(i);
            xoverItem[i].HP_Freq.setTag(i);

            xoverItem[i].LP_Filter.setTag(i);
            xoverItem[i].LP_Level.setTag(i);
            xoverItem[i].LP_Freq.setTag(i);
        }
        initClick();
    }


    /**
     * Every row is first reset to the normal background, and then the pressed background is
     * applied. For example, with linking on, OutputChannel 2 and link channel 5, rows 2 and 5 are
     * pressed and the other rows stay normal.
     */
    private void flashChannelSelect() {
        for (int i = 0; i < xoverItem.length; i++) {
            xoverItem[i].ly_xover.setBackgroundResource(R.drawable.layoutc_output_normal);
        }
        // A link channel at or above OUT_CH_MAX_USE means no valid partner. In that case nothing
        // is highlighted, not even Common.OutputChannel. With linking off, the channel alone is.
        if (Common.bool_OutChLink) {
            if (ManageUtil.getLinkChannel() < ScalpInfo.OUT_CH_MAX_USE) {
                xoverItem[Common.OutputChannel].ly_xover.setBackgroundResource(R.drawable.layoutc_output_press);
                xoverItem[ManageUtil.getLinkChannel()].ly_xover.setBackgroundResource(R.drawable.layoutc_output_press);
            }
        } else
            xoverItem[Common.OutputChannel].ly_xover.setBackgroundResource(R.drawable.layoutc_output_press);
    }

    /**
     * Repaints every channel's filter type, slope and both frequencies. A frequency is shown as
     * the number followed by "Hz", so an h_freq of 80 reads "80Hz".
     */
    private void FlashChannelUI() {
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
            setHigh(i);
            setLow(i);
            xoverItem[i].HP_Freq.setText(String.valueOf(Data.receive_ouput[i].h_freq) + "Hz");
            xoverItem[i].LP_Freq.setText(String.valueOf(Data.receive_ouput[i].l_freq) + "Hz");
        }
    }


    /**
     * Filter codes 0, 1 and 2 select the FilterLR, FilterB and FilterBW strings. Any other code
     * leaves the label's previous text in place. The slope text comes from getByFilterOct.
     */
    private void setHigh(int chananel) {
        switch (Data.receive_ouput[chananel].h_filter) {
            case 0:
                xoverItem[chananel].HP_Filter.setText(getResources().getString(R.string.FilterLR));
                break;
            case 1:
                xoverItem[chananel].HP_Filter.setText(getResources().getString(R.string.FilterB));
                break;
            case 2:
                xoverItem[chananel].HP_Filter.setText(getResources().getString(R.string.FilterBW));
                break;
        }

        xoverItem[chananel].HP_Level.setText(getByFilterOct(Data.receive_ouput[chananel].h_filter, Data.receive_ouput[chananel].h_level));

    }

    /**
     * Same mapping as setHigh, but it reads l_filter and l_level and writes to the low-pass
     * labels.
     */
    private void setLow(int chananel) {
        switch (Data.receive_ouput[chananel].l_filter) {
            case 0:
                xoverItem[chananel].LP_Filter.setText(getResources().getString(R.string.FilterLR));
                break;
            case 1:
                xoverItem[chananel].LP_Filter.setText(getResources().getString(R.string.FilterB));
                break;
            case 2:
                xoverItem[chananel].LP_Filter.setText(getResources().getString(R.string.FilterBW));
                break;
        }
        xoverItem[chananel].LP_Level.setText(getByFilterOct(Data.receive_ouput[chananel].l_filter, Data.receive_ouput[chananel].l_level));
    }

    //oct String
    private String getByFilterOct(int filter, int oct_level) {
        String str = getResources().getString(R.string.OtcOFF);
        switch (oct_level) {
            case 0:
                str = getResources().getString(R.string.Otc6dB);
                break;
            case 1:
                str = getResources().getString(R.string.Otc12dB);
                break;
            case 2:
                str = getResources().getString(R.string.Otc18dB);
                break;
            case 3:
                str = getResources().getString(R.string.Otc24dB);
                break;
            case 4:
                str = getResources().getString(R.string.Otc30dB);
                break;
            case 5:
                str = getResources().getString(R.string.Otc36dB);
                break;
            case 6:
                str = getResources().getString(R.string.Otc42dB);
                break;
            case 7:
                str = getResources().getString(R.string.Otc48dB);
                break;
        }
        return str;
    }


    /**
     * Each row gets six listeners: filter type, slope and frequency for the high-pass side and for
     * the low-pass side. ST_DataOPT is 0 for the high-pass dialogs and 1 for the low-pass ones.
     * The DataLink codes are 1, 2 and 3 for high-pass filter, level and frequency, and 4, 5 and 6
     * for the low-pass ones.
     */
    private void initClick() {
        for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {

            xoverItem[i].HP_Filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The index is stored globally rather than captured. The dialog callback and
                    // flashChannelSelect both read Common.OutputChannel when they run, so they act
                    // on whichever channel was clicked last.
                    Common.OutputChannel = (int) v.getTag();
                    Bundle args = MiscUtil.newBundleInt("ST_DataOPT", 0);
                    args.putInt("Data", Data.receive_ouput[Common.OutputChannel].h_filter);
                    filterSelectDialogFragment f = new filterSelectDialogFragment();
                    f.setArguments(args);
                    // This uses the activity's platform fragment manager, so getActivity() must be
                    // non-null, which holds only while the fragment is attached.
                    f.show(getActivity().getFragmentManager(), "filterDialog");
                    f.OnSetOnClickDialogListener(new filterSelectDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int i, boolean sure) {
                            // The chosen index is stored whatever the sure flag says. Next, this
                            // row's high-pass labels are repainted, DataLink(1) is called, and
                            // FlashPageUI repaints every row and the link highlight.
                            Data.receive_ouput[Common.OutputChannel].h_filter = i;
                            applyHighOrLowOct(ouputTypeFragment.this, 0, Data.receive_ouput[Common.OutputChannel].h_filter);
                            applyHigh(ouputTypeFragment.this, Common.OutputChannel);
                            ManageUtil.DataLink(1);
                            FlashPageUI();
                        }
                    });
                }
            });

            xoverItem[i].LP_Filter.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.OutputChannel = (int) v.getTag();
                    Bundle args = MiscUtil.newBundleInt("ST_DataOPT", 1);
                    args.putInt("Data", Data.receive_ouput[Common.OutputChannel].l_filter);
                    filterSelectDialogFragment f = new filterSelectDialogFragment();
                    f.setArguments(args);
                    f.show(getActivity().getFragmentManager(), "filterDialog");
                    f.OnSetOnClickDialogListener(new filterSelectDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int i, boolean sure) {
                            Data.receive_ouput[Common.OutputChannel].l_filter = i;
                            // The value 1 selects the low-pass side, matching ST_DataOPT 1 above.
                            applyHighOrLowOct(ouputTypeFragment.this, 1, Data.receive_ouput[Common.OutputChannel].l_filter);
                            applyLow(ouputTypeFragment.this, Common.OutputChannel);
                            ManageUtil.DataLink(4);
                            FlashPageUI();
                        }
                    });
                }
            });


            xoverItem[i].HP_Level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.OutputChannel = (int) v.getTag();
                    Bundle args = MiscUtil.newBundleInt("ST_DataOPT", 0);
                    args.putInt("Data", Data.receive_ouput[Common.OutputChannel].h_level);
                    octSelectDialogFragment f = new octSelectDialogFragment();
                    f.setArguments(args);
                    f.show(getActivity().getFragmentManager(), "otcDialog");
                    f.OnSetOnClickDialogListener(new octSelectDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int i, boolean sure) {
                            // The level index returned by the dialog is the same 0 to 7 value that
                            // getByFilterOct turns into a slope label.
                            Data.receive_ouput[Common.OutputChannel].h_level = i;
                            applyHigh(ouputTypeFragment.this, Common.OutputChannel);
                            ManageUtil.DataLink(2);
                            FlashPageUI();
                        }
                    });

                }
            });


            xoverItem[i].LP_Level.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.OutputChannel = (int) v.getTag();
                    Bundle args = MiscUtil.newBundleInt("ST_DataOPT", 1);
                    args.putInt("Data", Data.receive_ouput[Common.OutputChannel].l_level);
                    octSelectDialogFragment f = new octSelectDialogFragment();
                    f.setArguments(args);
                    f.show(getActivity().getFragmentManager(), "otcDialog");
                    f.OnSetOnClickDialogListener(new octSelectDialogFragment.SetOnClickDialogListener() {
                        @Override
                        public void onClickDialogListener(int i, boolean sure) {
                            Data.receive_ouput[Common.OutputChannel].l_level = i;
                            applyLow(ouputTypeFragment.this, Common.OutputChannel);
                            ManageUtil.DataLink(5);
                            FlashPageUI();
                        }
                    });
                }
            });

            xoverItem[i].HP_Freq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.OutputChannel = (int) v.getTag();
                    // The frequency dialog receives both of the channel's current frequencies. It
                    // also gets BOOL_HP, which is true here, and "Freq", which is set to the
                    // high-pass value.
                    Bundle args = new Bundle();
                    args.putInt("Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
                    args.putBoolean("BOOL_HP", true);
                    args.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
                    args.putInt("ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
                    frequencySettingDialogFragment f = new frequencySettingDialogFragment();
                    f.setArguments(args);
                    f.show(getActivity().getFragmentManager(), "setFreqDialogFragment");
                    f.OnSetFreqDialogFragmentChangeListener(new frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener() {
                        @Override
                        public void onFreqSeekBarListener(int freq, int index, boolean sure) {
                            // The index argument is not read. The row's label is updated at once,
                            // and FlashPageUI then repaints every row again.
                            Data.receive_ouput[Common.OutputChannel].h_freq = freq;
                            getXoverItems(ouputTypeFragment.this)[Common.OutputChannel].HP_Freq.setText(Integer.toString(Data.receive_ouput[Common.OutputChannel].h_freq) + "Hz");
                            ManageUtil.DataLink(3);
                            FlashPageUI();
                        }
                    });

                }
            });

            xoverItem[i].LP_Freq.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Common.OutputChannel = (int) v.getTag();
                    Bundle args = new Bundle();
                    args.putInt("Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
                    // BOOL_HP is false here, so "Freq" carries the low-pass frequency instead.
                    args.putBoolean("BOOL_HP", false);
                    args.putInt("ST_LP_Freq", Data.receive_ouput[Common.OutputChannel].l_freq);
                    args.putInt("ST_HP_Freq", Data.receive_ouput[Common.OutputChannel].h_freq);
                    frequencySettingDialogFragment f = new frequencySettingDialogFragment();
                    f.setArguments(args);
                    f.show(getActivity().getFragmentManager(), "setFreqDialogFragment");
                    f.OnSetFreqDialogFragmentChangeListener(new frequencySettingDialogFragment.OnFreqDialogFragmentChangeListener() {
                        @Override
                        public void onFreqSeekBarListener(int freq, int index, boolean sure) {
                            Data.receive_ouput[Common.OutputChannel].l_freq = freq;
                            getXoverItems(ouputTypeFragment.this)[Common.OutputChannel].LP_Freq.setText(Integer.toString(Data.receive_ouput[Common.OutputChannel].l_freq) + "Hz");
                            ManageUtil.DataLink(6);
                            FlashPageUI();
                        }
                    });
                }
            });
        }
    }

    /**
     * The static helpers forward to private methods on the instance they are given. The anonymous
     * callbacks pass ouputTypeFragment.this.
     */
    public static void applyHighOrLowOct(ouputTypeFragment ouputTypeFragment, int low, int index) {
        ouputTypeFragment.setHighOrLowOCt(low, index);
    }

    private void setHighOrLowOCt(int low, int index) {

    }

    /**
     * Repaints only the high-pass filter and slope labels of one channel.
     */
    public static void applyHigh(ouputTypeFragment ouputTypeFragment, int index) {
       ouputTypeFragment.setHigh(index);
    }

    /**
     * Repaints only the low-pass filter and slope labels of one channel.
     */
    public static void applyLow(ouputTypeFragment ouputTypeFragment, int index) {
        ouputTypeFragment.setLow(index);
    }


    /**
     * outputViewPageFragment calls this on every refresh, possibly before this fragment's view
     * exists. The slot 0 check makes it return until initView has filled the array.
     * Common.outputName needs at least as many entries as xoverItem.
     */
    public void FlashPageUI() {
        if (xoverItem[0] == null) return;
        for (int i = 0; i < xoverItem.length; i++) {
            xoverItem[i].CH.setText(Common.outputName[i]);
        }
        flashChannelSelect();
        FlashChannelUI();

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mcontext = getActivity().getApplicationContext();
        // With a null root the inflated view is not attached here. The framework attaches the view
        // that this method returns.
        View view = inflater.inflate(R.layout.fragment_xover, null);
        initView(view);
        // This runs after initView, so every slot is filled when the first paint happens.
        FlashPageUI();
        return view;
    }
}
