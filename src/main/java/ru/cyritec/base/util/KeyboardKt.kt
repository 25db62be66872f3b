/*
 * Shows and hides the soft keyboard through InputMethodManager, attaches touch listeners that hide
 * it, and builds global-layout listeners that infer keyboard height or visibility from how much of
 * the window is covered. The two listener builders only return the object. The caller must add it
 * to a ViewTreeObserver and remove it later, and each instance keeps its own last-seen state.
 */
package ru.cyritec.base.util

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.os.Handler
import android.util.TypedValue
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.inputmethod.InputMethodManager
import android.widget.EditText

import androidx.fragment.app.Fragment

import ru.cyritec.mobile.kit.utils.KeyboardUtils

fun showKeyboard(view: View?) {
    val activity = view?.context as? Activity
    if (view != null && activity != null) {
        // Handler() binds to the calling thread's looper; posting lets the focus request settle
        // before showSoftInput.
        Handler().post {
            view.requestFocus()
            val imm = activity.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
    // Runs immediately for any non-null view, in addition to the posted call above, and uses
    // toggleSoftInput with SHOW_FORCED.
    if (view != null) {
        val context: Context? = view.context
        if (context != null) {
            view.requestFocus()
            val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
            imm?.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0)
        }
    }
}

fun Fragment.showKeyboard(view: View) {
    activity?.let {
        Handler().post {
            view.requestFocus()
            val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager?
            imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
        }
    }
}

fun hideSoftKeyboard(view: View?) {
    val context = view?.context
    if (context is Activity) {
        val imm = context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // Uses the given view's token, else that of the activity's focused view; with neither, or
        // with a non-Activity context, nothing happens.
        val token = view?.windowToken ?: (if (context.currentFocus != null) context.currentFocus?.windowToken else null)
        token?.let { windowToken -> imm.hideSoftInputFromWindow(windowToken, 0) }
    }
}

fun Activity.hideKeyboard() {
    val view: View? = currentFocus
    if (view != null) {
        val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        imm.hideSoftInputFromWindow(view.windowToken, 0)
    }
}

fun Fragment.hideSoftKeyboard(view: View? = null) {
    activity?.let {
        val imm = it.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        val token = view?.windowToken ?: (if (it.currentFocus != null) it.currentFocus?.windowToken else null)
        token?.let { windowToken -> imm.hideSoftInputFromWindow(windowToken, 0) }
    }
}

fun Activity.applyTouchToHideKeyboardSingle(view: View) {
    view.applyTouchToHideKeyboardSingle()
}

fun Fragment.applyTouchToHideKeyboardSingle(view: View) {
    view.applyTouchToHideKeyboardSingle()
}

fun Activity.applyTouchToHideKeyboard(view: View) {
    view.applyTouchToHideKeyboard()
}

fun Fragment.applyTouchToHideKeyboard(view: View) {
    view.applyTouchToHideKeyboard()
}

// Hides the keyboard on touches of this view and, recursively, of all its children except edit fields
@SuppressLint("ClickableViewAccessibility")
private fun View.applyTouchToHideKeyboard() {
    if (this !is EditText) {
        // Returning false leaves the event unconsumed, so normal touch handling still runs;
        // setOnTouchListener replaces any existing listener.
        setOnTouchListener { v, _ ->
            KeyboardUtils.hideKeyboard(v)
            false
        }
    }
    if (this is ViewGroup) {
        for (i in 0 until childCount) {
            val childView = getChildAt(i)
            childView.applyTouchToHideKeyboard()
        }
    }
}

@SuppressLint("ClickableViewAccessibility")
private fun View.applyTouchToHideKeyboardSingle() {
    // Unlike the recursive variant, this sets the listener on this view only and does not skip
    // EditText.
    setOnTouchListener { v, _ ->
        KeyboardUtils.hideKeyboard(v)
        false
    }
}

fun View.keyboardHeightListener(
    listener: OnKeyboardHeightListener,
): ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
    // Starts at 0, so no callback fires until a nonzero difference appears; afterwards it fires
    // only on changes.
    private var currentHeight = 0

    override fun onGlobalLayout() {
        val contentHeight = this@keyboardHeightListener.height
        val visibleHeight = Rect().apply {
            this@keyboardHeightListener.getWindowVisibleDisplayFrame(this)
        }.let { it.bottom - it.top }

        // Example: a view 2000 px tall with a visible frame 1200 px tall reports 800; this uses
        // this view's height, not the root's.
        val keyboardHeight = contentHeight - visibleHeight
        if (currentHeight != keyboardHeight) {
            currentHeight = keyboardHeight
            listener.onKeyboardHeightChanged(currentHeight)
        }
    }
}

fun View.keyboardLayoutListener(
    listener: OnKeyboardVisibilityListener,
): ViewTreeObserver.OnGlobalLayoutListener = object : ViewTreeObserver.OnGlobalLayoutListener {
    var alreadyOpen = false
    val defaultKeyboardHeightDP = 100
    // 148 dp threshold; at density 2.0 that is 296 px, so a covered height of 100 px counts as
    // hidden and 800 px as shown.
    val estimatedKeyboardDP = defaultKeyboardHeightDP + 48
    val rect = Rect()

    override fun onGlobalLayout() {
        val estimatedKeyboardHeight = TypedValue.applyDimension(
            TypedValue.COMPLEX_UNIT_DIP,
            estimatedKeyboardDP.toFloat(),
            this@keyboardLayoutListener.resources.displayMetrics,
        ).toInt()
        this@keyboardLayoutListener.getWindowVisibleDisplayFrame(rect)
        val heightDiff = this@keyboardLayoutListener.rootView.height - (rect.bottom - rect.top)
        val isShown = heightDiff >= estimatedKeyboardHeight
        // Only transitions are reported; since alreadyOpen starts false, a keyboard that starts
        // hidden triggers no callback.
        if (isShown == alreadyOpen) {
            return
        }
        alreadyOpen = isShown
        listener.onKeyboardVisibilityChanged(isShown)
    }
}
