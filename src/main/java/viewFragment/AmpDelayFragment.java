/*
 * Drives a screen of per-input-channel delay rows. Each row's seek bar, plus and minus buttons and
 * rate button edit Data.receive_input[ch], and every edit ends in a refresh that redraws all rows
 * from that shared array. Common.InputChannel is shared state that each handler sets to its row
 * before acting, and the rate popup reads it to find its anchor button. onCreateView must run
 * first: it binds the unit buttons, fills ampDelayItems and attaches listeners. FlashPageUI may be
 * called from outside and does nothing until btn_ms is bound.
 */
package viewFragment;

import static comon.ScalpInfo.IN_CH_MAX_USE;

import DataStructure.Data;

import Item.AmpDelayItem;

import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;

import androidx.fragment.app.Fragment;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dsp.hy.R;

import comon.Common;

import dataGeneral.ManageUtil;

import selleRa.AmpDelayRateClickListener;
import selleRa.AmpDelayTouchListener;

public class AmpDelayFragment extends Fragment {
    /**
     * Array index equals channel number in Data.receive_input, and initView stores the same index
     * as the tag of each row's views.
     */
    private AmpDelayItem []ampDelayItems=new AmpDelayItem[IN_CH_MAX_USE];
    public static final int DEFAULT_VALUE = 0;
    /**
     * Starts at ms (2) and only changes how delays are shown; the stored delay and the seek bar
     * stay in raw steps.
     */
    private  int  DelayUnit=2;
    @BindView(R.id.id_b_cm) public Button btn_cm;
    @BindView(R.id.id_b_ms) public Button btn_ms;
    @BindView(R.id.id_b_inch) public Button btn_inch;
    private Context mcontext;

    /**
     * Refilled each time the popup is inflated; the index of each button is its tag and follows
     * the same order setRate uses for Valume.
     */
    private Button [] btn_pop_rate=new Button[7];


    /**
     * Moves one channel's delay by one raw step, clamped to 0..Common.InputDelayMAX, so a
     * decrement at 0 stays 0 and an increment at InputDelayMAX stays there, then redraws every
     * row, not only ch.
     */
    private void DelayVal_INC_SUB(boolean INC_SUB,int ch) {
        int InVal= Data.receive_input[ch].delay;
        if(INC_SUB) {
            InVal+=1;
            if(InVal>Common.InputDelayMAX) { InVal=Common.InputDelayMAX;}
        } else {
            InVal-=1;
            if(InVal<0) { InVal=0; }
        }
        Data.receive_input[ch].delay=InVal;
        FlashChannelUI();
    }


    /**
     * Redraws what all rows share (unit highlight, values, seek bars and rate labels) but not row
     * visibility, which FlashInputChannel sets.
     */
    private void FlashChannelUI()
    {
        flashDelayState();
        flashDelayData();
        setRate();

    }

    // The last two input channels are hidden on MCU devices
    private void FlashInputChannel()
    {
        // A substring match on the version string, re-evaluated on every FlashPageUI call.
        if(Common.DeviceVerString.contains(Common.MCUString)){
            ampDelayItems[IN_CH_MAX_USE-2].setVisibility(View.GONE);
            ampDelayItems[IN_CH_MAX_USE-1].setVisibility(View.GONE);
        }else{
            ampDelayItems[IN_CH_MAX_USE-2].setVisibility(View.VISIBLE);
            ampDelayItems[IN_CH_MAX_USE-1].setVisibility(View.VISIBLE);
        }
    }

    private void flashDelayData() {
        for(int i=0;i<IN_CH_MAX_USE;i++){
            // Text shows the delay converted to the current unit by ManageUtil.ConvertDelay, while
            // the seek bar below keeps the raw value, so a unit change alters only the text.
            ampDelayItems[i].txt_val.setText(String.valueOf(ManageUtil.ConvertDelay(DelayUnit, Data.receive_input[i].delay, Common.InputDelayMAX)));
            ampDelayItems[i].horizontalProgressSeekBar.setProgress(Data.receive_input[i].delay);
        }
    }

    // DelayUnit: 1 = cm, 2 = ms, 3 = inch
    private void flashDelayState() {
        btn_ms.setBackgroundResource(R.drawable.btn_normal);
        btn_cm.setBackgroundResource(R.drawable.btn_normal);
        btn_inch.setBackgroundResource(R.drawable.btn_normal);
        Button view=btn_ms;
        switch (DelayUnit){
            case 1:
                view=btn_cm;
                break;
            case 2:
                view=btn_ms;
                break;
            case 3:
                view=btn_inch;
                break;
            // An unknown unit leaves all three buttons in the normal look, because the reset above
            // has already run.
            default:
                return;
        }
        view.setBackgroundResource(R.drawable.btn_press);
    }

    public void FlashPageUI() {
        // The null check skips the refresh when called before onCreateView has bound the views.
        if (null == btn_ms) return;
        FlashChannelUI();
        FlashInputChannel();
    }

    private void initClick() {
        for(int i=0;i<IN_CH_MAX_USE;i++)
        {
            ampDelayItems[i].horizontalProgressSeekBar.setOnSeekBarChangeListener((seekBar,progressValue)-> {
                // The seek bar's tag, set in initView before this runs, picks the channel rather
                // than the loop variable.
                Common.InputChannel=(int)seekBar.getTag();
                Data.receive_input[Common.InputChannel].delay=progressValue;
                FlashChannelUI();
            });
            // One listener instance is shared by every row.
            ampDelayItems[i].horizontalProgressSeekBar.setOnTouchListener(AmpDelayTouchListener.INSTANCE);

            // The repeat acts on this item's channel, like a click does.
            final int row = i;
            ampDelayItems[i].btn_inc.setLongClickRepeatListener(()-> DelayVal_INC_SUB(true,Common.InputChannel = row), Common.LongClickMax);
            // The assignment inside the call updates Common.InputChannel from the button tag
            // before DelayVal_INC_SUB runs.
            ampDelayItems[i].btn_inc.setOnClickListener(view-> DelayVal_INC_SUB(true,Common.InputChannel= (int) view.getTag()));

            ampDelayItems[i].btn_sub.setLongClickRepeatListener(()->DelayVal_INC_SUB(false,Common.InputChannel = row), Common.LongClickMax);
            ampDelayItems[i].btn_sub.setOnClickListener(view->DelayVal_INC_SUB(false,Common.InputChannel= (int) view.getTag()));

            ampDelayItems[i].btn_rate.setOnClickListener(view->
                    {
                        // The popup finds its anchor through Common.InputChannel, so it has to be
                        // set before showPopRateType.
                        Common.InputChannel=(int)view.getTag();
                        showPopRateType();
                    }


            );
        }
        // Unit buttons change only DelayUnit and redraw texts and highlight; no stored delay
        // changes.
        btn_cm.setOnClickListener(view->
                {
                    DelayUnit=1;
                    flashDelayData();
                    flashDelayState();
                }

        );
        btn_ms.setOnClickListener(view-> {
            DelayUnit=2;
            flashDelayData();
            flashDelayState();
        }

        );
        btn_inch.setOnClickListener(view-> {
            DelayUnit=3;
            flashDelayData();
            flashDelayState();
        }

        );

    }

    /**
     * Looks up the row views, applies visibility, then tags each sub-view with its channel index;
     * initClick runs last because its handlers read those tags.
     */
    private void initView(View view) {
        ampDelayItems[0]=view.findViewById(R.id.id_amp_delay_1);
        ampDelayItems[1]=view.findViewById(R.id.id_amp_delay_2);
        ampDelayItems[2]=view.findViewById(R.id.id_amp_delay_3);
        ampDelayItems[3]=view.findViewById(R.id.id_amp_delay_4);
        ampDelayItems[4]=view.findViewById(R.id.id_amp_delay_5);
        ampDelayItems[5]=view.findViewById(R.id.id_amp_delay_6);
        ampDelayItems[6]=view.findViewById(R.id.id_amp_delay_7);
        ampDelayItems[7]=view.findViewById(R.id.id_amp_delay_8);
        ampDelayItems[8]=view.findViewById(R.id.id_amp_delay_9);
        ampDelayItems[9]=view.findViewById(R.id.id_amp_delay_10);
        ampDelayItems[10]=view.findViewById(R.id.id_amp_delay_11);
        ampDelayItems[11]=view.findViewById(R.id.id_amp_delay_12);
        FlashInputChannel();
        for (int i=0;i<IN_CH_MAX_USE;i++) {
            ampDelayItems[i].setTag(i);
            // Row titles come from Common.inputEqTitle by channel index.
            ampDelayItems[i].txt_ch.setText(Common.inputEqTitle[i]);
            ampDelayItems[i].horizontalProgressSeekBar.setTag(i);
            // The seek bar range matches the clamp in DelayVal_INC_SUB, so progress and stored
            // delay share one 0..InputDelayMAX scale.
            ampDelayItems[i].horizontalProgressSeekBar.setProgressMax(Common.InputDelayMAX);
            ampDelayItems[i].txt_ch.setTag(i);
            ampDelayItems[i].txt_val.setTag(i);
            ampDelayItems[i].btn_sub.setTag(i);
            ampDelayItems[i].btn_inc.setTag(i);
            ampDelayItems[i].btn_rate.setTag(i);
        }
        initClick();
    }


    /**
     * Inflates a new popup each call, as wide as the selected row's rate button, offering seven
     * rate choices, of which the last two are hidden when the version string contains
     * Common.MCUString_III.
     */
    private void showPopRateType()
    {

        View view=getActivity().getLayoutInflater().inflate(R.layout.pop_view_rate_type, null);
        btn_pop_rate[0]=view.findViewById(R.id.id_sixv);
        btn_pop_rate[1]=view.findViewById(R.id.id_eightv);
        btn_pop_rate[2]=view.findViewById(R.id.id_tenv);
        btn_pop_rate[3]=view.findViewById(R.id.id_twelvev);
        btn_pop_rate[4]=view.findViewById(R.id.id_fourteenv);
        btn_pop_rate[5]=view.findViewById(R.id.id_sixteenv);
        btn_pop_rate[6]=view.findViewById(R.id.id_eighteenv);

        if(Common.DeviceVerString.contains(Common.MCUString_III)){
            btn_pop_rate[5].setVisibility(View.GONE);
            btn_pop_rate[6].setVisibility(View.GONE);
        }else{
            btn_pop_rate[5].setVisibility(View.VISIBLE);
            btn_pop_rate[6].setVisibility(View.VISIBLE);
        }
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        // Screen height decides below whether the popup opens under or over the button.
        int screenHeight=dm.heightPixels;
        PopupWindow popupWindow=new  PopupWindow(view,
                ampDelayItems[Common.InputChannel].btn_rate.getWidth(),
                LinearLayout.LayoutParams.WRAP_CONTENT,
                true);/*弹出窗体可获得焦点*/
       //===获取弹出窗体的高度===//
        int [] location = new int[2];
        ampDelayItems[Common.InputChannel].btn_rate.getLocationOnScreen(location);
        // Measuring with unspecified size gives the content's natural height before it is shown.
        view.measure(0,0);
        int measuredHeight =  view.getMeasuredHeight();
        int y=location[1];
        // Example: button top at 1500, button height 100 and popup height 400 give 2000; on a
        // 1920-pixel screen that exceeds the height, so the popup shifts up by 500 to sit above
        // the button.
        int show=measuredHeight+y+ampDelayItems[Common.InputChannel].btn_rate.getHeight();
        // Show above the button when the popup would run off the bottom of the screen
        if(show>screenHeight){
            popupWindow.showAsDropDown(ampDelayItems[Common.InputChannel].btn_rate, 0, -(ampDelayItems[Common.InputChannel].btn_rate.getHeight()+measuredHeight));
        }else{
            popupWindow.showAsDropDown(ampDelayItems[Common.InputChannel].btn_rate);
        }
        // Each choice carries its index as tag, and every button gets its own listener holding
        // this fragment and the popup window.
        for (int i=0;i<btn_pop_rate.length;i++){
            btn_pop_rate[i].setTag(i);
            btn_pop_rate[i].setOnClickListener(new AmpDelayRateClickListener(this,popupWindow));
        }

    }



    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The application context is kept for the string lookups in setRate.
        mcontext=getActivity().getApplicationContext();
        View view;
        view=inflater.inflate(R.layout.fragment_amp_delay, null);
        // Binding has to come before initView, since initClick attaches listeners to btn_cm,
        // btn_ms and btn_inch.
        ButterKnife.bind(this,view);
        initView(view);
        // First fill of values from Data; btn_ms is bound by now, so the guard passes.
        FlashPageUI();
        return view;
    }
    /**
     * Maps each channel's Valume to a label: 0 to 5 pick sixv through sixteenv, and any other
     * value, negatives included, shows eighteenv.
     */
    public void setRate()
    {
        for(int i=0;i<IN_CH_MAX_USE;i++) {
            switch (Data.receive_input[i].Valume) {
                case 0:
                    ampDelayItems[i].btn_rate.setText(mcontext.getResources().getString(R.string.sixv));
                    break;
                case 1:
                    ampDelayItems[i].btn_rate.setText(mcontext.getResources().getString(R.string.eightv));
                    break;
                case 2:
                    ampDelayItems[i].btn_rate.setText(mcontext.getResources().getString(R.string.tenv));
                    break;
                case 3:
                    ampDelayItems[i].btn_rate.setText(mcontext.getResources().getString(R.string.twelvev));
                    break;
                case 4:
                    ampDelayItems[i].btn_rate.setText(mcontext.getResources().getString(R.string.fourteenv));
                    break;
                case 5:
                    ampDelayItems[i].btn_rate.setText(mcontext.getResources().getString(R.string.sixteenv));
                    break;
                default:
                    ampDelayItems[i].btn_rate.setText(mcontext.getResources().getString(R.string.eighteenv));
                    break;
            }
        }
    }


}
