/*
 * View helpers for click debouncing, alpha fade-in and fade-out with a final visibility change,
 * size-change callbacks and recursive enabling. The debounced overloads all end in the
 * three-argument form, which uses a 400 ms interval when none is given. hide and show accept a
 * null receiver and run nothing in that case.
 */
package ru.cyritec.mobile.kit.utils

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.view.View
import android.view.ViewGroup

import androidx.core.view.children

import ru.cyritec.mobile.kit.ui.listeners.DebouncedClickListener

const val DEFAULT_SHOW_HIDE_ANIM_TIME = 500L

const val HIDE_FIELDS = true

fun View.setDebouncedClickListener(
  action: (View) -> Unit
) {
  // The fixed 400 ms interval and unlockOn false are the defaults that every shorter overload
  // supplies.
  setDebouncedClickListener(action, 400L, false)
}

fun View.setDebouncedClickListener(
  action: (View) -> Unit,
  unlockOn: Boolean = false
) {
  setDebouncedClickListener(action, 400L, unlockOn)
}

fun View.setDebouncedClickListener(
  action: (View) -> Unit,
  interval: Long,
  unlockOn: Boolean = false
) {
  // interval and unlockOn go to DebouncedClickListener, whose onDebouncedClick forwards the
  // clicked view to action.
  object : DebouncedClickListener(interval, unlockOn) {
    override fun onDebouncedClick(v: View) {
      action.invoke(v)
    }
  }.let(::setOnClickListener)
}

fun View?.hide(
  toVisibility: Int = View.GONE,
  duration: Long = DEFAULT_SHOW_HIDE_ANIM_TIME,
  onAnimationEnd: (() -> Unit)? = null
) {
  this?.let { view ->
    if (view.visibility == View.VISIBLE) {
      // Alpha is reset to 1 so the fade always runs from fully opaque, even if a previous
      // animation left it partway.
      view.alpha = 1.0f
      view.animate()
        .alpha(0f)
        .setDuration(duration)
        .setListener(
          object : AnimatorListenerAdapter() {
            override fun onAnimationEnd(animation: Animator) {
              // Visibility changes only after the fade finishes, so the view keeps its layout
              // space while fading; by default it becomes GONE.
              view.visibility = toVisibility
              onAnimationEnd?.let { it() }
            }
          }
        )
    }
  }
}

fun View?.show(
  duration: Long = DEFAULT_SHOW_HIDE_ANIM_TIME,
  onAnimationEnd: (() -> Unit)? = null,
  doOnStart: (() -> Unit)? = null,
) {
  this?.let { view ->
    if (view.visibility != View.VISIBLE) {
      // Alpha goes to 0 before the view becomes visible, so it cannot flash at full opacity before
      // the fade starts.
      view.alpha = 0f
      view.visibility = View.VISIBLE
      view.animate()
        .alpha(1f)
        .setDuration(duration)
        .setListener(
          object : AnimatorListenerAdapter() {
            override fun onAnimationStart(animation: Animator) {
              doOnStart?.invoke()
            }

            override fun onAnimationEnd(animation: Animator) {
              onAnimationEnd?.let { it() }
            }
          }
        )
    }
  }
}

// Calls the action when the view's size differs from its size before the layout pass
fun View.onSizeChange(
  action: View.() -> Unit
) =
  addOnLayoutChangeListener { view: View, _: Int, _: Int, _: Int, _: Int, oldLeft: Int, oldTop: Int, oldRight: Int, oldBottom: Int ->
    if (view.height != oldBottom - oldTop ||
      view.width != oldRight - oldLeft
    ) this.action()
  }

/**
 * Recurses through every descendant, so a whole subtree gets the same enabled state.
 */
fun View.setEnabledWithChilds(enabled: Boolean) {
  isEnabled = enabled
  if (this is ViewGroup && this.childCount > 0) {
    children.toList().forEach { child: View -> child.setEnabledWithChilds(enabled) }
  }
}
