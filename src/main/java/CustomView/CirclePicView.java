/*
 * Draws a rotary knob bitmap and turns it with the user's finger, reporting an integer progress to
 * an optional listener. A drag goes from the touch listener to updateArc, which turns the touch
 * position into a sweep angle, clamps it to the arc and derives progress. The image matrix is then
 * rebuilt from that sweep by changedMatrix. Measurement and size callbacks supply min and the
 * wheel size that the drawing code and setProgress depend on. setProgress and setMax go the other
 * way, from progress to sweep.
 */
package CustomView;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewParent;
import android.widget.ImageView;

import com.dsp.hy.R;

@SuppressLint("AppCompatCustomView")
public class CirclePicView extends ImageView {
    /**
     * Shared by every step that positions the knob; changedMatrix resets and rebuilds it, so
     * rotations posted elsewhere last only until the next rebuild.
     */
    private Matrix matrix;
    /**
     * Largest sweep in degrees the knob may turn from its zero position; progress maps linearly
     * onto 0..242.
     */
    private static final float MAX_ROTA_ANGLE = 242f;
    private static final float PROG_RATIO = 1f;

    private OnProgressChangeListener mProListener;

    /**
     * Subtracted from the screen touch angle so that sweep 0 sits 121 degrees clockwise from the
     * positive x axis; half of it is also added to the drawn rotation.
     */
    private float START_ANGLE = 121;
    public int bitmapWidth = 0;
    public int bitmapHeight = 0;

    /**
     * Smaller of the measured width and height, set in onMeasure; it sizes both the knob and the
     * wheel box.
     */
    private int min = 0;
    private float pic_radius;

    private boolean bool_matrix = false;

    /**
     * Zero until the first onSizeChanged, then both equal min; setProgress treats zero as meaning
     * the view has no size yet.
     */
    private int wheelWidth, wheelHeight;
    /**
     * Last absolute angle, folded into 0..359 by setProgressAngle.
     */
    private float totalDegree;
    /**
     * Degrees per progress step, MAX_ROTA_ANGLE / mMax; with the default max of 100 it is 2.42.
     */
    private float ratio = 0;
    /**
     * Current knob angle past the zero position, kept in 0..242 by touch input; progress is
     * derived from it.
     */
    private float sweepAngle = 0;

    private boolean touchable = true;

    private int mMax = 100;
    private int mprogress = 20;

    public interface OnProgressChangeListener {
        void onProgressChanged(CirclePicView wheelView, int progress);
    }
    public CirclePicView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /**
     * Builds the full transform from sweepAngle and the view size, so the same sweep always gives
     * the same picture, whatever was posted to the matrix before.
     */
    private void changedMatrix(){
        matrix.reset();

        // setRotate replaces whatever reset left, turning the bitmap by 60.5 plus the sweep about
        // its own center before it is scaled.
        matrix.setRotate(START_ANGLE / 2 + sweepAngle , bitmapWidth / 2, bitmapHeight / 2);
        // min / 2 is integer division, so for min 401 the radius is 200 * 0.747 = 149.4, and the
        // knob fills about three quarters of the smaller side.
        pic_radius = min / 2 *0.747f;

        float x = pic_radius * 2f / bitmapWidth;
        float y = pic_radius * 2f / bitmapHeight;

        float cx = this.getWidth() / 2;
        float cy = this.getHeight() / 2;

        // Scaling is applied before translation, so left and top are measured from the scaled
        // size; they center the knob in the view.
        float left = cx - (bitmapWidth * x / 2);
        float top = cy - (bitmapHeight * y / 2);


        matrix.postScale(x, y);
        matrix.postTranslate(left + 0.6f, top + 0.6f);
        setImageMatrix(matrix);
        invalidate();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void init(Context context) {
        setScaleType(ScaleType.MATRIX);
        matrix = new Matrix();
        setOnTouchListener(new WheelTouchListener());

        Bitmap btp_dot = BitmapFactory.decodeResource(getResources(), R.mipmap.clb_main_valume_button);

        bitmapHeight = btp_dot.getHeight();
        bitmapWidth = btp_dot.getWidth();

        ratio = ((MAX_ROTA_ANGLE / PROG_RATIO)) / mMax;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        changedMatrix();
        setProgressAngle(sweepAngle);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int suggestMinHeight = getSuggestedMinimumHeight();
        int suggestMinWidth = getSuggestedMinimumWidth();
        int measureHeight = getDefaultSize(suggestMinHeight, heightMeasureSpec);
        int measureWidth = getDefaultSize(suggestMinWidth, widthMeasureSpec);

        min = Math.min(measureWidth, measureHeight);

        pic_radius = min / 2 * 1.0f;

        if (!bool_matrix) {
            bool_matrix = true;
            float x = pic_radius * 2f / bitmapWidth;
            float y = pic_radius * 2f / bitmapHeight;
            matrix.postScale(x, y);
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);

if(wheelHeight == 0 || wheelWidth == 0){
    wheelHeight = min;
    wheelWidth = min;

    matrix.postRotate(60, min / 2, min / 2);
    setImageMatrix(matrix);
}
    }


    private double getTouchRadius(int x, int y) {
        return Math.hypot(x - (this.getWidth() / 2), y - (this.getHeight() / 2));
    }

    private boolean isTouchWheel(int x, int y) {
        double radius = getTouchRadius(x, y);
        return radius < min / 2;
    }
    public class WheelTouchListener implements OnTouchListener {
        private double startAngle;

        private WheelTouchListener() {}

        @SuppressLint("ClickableViewAccessibility")
        @Override
        public boolean onTouch(View v, MotionEvent event) {


            switch (event.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    updateArc(event.getX(), event.getY());
                    break;
            }
            requestDisallowInterceptTouchEvent();
            return true;
        }
    }
    private double getAngle(double xTouch, double yTouch) {
        double x = xTouch - (wheelWidth / 2d);
        double y = wheelHeight - yTouch - (wheelHeight / 2d);
        double angle = 0;
        switch (getQuadrant(x, y)) {
            case 1:
                angle = Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
            case 2:
                angle = 180 - Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
            case 3:
                angle = 180 + (-1 * Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI);
                break;
            case 4:
                angle = 360 + Math.asin(y / Math.hypot(x, y)) * 180 / Math.PI;
                break;
        }

        return angle;
    }

    private double getAngle2(double xTouch, double yTouch) {
        double x = xTouch - (wheelWidth / 2d);
        double y = yTouch - (wheelHeight / 2d);

        return Math.toDegrees(Math.atan(y / x));
    }
    private static int getQuadrant(double x, double y) {
        if (x >= 0) {
            return y >= 0 ? 1 : 4;
        } else {
            return y >= 0 ? 2 : 3;
        }
    }

    private void requestDisallowInterceptTouchEvent() {
        ViewParent parent = getParent();
        if (parent != null) {
            parent.requestDisallowInterceptTouchEvent(true);
        }
    }
    private void rotateWheel(float degree) {
        // wrapped delta is only used for the range check; the matrix rotates by the raw degree
        float wrapped = degree;
        if (degree > 300) wrapped = degree - 360;
        else if (degree < -300) wrapped = 360 + degree;
        float new_dregree = totalDegree + wrapped;

        if (new_dregree > MAX_ROTA_ANGLE || new_dregree < 0) {
        } else {
        matrix.postRotate(degree, wheelWidth / 2, wheelHeight / 2);
        setImageMatrix(matrix);

        totalDegree = new_dregree % 360;
        if (totalDegree < 0) totalDegree += 360;

        sweepAngle = totalDegree;

        mprogress = (int) (sweepAngle / ratio);
        if (mProListener != null) {
            mProListener.onProgressChanged(this, mprogress);
        }
    }
    }

    /**
     * Folds the angle into 0..359, stores it in totalDegree and posts the difference as a
     * rotation. changedMatrix then rebuilds the matrix from sweepAngle, so the drawn position
     * follows sweepAngle.
     */
    private void setProgressAngle(float angle) {
        float delta = Math.abs(angle) % 360 - totalDegree;
        totalDegree = Math.abs(angle) % 360;
        matrix.postRotate(delta, wheelWidth / 2, wheelHeight / 2);
        changedMatrix();
        setImageMatrix(matrix);
    }

    private void updateArc(float x, float y) {
        float cx = this.getWidth() / 2;
        float cy = this.getHeight() / 2;
        // atan2 on screen coordinates grows clockwise because y points down; a touch straight
        // below the center gives 90.
        float angle = (float) Math.toDegrees(Math.atan2(y - cy, x - cx));
        // Shifts so that 0 is the knob's zero position: that touch becomes (90 - 121 + 360) % 360
        // = 329.
        angle = (angle - START_ANGLE + 360) % 360;

        float sweep = sweepAngle;

        sweepAngle = angle;

        // A jump of more than half a turn from the previous sweep means the finger crossed the gap
        // between the arc's ends. From sweep 0 to 329, 0 < 329 - 180 holds, so sweepAngle becomes
        // 0 - 180. That is under 5 and snaps to 0, so the knob stays at its low end instead of
        // leaping to the top.
        if (sweep > angle + 180 || sweep < angle - 180) {
            sweepAngle = (sweep < angle + 180 ? sweep - 180 : sweep);
            if (sweepAngle < 5) {
                sweepAngle = 0;
            }
        }

        if (sweepAngle <= 0) sweepAngle = 0;

        // Clamps to the arc. With max 100, a sweep of 121 gives progress (int)(121 / 2.42) = 50.
        if (sweepAngle >= MAX_ROTA_ANGLE) sweepAngle = MAX_ROTA_ANGLE;

        changedMatrix();

        mprogress = (int) (sweepAngle / ratio);

        if (mProListener != null) {
            mProListener.onProgressChanged(this, mprogress);
        }

        invalidate();
    }

    public void setProgressChangeListener(OnProgressChangeListener listener) {
        this.mProListener = listener;
    }

    /**
     * Recomputes ratio only; the current sweep is not moved, so the next reported progress uses
     * the new scale. A max of 0 makes the float ratio infinite, and progress then reads 0.
     */
    public void setMax(int max){
        this.mMax = max;
        ratio = ((MAX_ROTA_ANGLE / PROG_RATIO)) / mMax;
    }

    /**
     * progress is not clamped to 0..max. Before the first size change only sweepAngle is stored,
     * and the next onDraw applies it.
     */
    public void setProgress(int progress){
        this.mprogress = progress;
        sweepAngle = progress * ratio;
        if (wheelHeight != 0 && wheelWidth != 0) {
            setProgressAngle(sweepAngle);
            invalidate();
        }
    }
}
