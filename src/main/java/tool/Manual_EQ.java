/*
 * Adds draggable handles to the EQ curve drawn by InputEQLine. SetManualEQData copies an output
 * channel's bands and high/low-pass settings into a private Input_Data, picks the selected handle
 * and passes that copy to the base class; onDraw then draws every handle from the copy, the
 * selected one in red. A touch is turned into a 0..240 frequency index and a 0..400 gain from the
 * plot bounds and handed to the listener; this view never moves a handle itself, so the caller
 * must store the value and call SetManualEQData again to see it move.
 */
package tool;

import DataStructure.Input_Data;
import DataStructure.Output_Data;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;

import comon.Common;

import dataGeneral.ManageUtil;

/**
 * The draggable EQ curve of InputEQActivity: the curve of an output channel's first seven bands
 * and its high/low-pass (drawn as InputEQLine does), with a handle per band and filter. A drag
 * moves the handle chosen by setScrollType: 1 (Common.High_Freq) and 2 (Common.Low_Freq) report
 * a FREQ241 index as progress; i + Common.Gain reports band i's FREQ241 index as freq and its
 * gain 0..400 (level - 400, top of the plot is +20 dB) as progress.
 */
public class Manual_EQ extends InputEQLine {

    public interface OnManualEQDrawChangeListener {
        void onProgressChanged(Manual_EQ v, int progress, int freq, boolean fromUser);
    }

    private OnManualEQDrawChangeListener listener;
    private int scrollType = Common.High_Freq;
    /**
     * Copy owned by this view, so the handles show what was last passed in rather than live
     * channel data.
     */
    private final Input_Data shown = new Input_Data();
    private final Paint handlePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint selectPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public Manual_EQ(Context context, AttributeSet attrs) {
        super(context, attrs);
        handlePaint.setColor(Color.GRAY);
        selectPaint.setColor(Color.RED);
    }

    public void SetManualEQData(Output_Data data, int type) {
        // The loop runs over shown.EQ's length, so data.EQ must hold at least that many bands.
        for (int i = 0; i < shown.EQ.length; i++) {
            shown.EQ[i].freq = data.EQ[i].freq;
            shown.EQ[i].level = data.EQ[i].level;
            shown.EQ[i].bw = data.EQ[i].bw;
            shown.EQ[i].shf_db = data.EQ[i].shf_db;
            shown.EQ[i].type = data.EQ[i].type;
        }
        shown.h_freq = data.h_freq;
        shown.h_filter = data.h_filter;
        shown.h_level = data.h_level;
        shown.l_freq = data.l_freq;
        shown.l_filter = data.l_filter;
        shown.l_level = data.l_level;
        scrollType = type;
        SetEQLineData(shown);
    }

    public void setScrollType(int type) {
        scrollType = type;
        invalidate();
    }

    public void setEQDrawChangeListener(OnManualEQDrawChangeListener listener) {
        this.listener = listener;
    }

    private float xOf(double freq) {
        // Index 0 lands at pointLeft and 240 at pointRight; index 120 lands midway.
        return pointLeft + (pointRight - pointLeft) * ManageUtil.GetEQFreqIndex(freq) / 240f;
    }

    private float yOf(int gain) {
        // Gain 0 is the bottom of the plot, 400 the top and 200 the middle.
        return pointBottom - (pointBottom - pointTop) * gain / 400f;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float r = 8 * getResources().getDisplayMetrics().density;
        // The high- and low-pass handles sit on the middle gain line, since only their frequency
        // is dragged.
        float cy = yOf(200);
        canvas.drawCircle(xOf(shown.h_freq), cy, r, scrollType == Common.High_Freq ? selectPaint : handlePaint);
        canvas.drawCircle(xOf(shown.l_freq), cy, r, scrollType == Common.Low_Freq ? selectPaint : handlePaint);
        for (int i = 0; i < shown.EQ.length; i++) {
            // Subtracting 400 turns the stored level into plot gain; for example, level 600 draws
            // at 200, the middle.
            canvas.drawCircle(xOf(shown.EQ[i].freq), yOf(shown.EQ[i].level - 400), r,
                    scrollType == i + Common.Gain ? selectPaint : handlePaint);
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN || action == MotionEvent.ACTION_MOVE) {
            if (action == MotionEvent.ACTION_DOWN && getParent() != null) {
                // Keeps parent views from taking over the drag once it has begun.
                getParent().requestDisallowInterceptTouchEvent(true);
            }
            // Example: a plot from x 40 to 440 and a touch at x 240 gives 200 * 240 / 400 = 120.
            int freq = Math.round((event.getX() - pointLeft) * 240 / (pointRight - pointLeft));
            freq = Math.max(0, Math.min(freq, 240));
            // Example: plot top 0, bottom 400 and a touch at y 100 gives gain 300; points outside
            // the plot clamp to 0 or 400.
            int gain = Math.round((pointBottom - event.getY()) * 400 / (pointBottom - pointTop));
            gain = Math.max(0, Math.min(gain, 400));
            if (listener != null) {
                // Filter handles report the frequency index as both progress and freq.
                if (scrollType == Common.High_Freq || scrollType == Common.Low_Freq) {
                    listener.onProgressChanged(this, freq, freq, true);
                } else {
                    listener.onProgressChanged(this, gain, freq, true);
                }
            }
        }
        return true;
    }
}
