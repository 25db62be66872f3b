/*
 * Animates views appearing, disappearing and resizing: fades, height expand and collapse, circular
 * reveals, colour sweeps, rotation, slides and an endless progress sweep. Every public method is a
 * stateless call on a single object. Views usually come in through a WeakReference; a method reads
 * it once, returns early if it is cleared, and then keeps the view strongly inside its listeners
 * until the animation ends. Most methods check ALLOWED. When it is false they skip the animation,
 * apply the final visibility or size at once, and in some cases call the given listener's start
 * and end callbacks straight away.
 */
package ru.cyritec.mobile.kit.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewAnimationUtils
import android.view.ViewGroup
import android.view.Window
import android.view.animation.AccelerateDecelerateInterpolator
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.Transformation
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.ViewPropertyAnimatorListener

import java.lang.ref.WeakReference

import kotlin.math.max
import kotlin.math.sqrt

import ru.cyritec.uikit.R

object AnimationUtils {
    /**
     * Milliseconds; no method shown here reads this value.
     */
    const val ANIMATION_DELAY = 500
    /**
     * Shared duration in milliseconds for the fade helpers and the colour sweep; expand, collapse,
     * rotate and the reveals take their own durations.
     */
    const val ANIMATION_DURATION = 300
    /**
     * A val fixed to true, so the animated branches are the ones that run. The else branches show
     * the end state each method must reach without animation.
     */
    val ALLOWED = true

    /**
     * Fades a view in when visibility is VISIBLE; any other value fades it out and ends at GONE,
     * so INVISIBLE is never kept. The listener gets onAnimationStart and onAnimationEnd but never
     * onAnimationCancel.
     */
    fun animateAlpha(viewRef: WeakReference<View>, visibility: Int,
                     listener: ViewPropertyAnimatorListener? = null) {
        val view = viewRef.get() ?: return
        if (ALLOWED) {
            if (visibility == View.VISIBLE) {
                // The property alpha is set to 1 before the fade. The AlphaAnimation only changes
                // how the view is drawn, so a view left at alpha 0 by another helper would
                // otherwise stay transparent.
                view.alpha = 1f
                view.visibility = View.VISIBLE
                val anim = AlphaAnimation(0f, 1f)
                anim.duration = ANIMATION_DURATION.toLong()
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        // Keeps full opacity once the fade has finished.
                        view.alpha = 1f
                        listener?.onAnimationEnd(view)
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        listener?.onAnimationStart(view)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        // Do nothing
                    }
                })
                view.startAnimation(anim)
            } else {
                // The view is made fully opaque and VISIBLE first so the fade-out can be seen even
                // if the view was hidden. The GONE state is applied only in onAnimationEnd.
                view.alpha = 1f
                view.visibility = View.VISIBLE
                val anim = AlphaAnimation(1f, 0f)
                anim.duration = ANIMATION_DURATION.toLong()
                anim.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        // GONE is set only after the fade finishes. If it were set earlier, the
                        // view would vanish at once and the fade would not be seen.
                        view.visibility = View.GONE
                        listener?.onAnimationEnd(view)
                    }

                    override fun onAnimationStart(animation: Animation?) {
                        listener?.onAnimationStart(view)
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        // Do nothing
                    }
                })
                view.startAnimation(anim)
            }
        } else {
            // With animation off the requested visibility is applied as given, including
            // INVISIBLE. Both listener callbacks then run synchronously in start-then-end order.
            view.visibility = visibility
            listener?.onAnimationStart(view)
            listener?.onAnimationEnd(view)
        }
    }

    /**
     * Plays a drawing-only fade between two alpha values. fillAfter keeps the last frame on
     * screen, but view.alpha and visibility are not changed, so later code reading alpha still
     * sees the old value.
     */
    fun animateAlphaChange(viewRef: WeakReference<View>, alphaFrom: Float, alphaTo: Float) {
        val view = viewRef.get() ?: return
        if (ALLOWED) {
            val anim = AlphaAnimation(alphaFrom, alphaTo)
            anim.duration = ANIMATION_DURATION.toLong()
            anim.fillAfter = true
            view.startAnimation(anim)
        }
    }

    /**
     * Shortcut for the three-argument version with isGone = true, so hiding ends at GONE.
     */
    fun animateAlphaOld(viewToAnimate: WeakReference<View?>, show: Boolean) {
        animateAlphaOld(viewToAnimate, show, true)
    }

    /**
     * Uses the property animator, which changes the real alpha, unlike the AlphaAnimation helpers
     * above. With show = false, isGone picks GONE or INVISIBLE as the end state.
     */
    fun animateAlphaOld(v: WeakReference<View?>, show: Boolean, isGone: Boolean) {
        val view = v.get() ?: return
        if (show) {
            if (ALLOWED) {
                // Starts from alpha 0 and only then makes the view VISIBLE, so it does not flash
                // at full opacity before the fade begins.
                view.alpha = 0f
                view.visibility = View.VISIBLE
                ViewCompat.animate(view)
                    .alpha(1f)
                    .setDuration(ANIMATION_DURATION.toLong())
                    .setListener(object : ViewPropertyAnimatorListener {
                        override fun onAnimationStart(view: View) {
                            // Do nothing
                        }

                        override fun onAnimationEnd(view: View) {
                            // Do nothing
                        }

                        override fun onAnimationCancel(view: View) {
                            // Do nothing
                        }
                    })
                    .start()
            } else {
                view.alpha = 1f
                view.visibility = View.VISIBLE
            }
        } else {
            if (ALLOWED) {
                // VISIBLE is forced so the fade-out plays even on a hidden view. Alpha is not
                // reset, so it fades from whatever value the view currently has.
                view.visibility = View.VISIBLE
                ViewCompat.animate(view)
                    .alpha(0f)
                    .setDuration(ANIMATION_DURATION.toLong())
                    .setListener(object : ViewPropertyAnimatorListener {
                        override fun onAnimationStart(view: View) {
                            // Do nothing
                        }

                        override fun onAnimationEnd(view: View) {
                            // Runs only on normal completion. If the fade is cancelled, the view
                            // stays VISIBLE at a partial alpha.
                            if (isGone) view.visibility = View.GONE
                            else view.visibility = View.INVISIBLE
                        }

                        override fun onAnimationCancel(view: View) {
                            // Do nothing
                        }
                    }).start()
            } else {
                if (isGone) view.visibility = View.GONE
                else view.visibility = View.INVISIBLE
            }
        }
    }

   /**
    * Overload with no listener.
    */
   fun collapse(v: WeakReference<View>, duration: Int) { collapse(v, duration, null) }

    /**
     * Shrinks a view from its current measured height to 0 and then sets it to GONE. A view that
     * is already GONE is left alone, and the listener is not called.
     */
    fun collapse(v: WeakReference<View>, duration: Int,
                 collapseListener: Animation.AnimationListener?) {
        val view = v.get() ?: return
        if (view.visibility == View.GONE) return
        // passed to the listener when no real animation is run
        val fakeAnimation = object : Animation() {}
        // Read once, before the animation starts, so every frame scales from the same starting
        // height.
        val initialHeight = view.measuredHeight
        if (ALLOWED) {
            val anim: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // Frame 0 is skipped so the layout is not touched before time moves. Example:
                    // with initialHeight 200 and interpolatedTime 0.25, the height becomes 200 -
                    // 50 = 150. At exactly 1 the view is set to GONE instead of height 0.
                    if (interpolatedTime != 0f) {
                        if (interpolatedTime == 1f) {
                            view.visibility = View.GONE
                        } else {
                            view.layoutParams.height = initialHeight - (initialHeight * interpolatedTime).toInt()
                            view.requestLayout()
                        }
                    }
                }

                // Tells the framework that the animation changes the view's layout bounds, so
                // layout runs on each frame.
                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            // Duration in milliseconds
            anim.duration = duration.toLong()
            // The listener receives the real animation's start, end and repeat events.
            if (collapseListener!=null) anim.setAnimationListener(collapseListener)
            view.startAnimation(anim)
        } else {
            view.visibility = View.GONE
            // No animation runs here, so the listener gets the empty Animation in start-then-end
            // order, after the view is already GONE.
            collapseListener?.onAnimationStart(fakeAnimation)
            collapseListener?.onAnimationEnd(fakeAnimation)
        }
    }
    
    /**
     * Delegates to the four-argument expand with no listener; its height argument is accepted but
     * not read there.
     */
    fun expand(viewRef: WeakReference<View>, duration: Int) { expand(viewRef, duration,null, null) }

    fun expand(viewRef: WeakReference<View>, duration: Int, expandListener: Animation.AnimationListener?) { expand(viewRef, duration, expandListener, null) }

    /**
     * Grows a view from 1 px to its natural height at the parent's width. The height argument is
     * not used; the target height always comes from measuring.
     */
    fun expand(viewRef: WeakReference<View>, duration: Int, expandListener: Animation.AnimationListener?, height: Int?) {
        val view = viewRef.get()
        if (view != null) {
            val v = view.parent as View
            // Measures at exactly the parent's width with no height limit, so measuredHeight is
            // the height the content wants at that width. The parent must already be laid out;
            // with a parent width of 0 the result is a zero-width measurement.
            view.measure(
                View.MeasureSpec.makeMeasureSpec(v!!.width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED))
            // Unlike the overload taking targetHeight, this one does not check the current
            // visibility; a visible view restarts from 1 px.
            val targtetHeight = view.measuredHeight
            // The view starts at 1 px, not 0, before it is made VISIBLE.
            view.layoutParams.height = 1
            view.visibility = View.VISIBLE
            val expandAnimation: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation?) {
                    // Example: with targtetHeight 120, a frame at 0.5 sets the height to 60. The
                    // last frame sets WRAP_CONTENT, so the view can still resize with its content
                    // after the animation.
                    view.layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                                                else (targtetHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            // This branch ignores ALLOWED and always animates.
            if (expandListener!=null) expandAnimation.setAnimationListener(expandListener)
            expandAnimation.duration = duration.toLong()
            view.startAnimation(expandAnimation)
        }
    }

    /**
     * Expands to a height chosen by the caller rather than a measured one. A view that is already
     * VISIBLE is left untouched.
     */
    fun expand(v: WeakReference<View>, duration: Int, targetHeight: Int) {
        val view = v.get() ?: return
        if (view.visibility == View.VISIBLE) return
        view.measure(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        if (ALLOWED) {
            view.layoutParams.height = 1
            view.visibility = View.VISIBLE
            val anim: Animation = object : Animation() {
                override fun applyTransformation(interpolatedTime: Float, t: Transformation) {
                    // The height scales linearly toward targetHeight; for example, 300 at 0.5
                    // gives 150. The final frame switches to WRAP_CONTENT, so the resting height
                    // comes from the content, not from targetHeight.
                    view.layoutParams.height = if (interpolatedTime == 1f) ViewGroup.LayoutParams.WRAP_CONTENT
                                               else (targetHeight * interpolatedTime).toInt()
                    view.requestLayout()
                }

                override fun willChangeBounds(): Boolean {
                    return true
                }
            }
            anim.duration = duration.toLong()
            view.startAnimation(anim)
        } else {
            // Without animation the height is fixed at targetHeight rather than WRAP_CONTENT. This
            // is the one place where the two branches end in different layout states.
            val params = view.layoutParams
            params.height = targetHeight
            view.layoutParams = params
            view.visibility = View.VISIBLE
            view.requestLayout()
        }
    }

    /**
     * Animates the max lines count of a [TextView] to [maxLines]
     */
    fun expandByMaxLines(view: WeakReference<TextView>, maxLines: Int) {
        val textView = view.get() ?: return
        if (ALLOWED) {
            // Animates the TextView's maxLines property through its setter, over a fixed 400 ms
            // rather than ANIMATION_DURATION. Starting from the current value, it steps through
            // the whole numbers up to maxLines.
            val animator = ObjectAnimator.ofInt(view.get(), "maxLines", maxLines)
            animator.duration = 400
            animator.start()
        } else {
            textView.maxLines = maxLines
        }
    }

    /**
     * Animates the property [propertyName] of the view to [finalPropertyValue].
     * Only Int and Float values are animated.
     */
    fun <T> animateViewPropertyChanging(view: WeakReference<View>, propertyName: String, finalPropertyValue: T,
                                        duration: Long, listener: Animator.AnimatorListener?) {
        val targetView = view.get() ?: return
        // The animator type is chosen from the runtime class of the value. For any other type,
        // animator is null, so no animator is created, the listener is not attached, and nothing
        // starts.
        val animator = when (finalPropertyValue) {
            is Int -> ObjectAnimator.ofInt(targetView, propertyName, finalPropertyValue)
            is Float -> ObjectAnimator.ofFloat(targetView, propertyName, finalPropertyValue)
            else -> null
        }
        // The listener is added before start so it can receive onAnimationStart.
        if (listener != null) animator?.addListener(listener)
        if (animator != null) {
            animator.duration = duration
            animator.start()
        }
    }

    /**
     * Loads a view animation from resources
     */
    fun loadViewAnimation(context: Context, animationResource: Int, fillAfter: Boolean = false,
                          duration: Long = 100L): Animation {
        // Loads the resource, then overrides its fill mode and duration. A duration set in the XML
        // is always replaced, by 100 ms unless the caller passes another value.
        val animation = android.view.animation.AnimationUtils.loadAnimation(context, animationResource)
        animation.fillAfter = fillAfter
        animation.duration = duration
        return animation
    }

    /**
     * Circular hide: a circle shrinks from radius view.width to 0 around the centre of the view's
     * left/right/top/bottom bounds, then the view is set to GONE or INVISIBLE.
     */
    fun hide(v: WeakReference<View>, isGone: Boolean) {
        val view = v.get() ?: return
        // A circular reveal can only be created for an attached view, so a detached view gets its
        // final visibility directly.
        if (view.isAttachedToWindow) {
            // get the center for the clipping circle
            val cx = (view.left + view.right) / 2
            val cy = (view.top + view.bottom) / 2

            // get the initial radius for the clipping circle
            val initialRadius = view.width

            if (ALLOWED) {
                // create the animation (the final radius is zero)
                val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, initialRadius.toFloat(), 0f)

                anim.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // make the view invisible when the animation is done
                        view.visibility = if (isGone) View.GONE else View.INVISIBLE
                    }
                })

                // start the animation
                anim.start()
            } else {
                view.visibility = if (isGone) View.GONE else View.INVISIBLE
            }
        } else view.visibility = if (isGone) View.GONE else View.INVISIBLE
    }

    /**
     * Hides the view with a 700 ms circular reveal that shrinks toward its right/top corner and
     * ends at GONE. With animation off it falls back to the fade-out path of animateAlpha.
     */
    fun hideReveal(view: View) {
        if (ALLOWED) {
            // get the center for the clipping circle
            val cx = view.right
            val cy = view.top

            // The starting radius is the diagonal, so the first frame covers the whole view. For a
            // 300 x 400 view that is 500.
            val finalRadius = Math.hypot(view.width.toDouble(), view.height.toDouble()).toInt()

            // create the animator for this view (performs a hide reveal)
            val anim = ViewAnimationUtils.createCircularReveal(
                view, cx, cy, finalRadius.toFloat(), 0f)
            anim.interpolator = AccelerateDecelerateInterpolator()

            anim.duration = 700
            anim.addListener(object : Animator.AnimatorListener {

                override fun onAnimationStart(animation: Animator) {

                }

                override fun onAnimationEnd(animation: Animator) {
                    // Only normal completion sets GONE. The cancel callback is empty, so a
                    // cancelled hide leaves the view VISIBLE and clipped.
                    view.visibility = View.GONE
                }

                override fun onAnimationCancel(animation: Animator) {

                }

                override fun onAnimationRepeat(animation: Animator) {

                }
            })
            anim.start()
        } else {
            animateAlpha(WeakReference<View>(view), View.GONE)
        }
    }

    /**
     * Circular show, the reverse of hide. The clip grows from 0 to the larger of width and height
     * around the centre of the view's bounds.
     */
    fun show(v: WeakReference<View>) {
        val view = v.get() ?: return
        if (view.isAttachedToWindow) {
            // get the center for the clipping circle
            val cx = (view.left + view.right) / 2
            val cy = (view.top + view.bottom) / 2

            // get the final radius for the clipping circle
            val finalRadius = max(view.width, view.height)

            if (ALLOWED) {
                // The animator is created before the view is made VISIBLE. The clip is in place by
                // the time the view is first drawn.
                val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, finalRadius.toFloat())
                // make the view visible and start the animation
                view.visibility = View.VISIBLE
                anim.start()
            } else {
                view.visibility = View.VISIBLE
            }
        } else view.visibility = View.VISIBLE
    }

    /**
     * Reveals the view from the top-right corner of the screen over 700 ms. The view is made
     * VISIBLE before the animator starts.
     */
    fun showReveal(view: View) {
        if (ALLOWED) {
            // previously invisible view
            view.visibility = View.VISIBLE

            // get the center for the clipping circle (top right corner of the screen)
            val cx = DisplayUtils.getScreenWidth(view.context)
            val cy = 0

            // get the final radius for the clipping circle
            val finalRadius = Math.hypot(DisplayUtils.getScreenWidth(view.context).toDouble(), DisplayUtils.getScreenHeight(view.context).toDouble()).toInt()

            // create the animator for this view (the start radius is zero)
            val anim = ViewAnimationUtils.createCircularReveal(
                view, cx, cy, 0f, finalRadius.toFloat())
            anim.interpolator = AccelerateDecelerateInterpolator()

            // make the view visible and start the animation
            anim.duration = 700
            anim.start()
        } else {
            // With animation off it falls back to animateAlpha's fade-in with no listener.
            animateAlpha(WeakReference<View>(view), View.VISIBLE)
        }
    }

    /**
     * Fades an overlay's background between transparent and the progressColor resource, with the
     * direction picked by visibility. The requested visibility is applied only when the colour
     * sweep ends, and then callback runs.
     */
    fun animateOverlayProgress(viewRef: WeakReference<View?>, window: Window,
                               visibility: Int, scroll: Boolean, callback: () -> Unit) {
        val view = viewRef.get() ?: return
        if (ALLOWED) {
            if (visibility == View.VISIBLE) {
                view.visibility = View.VISIBLE
                animateColorChange(viewRef, window, Color.TRANSPARENT, ContextCompat.getColor(view.context, R.color.progressColor), scroll) {
                    view.visibility = visibility
                    callback()
                }
            } else {
                // Even when hiding, the view is made VISIBLE first so the sweep toward transparent
                // can be seen. GONE or INVISIBLE is applied in the end callback.
                view.visibility = View.VISIBLE
                animateColorChange(viewRef, window, ContextCompat.getColor(view.context, R.color.progressColor), Color.TRANSPARENT, scroll) {
                    view.visibility = visibility
                    callback()
                }
            }
        } else {
            // With animation off, alpha is reset to 1, the visibility is applied and callback runs
            // synchronously.
            view.alpha = 1f
            view.visibility = visibility
            callback()
        }
    }

    /**
     * Runs an ARGB colour sweep and paints each frame onto the view's background and, when scroll
     * is true, onto the window's status bar. mStatusBarView is read once, and nothing afterwards
     * reads it.
     */
    fun animateColorChange(ref: WeakReference<View?>, window: Window, colorFrom: Int, colorTo: Int,
                                   scroll: Boolean, callback: () -> Unit) {
        val mStatusBarView: View? = ref.get()
        val colorAnimation = ValueAnimator.ofObject(ArgbEvaluator(), colorFrom, colorTo)
        // The duration is clamped to at least 300 ms. With ANIMATION_DURATION at 300 this gives
        // 300 ms, and a value of 200 would also give 300.
        colorAnimation.duration = (if (ANIMATION_DURATION < 300) 300 else ANIMATION_DURATION).toLong() // milliseconds
        colorAnimation.addUpdateListener { animator ->
            ref.get()?.setBackgroundColor(animator.animatedValue as Int)
            if (scroll) window.statusBarColor = (animator.animatedValue as Int)
        }
        colorAnimation.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animator: Animator) {
                //Do nothing
            }

            override fun onAnimationEnd(animator: Animator) {
                // Called only on normal completion. A cancelled sweep never runs the callback, so
                // the visibility set in animateOverlayProgress would not be applied.
                callback()
            }

            override fun onAnimationCancel(animator: Animator) {
                //Do nothing
            }

            override fun onAnimationRepeat(animator: Animator) {
                //Do nothing
            }
        })
        colorAnimation.start()
    }

   /**
    * Rotates the view from its current rotation to the absolute angle given in duration.
    * animationDuration is the time in milliseconds. This method does not check ALLOWED.
    */
   fun rotate(viewRef: WeakReference<View>, duration: Float, animated: Boolean = true, animationDuration: Int = 300,
              onAnimationEnd: () -> Unit = { }) {
        val v = viewRef.get()
        if (v == null) return
        val rotationFloat = ObjectAnimator.ofFloat(v, "rotation", v.rotation, duration)
        // When animated is false the duration is 0, but the animator still runs. onAnimationEnd
        // fires through the listener instead of being called directly.
        rotationFloat.duration = if (animated) animationDuration.toLong() else 0
        rotationFloat.addListener(object : Animator.AnimatorListener{
            override fun onAnimationStart(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationEnd(animation: Animator) {
                // The caller's callback runs only when the rotation ends normally, not when it is
                // cancelled.
                onAnimationEnd.invoke()
            }

            override fun onAnimationCancel(animation: Animator) {
                // Do nothing
            }

            override fun onAnimationRepeat(animation: Animator) {
                // Do nothing
            }
        })
        rotationFloat.start()
    }

    /**
     * Moves the view to translationY 40 and alpha 1 over 600 ms. Without animation it goes
     * straight to translationY 0 and alpha 1.
     */
    fun slideResultFromTop(v: WeakReference<View>) {

        val target = v.get()
        if (target == null) return
        if (ALLOWED) {

            ViewCompat.animate(target).translationY(40f).alpha(1f).setDuration(600).setListener(object : ViewPropertyAnimatorListener {
                override fun onAnimationStart(view: View) {
                    //Do nothing
                }

                override fun onAnimationEnd(view: View) {
                    // The listener is cleared first so the follow-up move back to 0 over 100 ms
                    // does not call this same onAnimationEnd again.
                    ViewCompat.animate(view).setListener(null).translationY(0f).setDuration(100)
                }

                override fun onAnimationCancel(view: View) {
                    //Do nothing
                }
            }).start()

        } else {
            target.translationY = 0f
            target.alpha = 1f
        }
    }

    /**
     * Slides in the target view
     *
     * @param v the target View weak reference
     */
    fun slideResultFromTopNew(v: WeakReference<View>) {

        val target = v.get()
        if (target == null) return
        if (ALLOWED) {

            if (v.get() == null) return
            ViewCompat.animate(target).translationY(0f).alpha(1f).setDuration(600).start()

        } else {
            target.translationY = 0f
            target.alpha = 1f
        }
    }

    /**
     * Animates a progress bar for the refresh.
     *
     * @param progressView the indeterminate bar view to be animated
     */
    fun startProgressAnimation(progressView: View) {

        // Made VISIBLE before the animator starts, so the sweep can be seen from the first frame.
        progressView.visibility = View.VISIBLE

        // Moves the view from 0 to 1500 px along X every 1000 ms and restarts forever. The
        // animator is not returned, so this method gives the caller no handle to stop it.
        val objectAnimator = ObjectAnimator.ofFloat(progressView, "translationX", 0f, 1500f)
        objectAnimator.duration = 1000
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.start()
    }

    /**
     * Returns an animator for this view so that it's animation can be controlled and cancelled if needed
     *
     * @param progressView the indeterminate bar view to be animated
     */
    fun startProgressAnimationAndGetAnimator(progressView: View): ObjectAnimator {

        progressView.visibility = View.VISIBLE

        // Same sweep as startProgressAnimation, but it returns the running animator so the caller
        // can cancel it and stop the infinite repeat.
        val objectAnimator = ObjectAnimator.ofFloat(progressView, "translationX", 0f, 1500f)
        objectAnimator.duration = 1000
        objectAnimator.repeatCount = ValueAnimator.INFINITE
        objectAnimator.start()

        return objectAnimator
    }

    /**
     * Returns distance between points
     *
     * @param pointOne point one
     * @param pointTwo point two
     */
    fun getDistance(pointOne: Pair<Int, Int>, pointTwo: Pair<Int, Int>): Double {
        val xPath = pointOne.component1() - pointTwo.component1()
        val yPath = pointOne.component2() - pointTwo.component2()
        // Euclidean distance computed in Int before converting. Example: (0,0) and (3,4) give 9 +
        // 16 = 25, and sqrt gives 5.0.
        return sqrt((xPath * xPath + yPath * yPath).toDouble())
    }

    /**
     * Shows view from startAnimationView
     *
     * @param v view reference
     * @param startAnimationView animation view
     */
    fun showCircular(v: WeakReference<View>, startAnimationView: View) {
        val view = v.get() ?: return
        if (view.isAttachedToWindow) {
            if (ALLOWED) {
                // get the center for the clipping circle
                val cx = (startAnimationView.left + startAnimationView.right) / 2
                val cy = (startAnimationView.top + startAnimationView.bottom) / 2

                // get biggest view bound
                val center = Pair(cx, cy)
                // Keeps the largest of the four corner distances, so the final circle covers the
                // whole view. Example: with the centre at (0,0) and the view at 0..300 x 0..400,
                // the corner (300,400) wins with 500.
                var distance = getDistance(center, Pair(view.left, view.top))
                if (getDistance(center, Pair(view.right, view.top)) > distance) distance =
                    getDistance(center, Pair(view.right, view.top))
                if (getDistance(center, Pair(view.right, view.bottom)) > distance) distance =
                    getDistance(center, Pair(view.right, view.bottom))
                if (getDistance(center, Pair(view.left, view.bottom)) > distance) distance =
                    getDistance(center, Pair(view.left, view.bottom))

                // create the animation (the start radius is zero)
                val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, 0f, distance.toFloat())

                // make the view visible and start the animation
                view.visibility = View.VISIBLE
                anim.start()
            }
            else view.visibility = View.VISIBLE
        }
        else view.visibility = View.VISIBLE
    }

    /**
     * Hides view into endAnimationView
     *
     * @param v view reference
     * @param isGone hides with gone if true or inivisible if false
     * @param endAnimationView animation view
     */
    fun hideCircular(v: WeakReference<View>, isGone: Boolean, endAnimationView: View)  {
        // Reverse of showCircular. The circle shrinks from the farthest corner toward the centre
        // of endAnimationView, then the view gets GONE or INVISIBLE.
        val view = v.get() ?: return
        if (view.isAttachedToWindow) {
            if (ALLOWED) {
                // get the center for the clipping circle
                val cx = (endAnimationView.left + endAnimationView.right) / 2
                val cy = (endAnimationView.top + endAnimationView.bottom) / 2

                // get biggest view bound
                val center = Pair(cx, cy)
                var distance = getDistance(center, Pair(view.left, view.top))
                if (getDistance(center, Pair(view.right, view.top)) > distance) distance =
                    getDistance(center, Pair(view.right, view.top))
                if (getDistance(center, Pair(view.right, view.bottom)) > distance) distance =
                    getDistance(center, Pair(view.right, view.bottom))
                if (getDistance(center, Pair(view.left, view.bottom)) > distance) distance =
                    getDistance(center, Pair(view.left, view.bottom))

                // create the animation (the final radius is zero)
                val anim = ViewAnimationUtils.createCircularReveal(view, cx, cy, distance.toFloat(), 0f)

                anim.addListener(object : AnimatorListenerAdapter() {
                    override fun onAnimationEnd(animation: Animator) {
                        super.onAnimationEnd(animation)
                        // make the view invisible when the animation is done
                        view.visibility = if (isGone) View.GONE else View.INVISIBLE
                    }
                })

                // start the animation
                anim.start()
            }
            else view.visibility = if (isGone) View.GONE else View.INVISIBLE
        }
        else view.visibility = if (isGone) View.GONE else View.INVISIBLE
    }

}
