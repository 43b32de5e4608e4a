/*
 * The page keeps no copy of the channel: getEQ reads the shared Data arrays each time, selected by
 * Common.enterMode and the current channel. Drag edits are written straight into those arrays.
 * After a drag, the chosen band goes back to Common.EQ_Num, the link calls copy the change to
 * linked channels, and FlashPageUI redraws the curve and rows.
 */
package activity;

import DataStructure.Data;
import DataStructure.EQ_Data;
import DataStructure.Input_Data;
import DataStructure.Output_Data;

import Item.ManualEQItem;

import app.navigation.ManualEQFinishListener;

import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentActivity;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;
import comon.ScalpInfo;

import dataGeneral.ManageUtil;

import tool.Manual_EQ;

/**
 * Full-screen manual EQ opened with no extras by both EQ pages: Common.enterMode 0 (eqFragment)
 * edits output Common.OutputChannel, 1 (input_eqFragment) input Common.InputChannel. A band row
 * picks the band; dragging on the curve sets its frequency and gain, then linked channels follow.
 */
public class manualEQActivity extends FragmentActivity {
    /**
     * Row count comes from MAX_IN_EQ in both modes. In output mode FlashPageUI reads eq[i] for
     * every row, so the output band array must have at least this many bands.
     */
    private ManualEQItem[] manualEQItems = new ManualEQItem[ScalpInfo.MAX_IN_EQ];
    private Manual_EQ manual_eq;
    private TextView txt_channel;
    /**
     * Band i + Common.Gain, as in InputEQActivity; starts on the band last used on the page.
     */
    private int Type;
    /**
     * A reused buffer: each input-mode redraw overwrites only the EQ and the six filter fields.
     * Every other field keeps its initial value.
     */
    private final Output_Data inputShown = new Output_Data();

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.activity_manual_eq);
        findViewById(R.id.back).setOnClickListener(new ManualEQFinishListener(this));
        txt_channel = findViewById(R.id.id_manual_channel);
        manual_eq = findViewById(R.id.id_manual_eq);
        LinearLayout ly_items = findViewById(R.id.id_manual_items);
        for (int i = 0; i < manualEQItems.length; i++) {
            manualEQItems[i] = new ManualEQItem(this, null);
            ly_items.addView(manualEQItems[i], new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
            // The tag carries the band index plus Common.Gain, the form that Type and
            // setScrollType use. For example, the third row's tag is 2 + Common.Gain.
            manualEQItems[i].btn_title.setTag(i + Common.Gain);
            manualEQItems[i].btn_title.setOnClickListener(v -> {
                Type = (Integer) v.getTag();
                manual_eq.setScrollType(Type);
                FlashPageUI();
            });
        }
        // A remembered band outside the row range falls back to band 0, so Type always points at
        // an existing row.
        Type = (Common.EQ_Num < manualEQItems.length ? Common.EQ_Num : 0) + Common.Gain;
        manual_eq.setEQDrawChangeListener((view, progress, freq, fromUser) -> {
            // The band being dragged is stored back, so the page reopens on it and the link calls
            // act on it.
            Common.EQ_Num = Type - Common.Gain;
            // Each link call takes a new snapshot, so the frequency is linked before the level moves.
            getEQ()[Common.EQ_Num].freq = (int) EQflag.FREQ241[freq];
            if (Common.enterMode == 1) ManageUtil.InputDataLink(16); else ManageUtil.DataLink(11);
            // The level is stored offset by EQ_LEVEL_MIN. FlashPageUI subtracts it again, so
            // GetGain receives the raw slider progress.
            getEQ()[Common.EQ_Num].level = Common.EQ_LEVEL_MIN + progress;
            if (Common.enterMode == 1) ManageUtil.InputDataLink(17); else ManageUtil.DataLink(12);
            FlashPageUI();
        });
        FlashPageUI();
    }

    /**
     * Picks the array on each call, so a change to enterMode or the channel index is seen on the
     * next redraw.
     */
    private EQ_Data[] getEQ() {
        return Common.enterMode == 1 ? Data.receive_input[Common.InputChannel].EQ : Data.receive_ouput[Common.OutputChannel].EQ;
    }

    private void FlashPageUI() {
        EQ_Data[] eq = getEQ();
        if (Common.enterMode == 1) {
            // Manual_EQ draws an Output_Data: the input's bands and filters are copied into one.
            Input_Data in = Data.receive_input[Common.InputChannel];
            for (int i = 0; i < eq.length; i++) {
                inputShown.EQ[i].freq = eq[i].freq;
                inputShown.EQ[i].level = eq[i].level;
                inputShown.EQ[i].bw = eq[i].bw;
                inputShown.EQ[i].shf_db = eq[i].shf_db;
                inputShown.EQ[i].type = eq[i].type;
            }
            inputShown.h_freq = in.h_freq;
            inputShown.h_filter = in.h_filter;
            inputShown.h_level = in.h_level;
            inputShown.l_freq = in.l_freq;
            inputShown.l_filter = in.l_filter;
            inputShown.l_level = in.l_level;
            txt_channel.setText(Common.inputEqTitle[Common.InputChannel]);
            manual_eq.SetManualEQData(inputShown, Type);
        } else {
            txt_channel.setText(Common.outputName[Common.OutputChannel]);
            manual_eq.SetManualEQData(Data.receive_ouput[Common.OutputChannel], Type);
        }
        for (int i = 0; i < manualEQItems.length; i++) {
            manualEQItems[i].btn_title.setText(String.valueOf(i + 1));
            manualEQItems[i].btn_freq.setText(eq[i].freq + "Hz");
            manualEQItems[i].btn_level.setText(ManageUtil.GetGain(eq[i].level - Common.EQ_LEVEL_MIN));
            manualEQItems[i].btn_bw.setText(ManageUtil.setEQBW(eq[i].bw));
            // Only the row whose tag value equals Type gets the pressed background.
            manualEQItems[i].ly_manual_eq.setBackgroundResource(i + Common.Gain == Type
                    ? R.drawable.ly_manualeq_bg_press : R.drawable.ly_manualeq_bg_normal);
        }
    }
}
