/*
 * Draws a horizontal bar with integer progress from 0 to a maximum (60 unless set in XML or by
 * setMax), made of a rounded track, a filled part and a thumb drawable. onMeasure lays the track
 * out, vertically centered, with one thumb width of margin on each side; until it runs, the track
 * length is zero and every position is 0. Finger moves go through seekTo, which turns x into
 * progress, applies the optional limit, tells the listener and redraws. onDraw turns progress back
 * into a pixel offset and paints it. setProgress changes progress from code without calling the
 * listener.
 */
package tool;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dsp.hy.R;

@SuppressLint("ResourceAsColor")
public class HP_LP_SeekBar extends View{
	private RectF rectF = null;
	private RectF rect_press = null;
	/**
	 * Track length in pixels: view width minus two thumb widths.
	 */
	private float lineSeekbarLong = 0;

	/**
	 * Thickness of the track, not its length; seekTo also uses a quarter of it as the dead zone at
	 * the track start.
	 */
	private int  lineSeekbarWidth = 0 ;
	private int  lineSeekbarRound = 0 ;
	private Paint paint_bg = null;
	private Paint paint_press= null;

	private int  viewHeight = 0;
	private int  viewWidth  = 0;
	private int  viewCenter= 0;

	private int  seekbarLeftx = 0;
	private int  seekbarTopy  = 0;
	private int  seekbarRightx = 0;
	private int  seekbarBottomy  = 0;
	
	private int  mThumbHeight = 0;
	private int  mThumbWidth  = 0;
	/**
	 * Pixel offset of the current progress along the track.
	 */
	private float currentProgress_set = 0;
	private float mThumbX = 0;
	private float mThumbY = 0;
	private boolean ThumbTouch = false;
	private boolean CanTouch   = true;

	private Context  mContext  = null;
	private AttributeSet mAttrs = null;
	private float mSeekBarMax = 0;
	private int   mCurrentProgress = 0;
	private Drawable mProgressDrawable;
	/**
	 * 0 means no limit, 1 caps progress at HP_MaxP, 2 floors it at LP_MinP; only one limit can be
	 * active at a time.
	 */
	private int HLP_Flag=0;
	private int HP_MaxP=0;
	private int LP_MinP=0;

	//滑动监听
	public interface OnHP_LP_SeekbarListener {  
		/**
		 * Called from seekTo on touch moves only, after the limit is applied.
		 */
		void onProgressChanged(HP_LP_SeekBar Seekbar, int progress); 
	} 

	private OnHP_LP_SeekbarListener onHP_lp_seekbarListener=null;

	public HP_LP_SeekBar(Context context) {
		super(context);
		mContext= context;
		initView();
	}

	public HP_LP_SeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		mContext= context;
		mAttrs  = attrs;
		initView();
	}

	public HP_LP_SeekBar(Context context, AttributeSet attrs, int defStyleAttr){  
		super(context, attrs, defStyleAttr);  
		mContext= context;
		mAttrs  = attrs;
		initView();
	}  
	//画滑块图片
	private void drawThumbBitmap(Canvas canvas) 
	{
		// The bounds run from mThumbX + w/2 to mThumbX + 1.5w, so the thumb's center sits at
		// mThumbX + w, the right edge of the filled part. Example: thumb 40 and mThumbX 160 give
		// bounds 180 to 220, centered on 200.
		mProgressDrawable.setBounds((int)mThumbX + mThumbWidth/2, (int)mThumbY - mThumbHeight/2,(int)(mThumbX+mThumbWidth+mThumbWidth/2), (int)(mThumbY + mThumbHeight/2));
		mProgressDrawable.draw(canvas);
	}


	private void initView() {
		TypedArray a=mContext.obtainStyledAttributes(mAttrs, R.styleable.hp_lp_seekbar);  
		mProgressDrawable=a.getDrawable(R.styleable.hp_lp_seekbar_thumb);   
		// The thumb's intrinsic size sets both how it is drawn and the track margins.
		mThumbWidth =  mProgressDrawable.getIntrinsicWidth();
		mThumbHeight = mProgressDrawable.getIntrinsicHeight();
		lineSeekbarWidth= (int)a.getDimension(R.styleable.hp_lp_seekbar_seekbar_height, 5);
		lineSeekbarRound= (int)a.getDimension(R.styleable.hp_lp_seekbar_seekbar_round, 4);
		int seekbarColor    = a.getColor(R.styleable.hp_lp_seekbar_seekbar_color, getResources().getColor(R.color.white));
		int seekbarSetColor = a.getColor(R.styleable.hp_lp_seekbar_seekbar_set_color, getResources().getColor(R.color.white));
		mSeekBarMax = a.getInteger(R.styleable.hp_lp_seekbar_seekbar_max, 60);
		paint_bg = new Paint();
		paint_bg.setColor(seekbarColor);
		paint_bg.setAntiAlias(true);

		paint_press= new Paint();
		paint_press.setColor(seekbarSetColor);
		paint_press.setAntiAlias(true);

		a.recycle();
	}

	private void seekTo(float touch_x) {		
		// The touch is taken from the track start, one thumb width in. Example: max 60, track 320,
		// thumb 40, x 200 gives progress 30.
		touch_x -= mThumbWidth;
		// A touch landing exactly on either bound matches no branch and keeps the previous
		// progress.
		if(touch_x > lineSeekbarWidth/4 && touch_x < lineSeekbarLong)
			mCurrentProgress = (int)(mSeekBarMax * touch_x/lineSeekbarLong);
		else if (touch_x > lineSeekbarLong)
			mCurrentProgress = (int)mSeekBarMax;
		else if (touch_x < lineSeekbarWidth/4)
			mCurrentProgress = 0;
		// The limit that onDraw applies holds for the listener too.
		if(HLP_Flag==1 && mCurrentProgress>=HP_MaxP)
			mCurrentProgress=HP_MaxP;
		else if(HLP_Flag==2 && mCurrentProgress<=LP_MinP)
			mCurrentProgress=LP_MinP;
		// The listener is called on every move event, even if the progress did not change.
		if(onHP_lp_seekbarListener!=null)
			onHP_lp_seekbarListener.onProgressChanged(this, mCurrentProgress);
		currentProgress_set = lineSeekbarLong/mSeekBarMax*mCurrentProgress;
		invalidate();
	}
	/**
	 * Only requests a redraw, so the drawn position comes from the stored progress.
	 */
	public void SetSeekbarFreq(int progress)
	{
		invalidate();  //重绘
	}

	@Override
	public void onDraw(Canvas canvas) {

		// The limit is applied here too, so a setProgress value beyond it is pulled back when
		// drawn, without a listener call.
		if(HLP_Flag==1)
		{
			if(mCurrentProgress>=HP_MaxP)
			{
				mCurrentProgress=HP_MaxP;
			}
		}
		else if(HLP_Flag==2)
		{
			if(mCurrentProgress<=LP_MinP)
			{
				mCurrentProgress=LP_MinP;
			}
		}

		currentProgress_set = lineSeekbarLong/mSeekBarMax*mCurrentProgress;
		mThumbX =  currentProgress_set;
		System.out.println("BUG 这个的值为>mThumbX>>>"+mThumbX+"=====mSeekBarMax======"+mSeekBarMax+"====mCurrentProgress=="+mCurrentProgress+"===LP_MinP=="+LP_MinP);
		int progressRight = (int)(mThumbX + mThumbWidth);
		// Rebuilt on every draw so that the filled part ends at the thumb's center.
		rect_press = new RectF(seekbarLeftx,seekbarTopy, progressRight, seekbarBottomy);

		//画背景
		canvas.drawRoundRect(rectF, lineSeekbarRound, lineSeekbarRound, paint_bg);
		//画已选进度
		canvas.drawRoundRect(rect_press, lineSeekbarRound, lineSeekbarRound, paint_press);
		//画图像
		drawThumbBitmap(canvas);
		super.onDraw(canvas);
	}   

	@Override     
	public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {   
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);   

		int height = getDefaultSize(getSuggestedMinimumHeight(),heightMeasureSpec);   
		int width = getDefaultSize(getSuggestedMinimumWidth(),widthMeasureSpec);   
		setMeasuredDimension(width,height);
		//参数初始化
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		viewWidth   = width;
		viewHeight  = height;
		viewCenter = height/2;
		// Example: width 400 and thumb 40 give a track of 320, from x 40 to 360.
		lineSeekbarLong = width-mThumbWidth*2;

		seekbarLeftx = mThumbWidth;
		seekbarTopy  = viewCenter- lineSeekbarWidth/2 ;
		seekbarRightx = (int) (mThumbWidth+lineSeekbarLong);
		seekbarBottomy  = viewCenter+lineSeekbarWidth/2;

		currentProgress_set = lineSeekbarLong/mSeekBarMax*mCurrentProgress;

		rectF = new RectF(seekbarLeftx, seekbarTopy, seekbarRightx, seekbarBottomy);
		// onDraw rebuilds rect_press before painting, so this one is replaced.
		rect_press = new RectF(seekbarLeftx,seekbarTopy, currentProgress_set, seekbarBottomy);
		mThumbX =  currentProgress_set ;
		mThumbY  = viewCenter;
	}


	public boolean onTouchEvent(MotionEvent event) {
		switch(event.getAction()){
		case MotionEvent.ACTION_DOWN:
			// Returning true from ACTION_DOWN makes the view receive the rest of the gesture; a
			// tap with no move leaves the progress as it was.
			ThumbTouch = true;
			break;
		case MotionEvent.ACTION_MOVE:
			seekTo(event.getX());
			break;
		case MotionEvent.ACTION_UP:
			break;
		}
		return ThumbTouch;
	}


	/**
	 * 设置进度上限
	 * @param max
	 */
	public void setHP_MaxP(int max) {
		// Setting the upper limit replaces any lower limit; it takes effect at the next draw or
		// move.
		HLP_Flag=1;
		this.HP_MaxP  = max;
	}

	
	/**
	 * 设置进度下限
	 * @param min
	 */
	public void setLP_MinP(int min) {
		// Setting the lower limit replaces any upper limit.
		HLP_Flag=2;
		this.LP_MinP  = min;
	}


	public void setMax(int max) {
		// Neither the current progress nor the drawing is updated here.
		this.mSeekBarMax  = max;
	}

	public void setOnHP_LP_Seekbar(OnHP_LP_SeekbarListener listener) {
		onHP_lp_seekbarListener = listener;
	}


	//设置当前进度
	public void setProgress(int length) {
		// The value is clamped to 0 to max here, but the upper or lower limit is applied only
		// later, in onDraw.
		if(length > mSeekBarMax)
		{
			length = (int)mSeekBarMax;
		}
		if(length < 0)
		{
			length = 0;
		}

		mCurrentProgress = length;
		System.out.println("BUG 湖北开着个问题>>>>"+mCurrentProgress);
		mThumbX =  currentProgress_set = lineSeekbarLong/mSeekBarMax*mCurrentProgress;
		invalidate();
	}


}
