/*
 * Helpers for an Activity or Fragment to block touches on the window, find the vToolbar view, load
 * strings with an empty fallback when detached, and handle back presses. Fragment versions reach
 * the window and context through requireActivity and requireContext.
 */
package ru.cyritec.core.feature.app.extension

import android.app.Activity
import android.view.View
import android.view.WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE
import androidx.activity.OnBackPressedCallback
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import ru.cyritec.core.R

/**
 * Write-only: true sets FLAG_NOT_TOUCHABLE so the window stops receiving touches, false clears it;
 * the hidden getter blocks reads from Kotlin.
 */
var Activity.interactionDisabled: Boolean
    set(value) {
        if (value) {
            window
                    .setFlags(
                            FLAG_NOT_TOUCHABLE,
                            FLAG_NOT_TOUCHABLE
                    )
        } else {
            window.clearFlags(FLAG_NOT_TOUCHABLE)
        }
    }
    @Deprecated(
            "This property used only for write",
            level = DeprecationLevel.HIDDEN
    )
    get() {
        throw NullPointerException()
    }

fun Activity.toolbar(view: View? = null): Toolbar =
        (if (view == null) this.findViewById<Toolbar>(R.id.vToolbar)
                else view.findViewById<Toolbar>(R.id.vToolbar))

/**
 * Without a view it searches the fragment's root view, which must already exist.
 */
fun Fragment.toolbar(view: View? = null): Toolbar =
        (if (view == null) requireView().findViewById<Toolbar>(R.id.vToolbar)
            else view.findViewById<Toolbar>(R.id.vToolbar))

fun Fragment.resourceString(
    @StringRes stringResId: Int
): String = try {
    // requireContext throws IllegalStateException on a detached fragment; that case returns an
    // empty string.
    requireContext().getString(stringResId)
} catch (e: IllegalStateException) {
    ""
}

fun Fragment.resourceString(
    @StringRes stringResId: Int,
    formatArgs: Any?
): String = try {
    // formatArgs fills a single format placeholder.
    requireContext().getString(stringResId, formatArgs)
} catch (e: IllegalStateException) {
    ""
}

var Fragment.interactionDisabled: Boolean
        set(value) {
            if (value) {
                requireActivity()
                        .window
                        .setFlags(
                                FLAG_NOT_TOUCHABLE,
                                FLAG_NOT_TOUCHABLE
                        )
            } else {
                requireActivity()
                        .window
                        .clearFlags(FLAG_NOT_TOUCHABLE)
            }
        }
        @Deprecated(
                "This property used only for write",
                level = DeprecationLevel.HIDDEN
        )
        get() {
            throw NullPointerException()
        }

fun Fragment.onBackPressed(action: () -> Unit) {
    // With the fragment as lifecycle owner, the callback acts only while the fragment is started
    // and is removed when the fragment is destroyed.
    requireActivity().onBackPressedDispatcher.addCallback(this, object: OnBackPressedCallback(true) {
        override fun handleOnBackPressed() {
            action()
        }
    })
}
