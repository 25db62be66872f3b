package ru.cyritec.mobile.kit.utils

import android.app.Activity
import android.view.Window
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager

object ActivityUtils {

    /**
     * Shows the sheet unless the manager's state is already saved, where a show would throw; a
     * sheet with the same tag already shown is not added twice.
     */
    fun showBottomSheetDialog(dialog: DialogFragment, manager: FragmentManager, tag: String?) {
        if (manager.isStateSaved || manager.isDestroyed) return
        // Callers pass "" for "no tag" (the QR preview shows its actions and about sheets both so).
        if (!tag.isNullOrEmpty() && manager.findFragmentByTag(tag) != null) return
        manager.beginTransaction().add(dialog, tag).commit()
    }

    /**
     * While disabled the window takes no touches.
     */
    fun setInteractionDisabled(activity: Activity?, disabled: Boolean) {
        activity?.window?.let { setInteractionDisabled(it, disabled) }
    }

    fun setInteractionDisabled(window: Window, disabled: Boolean) {
        if (disabled) {
            window.addFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        } else {
            window.clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE)
        }
    }
}

/**
 * Disables touches on the fragment's own window: the dialog's for a dialog fragment, else the
 * activity's.
 */
fun Fragment.setInteractionDisabled(disabled: Boolean) {
    val window = (this as? DialogFragment)?.dialog?.window ?: activity?.window ?: return
    ActivityUtils.setInteractionDisabled(window, disabled)
}
