package tool;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

/** Update listener of the scan spinner's animation; the animator turns the view by itself. */
public class MyAnimatorUpdateListener implements ValueAnimator.AnimatorUpdateListener {
    private final ObjectAnimator anim;

    public MyAnimatorUpdateListener(ObjectAnimator anim) {
        this.anim = anim;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
    }
}
