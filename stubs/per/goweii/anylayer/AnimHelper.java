// Stands in for AnyLayer's per.goweii.anylayer.AnimHelper: ready-made in/out animators for a layer's content.
package per.goweii.anylayer;

import android.animation.Animator;
import android.animation.ObjectAnimator;
import android.view.View;

public class AnimHelper {

    public static Animator createAlphaInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, 0f, 1f);
    }

    public static Animator createAlphaOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.ALPHA, target.getAlpha(), 0f);
    }

    /** Slides in from below the bottom edge of the parent. */
    public static Animator createBottomInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, belowParent(target), 0f);
    }

    public static Animator createBottomOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), belowParent(target));
    }

    /** Slides in from above the top edge of the parent. */
    public static Animator createTopInAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, -target.getBottom(), 0f);
    }

    public static Animator createTopOutAnim(View target) {
        return ObjectAnimator.ofFloat(target, View.TRANSLATION_Y, target.getTranslationY(), -target.getBottom());
    }

    private static float belowParent(View target) {
        View parent = (View) target.getParent();
        return parent != null ? parent.getHeight() - target.getTop() : target.getHeight();
    }
}
