/*
 * Shows one row per output channel, where the user sets that channel's delay with a slider or
 * plus/minus buttons and puts the channel into a link group by tapping a group button. Every
 * handler first writes its row index into the shared static Common.OutputChannel, then changes
 * that channel's entry in Data.receive_ouput, then calls ManageUtil: LinkDelay for delay changes,
 * SaveDelay for group changes. After each change, FlashPageUI redraws every row from
 * Data.receive_ouput, so the data array holds the state and the widgets only mirror it. initView
 * must run before FlashPageUI, because it looks up the row views that FlashPageUI uses.
 */
package activity;

import DataStructure.Data;

import Item.Delay_GroupItem;

import app.navigation.DelayGroupFinishListener;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

public class delayGroupLinkActivity extends Activity {
    /**
     * Sized by ScalpInfo.OUT_CH_MAX_USE, but initView fills twelve slots and every loop
     * dereferences each slot, so that constant must be 12 here.
     */
    public Delay_GroupItem[] delay_groupItems = new Delay_GroupItem[ScalpInfo.OUT_CH_MAX_USE];
    private Button btn_back;

    private Context mcontext;
    public Button []btn_link_pop = new Button[7];

    //延时固件模组延时增减
    private void Delay_INC_SUB(boolean IncFlag)
    {
        // Acts on whichever row Common.OutputChannel names, so callers set it first. The result is
        // clamped to 0..Common.DelayMAX: decrementing 0 gives -1, which is reset to 0, and an
        // increment past DelayMAX falls back to DelayMAX.
        int dt = Data.receive_ouput[Common.OutputChannel].delay;
        if(IncFlag)
        {
            dt++;
            if(dt >Common.DelayMAX)
                dt=Common.DelayMAX;
        }
        else
        {
            dt--;
            if(dt<0)
                dt=0;
        }
        Data.receive_ouput[Common.OutputChannel].delay=dt;

        // Called after the write so that LinkDelay sees the new delay.
        ManageUtil.LinkDelay();
        //刷新界面
        FlashPageUI();
    }
    //刷新界面
    private void FlashPageUI()
    {
        // This first pass resets every group button to normal, so the later pass only has to press
        // the one matching each row's flag.
        for (int i = 0; i < delay_groupItems.length; i++) {
            for (int j = 0; j < delay_groupItems[i].btn_delay_group.length; j++) {
                delay_groupItems[i].btn_delay_group[j].setBackgroundResource(R.drawable.btn_link_group_normal);
            }
        }
        for (int i = 0; i < delay_groupItems.length; i++) {

            // All three labels come from ManageUtil, working on the same raw delay value that the
            // slider shows directly.
            delay_groupItems[i].txt_cm.setText(ManageUtil.Cmconvert(Data.receive_ouput[i].delay));
            delay_groupItems[i].txt_ms.setText(ManageUtil.Msconvert(Data.receive_ouput[i].delay));
            delay_groupItems[i].txt_inch.setText(ManageUtil.Inchconvert(Data.receive_ouput[i].delay,Common.DelayMAX));
            delay_groupItems[i].horizontalProgressSeekBar.setProgress(Data.receive_ouput[i].delay);

            delay_groupItems[i].txt_type_name.setText(ManageUtil.GetOutputName(mcontext, ManageUtil.GetOutputSPK(i)));

        }


        for (int i = 0; i < delay_groupItems.length; i++) {
            for (int j = 0; j < delay_groupItems[i].btn_delay_group.length; j++) {

                // A LinkFlag n from 1 to 6 presses button n-1 (flag 3 presses button 2); 0 or any
                // other value leaves the row with no pressed button.
                switch(Data.receive_ouput[i].LinkFlag)
                {
                    case 1:
                        delay_groupItems[i].btn_delay_group[0].setBackgroundResource(R.drawable.btn_link_group_press);
                        break;
                    case 2:
                        delay_groupItems[i].btn_delay_group[1].setBackgroundResource(R.drawable.btn_link_group_press);
                        break;
                    case 3:
                        delay_groupItems[i].btn_delay_group[2].setBackgroundResource(R.drawable.btn_link_group_press);
                        break;
                    case 4:
                        delay_groupItems[i].btn_delay_group[3].setBackgroundResource(R.drawable.btn_link_group_press);
                        break;
                    case 5:
                        delay_groupItems[i].btn_delay_group[4].setBackgroundResource(R.drawable.btn_link_group_press);
                        break;
                    case 6:
                        delay_groupItems[i].btn_delay_group[5].setBackgroundResource(R.drawable.btn_link_group_press);
                        break;
                    default:
                        delay_groupItems[i].btn_delay_group[6].setBackgroundResource(R.drawable.btn_link_group_normal);
                        break;
                }

            }
        }
    }

    private void initView() {

        delay_groupItems[0] = findViewById(R.id.delay_group_1);
        delay_groupItems[1] = findViewById(R.id.delay_group_2);
        delay_groupItems[2] = findViewById(R.id.delay_group_3);
        delay_groupItems[3] = findViewById(R.id.delay_group_4);
        delay_groupItems[4] = findViewById(R.id.delay_group_5);
        delay_groupItems[5] = findViewById(R.id.delay_group_6);
        delay_groupItems[6] = findViewById(R.id.delay_group_7);
        delay_groupItems[7] = findViewById(R.id.delay_group_8);
        delay_groupItems[8] = findViewById(R.id.delay_group_9);
        delay_groupItems[9] = findViewById(R.id.delay_group_10);
        delay_groupItems[10] = findViewById(R.id.delay_group_11);
        delay_groupItems[11] = findViewById(R.id.delay_group_12);
        btn_back = findViewById(R.id.back);

        //设置名称
        for (int i = 0; i < delay_groupItems.length; i++){
            // Common.outputName is indexed by row, so it needs at least one entry per row.
            delay_groupItems[i].btn_output.setText(Common.outputName[i]);

            // The slider's maximum is the same Common.DelayMAX bound that Delay_INC_SUB clamps to.
            delay_groupItems[i].horizontalProgressSeekBar.setProgressMax(Common.DelayMAX);

            for (int j = 0; j < delay_groupItems[i].btn_delay_group.length; j++){
                // A group button's tag is its position in the row; the click handler turns this
                // into LinkFlag = position + 1.
                delay_groupItems[i].btn_delay_group[j].setTag(j);
            }
        }
        //返回主页面
        btn_back.setOnClickListener(new DelayGroupFinishListener(this));

        ///////////////////设置tag
        for (int i = 0; i < delay_groupItems.length; i++){
            delay_groupItems[i].btn_output.setTag(i);

            delay_groupItems[i].horizontalProgressSeekBar.setTag(i);

            delay_groupItems[i].rlyout_link_group.setTag(i);

            //设置增减按钮
            delay_groupItems[i].btn_sub.setTag(i);
            // These tags let the plus and minus click handlers recover the row index from the
            // view.
            delay_groupItems[i].btn_inc.setTag(i);
        }


        ///////////////////设置延时监听事件/////////////////////////////////////////////////////////
        for (int i = 0; i < delay_groupItems.length; i++){
            delay_groupItems[i].horizontalProgressSeekBar.setTag(i);
            delay_groupItems[i].horizontalProgressSeekBar.setOnTouchListener(new View.OnTouchListener() {
                       @Override
                       public boolean onTouch(View v, MotionEvent event) {
                           // 禁止父控件拦截触摸事件
                           v.getParent().requestDisallowInterceptTouchEvent(true);
                           // Returning false leaves the event unconsumed, so the slider still
                           // handles the drag itself.
                           return false;
                       }
                   });
            delay_groupItems[i].horizontalProgressSeekBar.setOnSeekBarChangeListener((view, progress) -> {
                Common.OutputChannel = (int)view.getTag();

                // The slider position is stored as the raw delay without clamping; the slider's
                // maximum keeps it within range.
                Data.receive_ouput[Common.OutputChannel].delay=progress;

                //发送控制命令
                ManageUtil.LinkDelay();
                //刷新界面
                FlashPageUI();
            });
            //设置按钮监听
            int finalI = i;
            for(int j = 0; j < delay_groupItems[i].btn_delay_group.length; j++){
                delay_groupItems[i].btn_delay_group[j].setOnClickListener(view -> {
                    Common.OutputChannel = finalI;

                    // Tapping the button that matches the current flag clears it to 0, so it works
                    // as a toggle. For example, with flag 3, tag 2 gives 0 and tag 4 gives 5. Tag
                    // 6, the last button, always gives 0.
                    if ((int)view.getTag() != 6){
                        if(Data.receive_ouput[Common.OutputChannel].LinkFlag!=(int)view.getTag() + 1)
                            Data.receive_ouput[Common.OutputChannel].LinkFlag=(int)view.getTag() + 1;
                        else
                            Data.receive_ouput[Common.OutputChannel].LinkFlag=0;
                    }
                    else
                        Data.receive_ouput[Common.OutputChannel].LinkFlag=0;

                    //刷新界面
                    FlashPageUI();
                    //保存编组信息
                    ManageUtil.SaveDelay();
                });
            }
            //设置按钮触发-增
            delay_groupItems[i].btn_inc.setLongClickRepeatListener(()-> {
                // The repeat acts on this row, like a click does.
                Common.OutputChannel = finalI;
                Delay_INC_SUB(true);
            },Common.LongClickMax);
            // A single tap reads its row from the view's tag, while the repeat callback above uses
            // finalI because it receives no view.
            delay_groupItems[i].btn_inc.setOnClickListener(view -> {

                Common.OutputChannel = (int)view.getTag();

                Delay_INC_SUB(true);
            });

            //监听-减
            delay_groupItems[i].btn_sub.setLongClickRepeatListener(()-> {
                Common.OutputChannel = finalI;
                Delay_INC_SUB(false);
            },Common.LongClickMax);
            delay_groupItems[i].btn_sub.setOnClickListener(view -> {

                Common.OutputChannel = (int)view.getTag();

                Delay_INC_SUB(false);
            });
        }
        //////////////////////////////////////////////////////////////////
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.clb_delay_group);

        // Set before FlashPageUI, which passes it to GetOutputName.
        mcontext = this;

        initView();

        // Draws the current values once, before any user input.
        FlashPageUI();
    }
}
