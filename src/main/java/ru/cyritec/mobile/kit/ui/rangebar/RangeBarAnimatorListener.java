/*
 * Applies each ValueAnimator frame to one stored view through a static helper: mode 0 updates a
 * SeekBar's progress, and any other mode updates a TextView's text size.
 */
package ru.cyritec.mobile.kit.ui.rangebar;

import android.animation.ValueAnimator;
import android.widget.TextView;

import ru.cyritec.mobile.kit.utils.TextViewExtensionKt;

public final class RangeBarAnimatorListener implements ValueAnimator.AnimatorUpdateListener {
    // Selects which view the animation updates.
    public final int mode;
    /**
     * Declared as Object and cast per mode, so it must be a SeekBar for mode 0 and a TextView
     * otherwise.
     */
    public final Object view;

    public RangeBarAnimatorListener(Object view, int mode) {
        this.mode = mode;
        this.view = view;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animator) {
        switch (this.mode) {
            case 0: {
                SeekBar.updateProgress((SeekBar)this.view, animator);
                return;
            }
            default: {
                TextViewExtensionKt.updateTextSize((TextView)this.view, animator);
            }
        }
    }
}
