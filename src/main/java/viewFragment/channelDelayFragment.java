package viewFragment;

import DataStructure.Data;

import activity.delayGroupLinkActivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.dsp.hy.R;

import comon.Common;
import comon.ScalpInfo;

import dataGeneral.CommonUtil;
import dataGeneral.ManageUtil;

import selleRa.ChannelDelayClickListener;

/**
 * Delay tab: one button per speaker position, tagged with its ManageUtil.GetDelayId id (1 to 24).
 * A position shows the first output whose speaker type has that id, with its delay in DelayUnit;
 * positions no output uses are hidden. A tap opens the delay dialog (ChannelDelayClickListener).
 */
public class channelDelayFragment extends Fragment {
    private Button[] btn_position = new Button[24];
    private Button btn_cm, btn_ms, btn_inch, btn_group;
    /**
     * 1 = cm, 2 = ms, 3 = inch, as in AmpDelayFragment; starts in ms.
     */
    private int DelayUnit = 2;
    private Context mcontext;

    private void setDelayUnit(int unit) {
        DelayUnit = unit;
        FlashPageUI();
    }

    private void initView(View view) {
        LinearLayout ly_position = view.findViewById(R.id.id_ly_delay_position);
        for (int i = 0; i < btn_position.length; i++) {
            btn_position[i] = new Button(getActivity());
            // The tag is the delay id that ChannelDelayClickListener matches.
            btn_position[i].setTag(i + 1);
            btn_position[i].setOnClickListener(new ChannelDelayClickListener(this));
            ly_position.addView(btn_position[i]);
        }
        btn_cm = view.findViewById(R.id.id_b_cm);
        btn_ms = view.findViewById(R.id.id_b_ms);
        btn_inch = view.findViewById(R.id.id_b_inch);
        btn_group = view.findViewById(R.id.id_b_delay_group);
        btn_cm.setOnClickListener(v -> setDelayUnit(1));
        btn_ms.setOnClickListener(v -> setDelayUnit(2));
        btn_inch.setOnClickListener(v -> setDelayUnit(3));
        btn_group.setOnClickListener(v -> {
            Intent intent = new Intent();
            intent.setClass(getActivity(), delayGroupLinkActivity.class);
            startActivity(intent);
        });
    }

    /**
     * Does nothing until the view exists.
     */
    public void FlashPageUI() {
        if (btn_cm == null) return;
        btn_cm.setBackgroundResource(DelayUnit == 1 ? R.drawable.btn_press : R.drawable.btn_normal);
        btn_ms.setBackgroundResource(DelayUnit == 2 ? R.drawable.btn_press : R.drawable.btn_normal);
        btn_inch.setBackgroundResource(DelayUnit == 3 ? R.drawable.btn_press : R.drawable.btn_normal);
        // ChannelDelayClickListener reads ChannelType, so it must match the current speaker types.
        CommonUtil.FillChannelType();
        for (int id = 1; id <= btn_position.length; id++) {
            btn_position[id - 1].setVisibility(View.GONE);
            for (int i = 0; i < ScalpInfo.OUT_CH_MAX_USE; i++) {
                if (ManageUtil.GetDelayId(Common.ChannelType[i]) == id) {
                    btn_position[id - 1].setText(Common.outputName[i] + " " + ManageUtil.GetOutputName(mcontext, Common.ChannelType[i])
                            + "  " + ManageUtil.ConvertDelay(DelayUnit, Data.receive_ouput[i].delay, Common.DelayMAX));
                    btn_position[id - 1].setVisibility(View.VISIBLE);
                    break;
                }
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mcontext = getActivity().getApplicationContext();
        View view = inflater.inflate(R.layout.fragment_channel_delay, container, false);
        initView(view);
        FlashPageUI();
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        FlashPageUI();
    }
}
