package tool;

import DataStructure.EQ_Data;
import DataStructure.Input_Data;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import com.dsp.hy.R;

import comon.Common;
import comon.EQflag;

import app.bundle.MiscUtil;

import dataGeneral.EQAlgorithmUtil;
import dataGeneral.ManageUtil;

public class InputEQLine extends View {
	
	/**
	 * Default margins in pixels; init replaces all four with the styled-attribute values, whose
	 * own defaults are 30, 10, 10 and 10.
	 */
	private float marginLeft = 50f;
	private float marginTop = 20f;
	private float marginRight = 20f;
	private float marginBottom = 20f;
	private int viewWidth = 10;
	private int viewHeight = 10;
	/**
	 * Plot rectangle edges, set in onMeasure from the view size and margins; onDraw uses them for
	 * the grid and frame, so a measure pass must come first.
	 */
	protected float pointLeft = 10;
	protected float pointRight = 10;
	protected float pointTop = 10;
	protected float pointBottom = 10;
	
	private float borderWidth;
	private float borderHeight;
	private float centerY = 10f;
	private float textSize;
	public Input_Data input_data = new Input_Data();
    /**
     * Width of one of the three equal label groups across the plot, from onMeasure; the bandOffset
     * fields below are gaps between successive vertical grid lines inside a group.
     */
    public float groupSpacing;
    public float bandOffset1 ;
    public float bandOffset2 ;
    public float bandOffset3 ;
    public float bandOffset4 ;
    public float bandOffset5 ;
    public float bandOffset6 ;
    public float bandOffset7 ;
    public float bandOffset8 ;
    public float bandOffset9 ;
	public float groupStartX;



	/**
	 * Nine label slots per group, one per vertical grid line of that group; an empty string draws
	 * nothing, so that line stays unlabeled.
	 */
	private String[] TV_Freq0 = { "31", "", "50", "", "", "", "", "125", "" };
	private String[] TV_Freq1 = { "", "", "500", "", "", "", "", "1K", "2K" };
	private String[] TV_Freq2 = { "", "", "5K", "", "", "", "", "10K", "20K" };

	private float inSideFrameWidth;
	private float outSideFrameWidth;
	private Paint eqLinePaint;
	private Paint outSidePaint;
	private Paint inSidePaint;
	private Paint centerSidePaint;
	private Paint textPaint;					  														
	
	/**
	 * All 241-point arrays share one index: point i is plot frequency EQflag.FREQ241[i], and index
	 * 240 sits at the right edge of the plot.
	 */
	public double[] combinedResponse = new double[241];
	public double[] hpfResponse = new double[241];
	public double[] lpfResponse = new double[241];
	/**
	 * Seven rows, one per EQ band; init allocates each row at 241 entries before any draw reads
	 * them.
	 */
	public double[][] bandResponses = new double[7][];
	public int[][] bandIndexBuffer = new int[7][2];
	/**
	 * Pixel coordinates of the drawn curve, rebuilt on every onDraw from combinedResponse.
	 */
	public double[] curveY = new double[241];
	public double[] curveX = new double[241];
	/**
	 * Sample rate that converts each plot frequency to an angle per sample in UpdateDataPEQ.
	 */
	private static final double FS = 96000.0;
	private static final double pi = 3.1415926;
	/**
	 * Range of curve segments drawn; 0 to 240 gives 240 segments joining all 241 points.
	 */
	private int line_start = 0;
	private int line_end = 240;
	
	@Override  
	public void onDraw(Canvas canvas) {  
		super.onDraw(canvas);
		float nFreq = 0;
		// The plot height is split into 8 rows, giving 7 inner horizontal lines; the fourth is the
		// middle one and uses the center paint.
		float Interval = (viewHeight - marginTop - marginBottom) / 8.0f;
		for (int i = 1; i <=7; i++) {
			nFreq = Interval * i;
			canvas.drawLine(pointLeft, pointTop + nFreq, pointRight, pointTop
					+ nFreq, i==4 ? centerSidePaint : inSidePaint);
		}

		// Each of the three groups draws nine vertical lines, each placed by adding its band
		// offset to the previous line's x.
		for (int i = 0; i <= 2; i++) {
			nFreq = groupSpacing * i;

			float x0 = pointLeft + nFreq;
			float x1 = x0 + bandOffset1;
			canvas.drawLine(x1, pointTop, x1, pointBottom, inSidePaint);
			
			float x2 = x1 + bandOffset2;
			canvas.drawLine(x2, pointTop, x2, pointBottom, inSidePaint);
			
			float x3 = x2 + bandOffset3;
			canvas.drawLine(x3, pointTop, x3, pointBottom, inSidePaint);
			
			float x4 = x3 + bandOffset4;
			canvas.drawLine(x4, pointTop, x4, pointBottom, inSidePaint);
			
			float x5 = x4 + bandOffset5;
			canvas.drawLine(x5, pointTop, x5, pointBottom, inSidePaint);
			
			float x6 = x5 + bandOffset6;
			canvas.drawLine(x6, pointTop, x6, pointBottom, inSidePaint);
			
			float x7 = x6 + bandOffset7;
			canvas.drawLine(x7, pointTop, x7, pointBottom, inSidePaint);
			
			float x8 = x7 + bandOffset8;
			canvas.drawLine(x8, pointTop, x8, pointBottom, inSidePaint);
			
			float x9 = x8 + bandOffset9;
			canvas.drawLine(x9, pointTop, x9, pointBottom, inSidePaint);
		}
			



		// Labels share one baseline half a text height above the view's bottom edge.
		float Y = viewHeight - textSize / 2;
		for (int i = 0; i <= 2; i++) {
			
			// groupStartX is overwritten here on every draw, so its value from onMeasure only
			// lasts until the first frame.
			groupStartX = groupSpacing * i + marginLeft;
			nFreq = groupStartX;
			float x1= nFreq + bandOffset1;
			float x2= x1 + bandOffset2;
			float x3= x2 + bandOffset3;
			float x4= x3 + bandOffset4;
			float x5= x4 + bandOffset5;
			float x6= x5 + bandOffset6;
			float x7= x6 + bandOffset7;
			float x8= x7 + bandOffset8;
			float x9= x8 + bandOffset9;
				
			if (i == 0) {
				canvas.drawText(TV_Freq0[0], x1 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq0[1], x2 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq0[2], x3 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq0[3], x4 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq0[4], x5 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq0[5], x6 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq0[6], x7 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq0[7], x8 - textSize / 2, Y, textPaint);
				// The last label of a group is shifted further left than the others, so it stays
				// clear of the next group's first line.
				canvas.drawText(TV_Freq0[8], x9 - textSize, Y, textPaint);
			} else if (i == 1) {
				canvas.drawText(TV_Freq1[0], x1 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq1[1], x2 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq1[2], x3 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq1[3], x4 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq1[4], x5 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq1[5], x6 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq1[6], x7 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq1[7], x8 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq1[8], x9 - textSize / 2, Y, textPaint);
			} else if (i == 2) {
				canvas.drawText(TV_Freq2[0], x1 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq2[1], x2 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq2[2], x3 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq2[3], x4 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq2[4], x5 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq2[5], x6 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq2[6], x7 - textSize / 2, Y, textPaint);
				canvas.drawText(TV_Freq2[7], x8 - textSize , Y, textPaint);
				canvas.drawText(TV_Freq2[8], x9 - textSize * 3 / 2, Y, textPaint);
			}
		}

		// The sum is built with +=, so it must be cleared each frame or old values would pile up.
		for (int i = 0; i < 241; i++) {
			combinedResponse[i] = 0;
		}
		for (int i = 0; i < 241; i++) {
			for (int j = 0; j < 7; j++) {
				// Every branch adds the band's dB value, so each point gets the sum of all seven
				// band curves whatever their signs.
				if ((lpfResponse[i] != 0) && (bandResponses[j][i] > 0)) {
					
					combinedResponse[i] += bandResponses[j][i];
				} else if ((lpfResponse[i] != 0)
						&& (bandResponses[j][i] <= 0)) {
					combinedResponse[i] += bandResponses[j][i];
				} else if ((lpfResponse[i] == 0) && (bandResponses[j][i] > 0)) {
					combinedResponse[i] += bandResponses[j][i];
				} else if ((lpfResponse[i] == 0) && (bandResponses[j][i] <= 0)) {
					
					combinedResponse[i] += bandResponses[j][i];
				}
			}

			// A filter array that is zero at a point adds nothing, so only its nonzero values
			// change the sum.
			if ((lpfResponse[i] != 0) && (hpfResponse[i] != 0)) {
				combinedResponse[i] += hpfResponse[i];
				combinedResponse[i] += lpfResponse[i];
			} else if ((lpfResponse[i] != 0) && (hpfResponse[i] == 0)) {
				combinedResponse[i] += lpfResponse[i];
				
			} else if ((lpfResponse[i] == 0) && (hpfResponse[i] != 0)) {
				
				combinedResponse[i] += hpfResponse[i];
			}
	
		}
		
		double graphHeight = borderHeight;
		// 400 units span the plot height and each dB is scaled by 10, so the full height covers 40
		// dB: with borderHeight 400 px, +6 dB lands 60 px above centerY.
		double gainScale = graphHeight/400;
		// One 240th of the plot width per step, so point 0 falls on marginLeft and point 240 on
		// the right edge.
		double freqSpacing = ((double) borderWidth)/240;
		
		for (int i = 0; i < 241; i++) {
			curveY[i] = centerY -(10*combinedResponse[i])*gainScale;
			curveX[i] = i*freqSpacing+marginLeft;
			
			// Points outside the plot are clamped to its top or bottom edge, so large boosts or
			// cuts run flat along the frame.
			if (curveY[i] > pointBottom) {
				curveY[i] = pointBottom;
			} else if (curveY[i] < marginTop) {
				curveY[i] = marginTop;
			}

		}
		// The center line is drawn again just before the curve so the curve is painted over it.
		drawCenterLine(canvas);
		for (int i = line_start; i < line_end; i++) {
			canvas.drawLine((float) curveX[i - line_start],
					(float) curveY[i], (float) curveX[i - line_start + 1],
					(float) curveY[i + 1], eqLinePaint);
		}
		// The frame is drawn last so it covers the curve ends; its horizontal edges extend past
		// the side edges by the inner line width.
		canvas.drawLine(pointLeft - inSideFrameWidth, pointTop, pointRight+ inSideFrameWidth, pointTop, outSidePaint);
		canvas.drawLine( pointLeft - inSideFrameWidth, pointBottom, pointRight+ inSideFrameWidth, pointBottom, outSidePaint);
		canvas.drawLine(pointLeft, pointTop, pointLeft, pointBottom, outSidePaint);
		canvas.drawLine(pointRight, pointTop, pointRight, pointBottom, outSidePaint);
	}

	public InputEQLine(Context context) {
		super(context);
		// Code-created views have no attribute set, so every styled value falls back to its
		// default.
		init(null, 0);
	}

	public InputEQLine(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(attrs, 0);
	}

	public InputEQLine(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init(attrs, defStyle);
	}

	private void init(AttributeSet attrs, int defStyle) {
		// Reads sizes and colors from the eq_view styleable; the TypedArray must be recycled once
		// all reads are done.
		final TypedArray a = getContext().obtainStyledAttributes(attrs,
				R.styleable.eq_view, defStyle, 0);

		outSideFrameWidth = a.getDimension(
				R.styleable.eq_view_OutsideFrameWidth, 4.0f);
		int OutSideFrameColor = a.getColor(
				R.styleable.eq_view_OutSideFrameColor, Color.BLACK);
		inSideFrameWidth = a.getDimension(
				R.styleable.eq_view_InSideFrameWidth, 2.0f);
		int InSideFrameColor = a.getColor(R.styleable.eq_view_InSideFrameColor,
				Color.BLACK);
		float centerSideFrameWidth = a.getDimension(
				R.styleable.eq_view_CenterSideFrameWidth, 2.0f);
		int CenterSideFrameColor = a.getColor(
				R.styleable.eq_view_CenterSideFrameColor, Color.BLACK);
		float EQlineWidth = a.getDimension(R.styleable.eq_view_EQlineWidth,
				2.0f);
		int EQlineColor = a.getColor(R.styleable.eq_view_EQlineColor,
				Color.BLACK);
		float textLineWidth = a.getDimension(R.styleable.eq_view_textLineWidth,
				2.0f);
		
		marginLeft = a.getDimension(R.styleable.eq_view_mLeft, 30);
		marginTop = a.getDimension(R.styleable.eq_view_mTop, 10);
		marginRight = a.getDimension(R.styleable.eq_view_mRight, 10);
		marginBottom = a.getDimension(R.styleable.eq_view_mBottom, 10);

		int textLineColor = a.getColor(R.styleable.eq_view_textLineColor,
				Color.BLACK);
		textSize = a.getDimension(R.styleable.eq_view_textSize, 10.0f);

		outSidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		outSidePaint.setColor(OutSideFrameColor);
		outSidePaint.setStrokeWidth(outSideFrameWidth);
		
		inSidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		inSidePaint.setColor(InSideFrameColor);
		inSidePaint.setStrokeWidth(inSideFrameWidth);
		
		centerSidePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		centerSidePaint.setColor(CenterSideFrameColor);
		centerSidePaint.setStrokeWidth(centerSideFrameWidth);
		
		textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		textPaint.setColor(textLineColor);
		textPaint.setStrokeWidth(textLineWidth);
		textPaint.setTextSize(textSize);
		
		eqLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
		eqLinePaint.setColor(EQlineColor);
		eqLinePaint.setStrokeWidth(EQlineWidth);
		
		
		// Band rows must exist before the first onDraw, which reads bandResponses[j][i] for all
		// seven bands.
		for (int i = 0 ; i < 7; i++){
			bandResponses[i] = new double[241];
			bandIndexBuffer[i] = new int[2];
			
		}
			

		a.recycle();
	}


	/**
	 * Copies each band's fields and the high- and low-pass settings into this view's own
	 * input_data. The source must hold seven non-null EQ entries. The filter curves and all seven
	 * band curves are then recomputed, and a redraw is requested.
	 */
	public void SetEQLineData(Input_Data input_data) {


		for (int i = 0; i < 7; i++) {
			this.input_data.EQ[i].freq = input_data.EQ[i].freq;
			this.input_data.EQ[i].level = input_data.EQ[i].level;
			this.input_data.EQ[i].bw = input_data.EQ[i].bw;
			this.input_data.EQ[i].shf_db = input_data.EQ[i].shf_db;
			this.input_data.EQ[i].type = input_data.EQ[i].type;

		}
		
		this.input_data.h_freq = input_data.h_freq;
		this.input_data.h_filter = input_data.h_filter;
		this.input_data.h_level = input_data.h_level;
		this.input_data.l_freq = input_data.l_freq;
		this.input_data.l_filter = input_data.l_filter;
		this.input_data.l_level = input_data.l_level;

		// The arrays returned here replace the fields, and onDraw reads indices 0 to 240, so each
		// must hold at least 241 values.
		this.hpfResponse = EQAlgorithmUtil.UpdateInputHPF(this.input_data);
		this.lpfResponse = EQAlgorithmUtil.UpdateInputLPF(this.input_data);
		
		
		for (int i = 0; i < 7; i++)	
			UpdateDataPEQ(i);
		
		invalidate();

	}
	
	// Magnitude response (dB) of one peaking band at each of the 241 plot frequencies
	public void UpdateDataPEQ(int index) {
	    
		EQ_Data[] bands = input_data.EQ;
	    // The clamp writes back into the stored band data, so a too-wide value stays limited
	    // afterwards.
	    if (bands[index].bw > Common.EQ_BW_MAX)	
	    	bands[index].bw = Common.EQ_BW_MAX;

		double centerFreq = EQflag.FREQ241[ManageUtil.GetEQFreqIndex(bands[index].freq)];
		// Level is stored relative to Common.EQ_LEVEL_ZERO and divided by 10 before use. A level
		// equal to EQ_LEVEL_ZERO gives V = 0, so A = 1 and alpha/A equals alpha*A. Numerator and
		// denominator then match and every point comes out as 0 dB.
		double V = bands[index].level - Common.EQ_LEVEL_ZERO;
		V = V / 10.0;

		double bandwidth = ManageUtil.GetBWIndex(bands[index].bw);
		
		for (int i = 0; i < 241; i++) {
			double w0 = EQflag.FREQ241[i] * (2 * pi) / FS;
			double omega = 6.544985e-05 * centerFreq;
			double A = Math.pow(10.0, V / 40.0);
			double sinOmega = Math.sin(omega);
			// 0.34657359 is ln(2) / 2, so the band width acts as a bandwidth in octaves.
			double alpha = Math.sinh(0.34657359 * bandwidth * omega / sinOmega) * sinOmega;
			double alphaOverA = alpha / A;
			double cosTermA = Math.cos(omega) * -2.0;
			double alphaTimesA = alpha * A;
			double cosTermB = Math.cos(omega) * -2.0;
			// The coefficients are divided by the leading denominator term 1 + alpha/A, so the
			// first denominator coefficient becomes 1.
			double norm = 1.0 / (alphaOverA + 1.0);
			double a2 = (1.0 - alphaOverA) * norm;
			double b0 = (alphaTimesA + 1.0) * norm;
			double b2 = norm * (1.0 - alphaTimesA);

			double denominatorRe = MiscUtil.cosMultiplyAdd(w0, a2, Math.cos(w0) + cosTermA * norm);
			// The imaginary parts have no middle-coefficient term because both polynomials are
			// taken multiplied through by one sample's phase, which does not change their
			// magnitude ratio.
			double denominatorIm = Math.sin(w0) - Math.sin(w0) * a2;
			double numeratorRe = MiscUtil.cosMultiplyAdd(w0, b2,
					MiscUtil.cosMultiplyAdd(w0, b0, cosTermB * norm));
			double numeratorIm = Math.sin(w0) * b0 - Math.sin(w0) * b2;

			// 20·log10 of the magnitude ratio gives dB, the unit onDraw sums and scales.
			double result = Math.log10(Math.sqrt((numeratorIm * numeratorIm + numeratorRe * numeratorRe)
					/ (denominatorIm * denominatorIm + denominatorRe * denominatorRe))) * 20.0;
			bandResponses[index][i] = result;
		}


	}
	

	public void drawCenterLine(Canvas canvas) {

		// Uses the same 8-row split as onDraw, so the line falls at centerY: height 420 with
		// margins of 10 gives rows of 50 and a line at y = 210.
		float Interval = (viewHeight - marginTop - marginBottom) / 8.0f;
		float nFreq = 0;

		nFreq = Interval * 4;

		canvas.drawLine(pointLeft, pointTop + nFreq, pointRight, pointTop
				+ nFreq, centerSidePaint);

	}
	

	


	@Override
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	
		// Takes the parent's size constraints; without a measure pass the sizes keep their
		// starting value of 10 and the plot has no room.
		viewHeight = getDefaultSize(getSuggestedMinimumHeight(), heightMeasureSpec);
		viewWidth = getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec);
		setMeasuredDimension(viewWidth, viewHeight);
		
		pointLeft = marginLeft;
		pointTop = marginTop;
		pointRight = viewWidth - marginRight;
		pointBottom = viewHeight - marginBottom;
		
		// Vertical middle of the plot, where 0 dB is drawn.
		centerY = marginTop + (viewHeight - marginTop - marginBottom) /2;
	
        borderWidth = viewWidth - marginLeft - marginRight;
        borderHeight = viewHeight - marginTop - marginBottom;
        
        groupStartX = marginLeft;
        // The plot width is split into three equal groups. A width of 1000 with margins of 30 and
        // 10 gives a plot width of 960 and groups of 320.
        groupSpacing = (viewWidth - marginLeft - marginRight)/ 3.0f;
        bandOffset1 = MiscUtil.multiplyDivide(groupSpacing,3.0f,10.0f,3,5.0f);
        bandOffset2 = MiscUtil.multiplyDivide(groupSpacing,3.0f,10.0f,2,5.0f);
        bandOffset3 = MiscUtil.multiplyDivide(groupSpacing,4.0f,10.0f,1.0f,4.0f);
        bandOffset4 = MiscUtil.multiplyDivide(groupSpacing,4.0f,10.0f,1.0f,5.0f);
        bandOffset5 = MiscUtil.multiplyDivide(groupSpacing,4.0f,10.0f,1.0f,6.0f);
        bandOffset6 = MiscUtil.multiplyDivide(groupSpacing,4.0f,10.0f,1.0f,7.0f);
        bandOffset7 = MiscUtil.multiplyDivide(groupSpacing,4.0f,10.0f,1.0f,8.0f);
        bandOffset8 = MiscUtil.multiplyDivide(groupSpacing,4.0f,10.0f,1.0f,9.0f);
        // The last gap is three tenths of a group: 96 px when groups are 320 px wide.
        bandOffset9 = groupSpacing*3/10.0f;
		
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

}
