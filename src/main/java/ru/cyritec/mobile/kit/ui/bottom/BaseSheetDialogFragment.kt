/*
 * Provides a base for bottom sheet dialogs: subclasses supply a layout id and build their views in
 * initUi, and once the view has been laid out the sheet is forced fully open. A state callback
 * then turns hiding into dismissal and collapsing into the close path. The dialog it builds clears
 * EditText focus and hides the keyboard on outside presses, and sends the back button to
 * onBackPressed. When show was given a colour, the dialog also swaps the navigation bar colour,
 * which onDismiss puts back. The colour arguments must reach show before the dialog is created,
 * because onCreateDialog reads them.
 */
package ru.cyritec.mobile.kit.ui.bottom

import android.app.Dialog
import android.content.Context
import android.content.DialogInterface
import android.graphics.Color
import android.graphics.Rect
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.FrameLayout
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cyritec.mobile.kit.utils.ActivityUtils
import ru.cyritec.uikit.R

abstract class BaseSheetDialogFragment : BottomSheetDialogFragment() {

    /**
     * Stays null until the posted block in onViewCreated runs. It is taken from the dialog's
     * design_bottom_sheet frame.
     */
    var behavior: BottomSheetBehavior<FrameLayout>? = null
    private var closeCallback: (() -> Unit)? = null
    private var dismissCallback: OnDismissCallback? = null
    /**
     * Kept so onDismiss can remove the same callback instance from behavior.
     */
    private var bottomSheetCallback: BottomSheetBehavior.BottomSheetCallback? = null
    private var navigationBarHexToColor: String? = null
    private var makeNavButtonsDark: Boolean = true
    /**
     * Holds the bar colour seen before the swap. While it is null, onDismiss leaves the bar alone.
     */
    private var savedNavigationBarColor: Int? = null

    abstract val layoutId: Int

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val layoutId = layoutId
        return inflater.inflate(layoutId, container, false)
    }

    open fun initAfter() = Unit

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initUi(view)
        // Deferred with post so the sheet container is looked up after the current pass. The setup
        // then expands the sheet and calls initAfter, so subclasses can already use behavior
        // there.
        view.post {
            dialog?.let {
                val bottomSheet = it.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
                behavior = BottomSheetBehavior.from(bottomSheet)
                behavior?.state = BottomSheetBehavior.STATE_EXPANDED
                // With a peek height of 0, a collapsed sheet shows nothing. Dragging down to that
                // state reaches initClose and then onCollapsed.
                behavior?.peekHeight = 0
                initAfter()
                val callback = object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        initClose(newState)
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
                }
                behavior?.addBottomSheetCallback(callback)
                bottomSheetCallback = callback
            }
        }
    }

    abstract fun initUi(view: View)

    override fun getTheme() =
        R.style.BottomSheetDialogTheme

    @Suppress("DEPRECATION")
    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val context = requireContext()
        val theme = theme

        val dialog = object : BottomSheetDialog(context, theme) {
            // Clears focus and hides the keyboard when touching outside the focused EditText
            override fun dispatchTouchEvent(event: MotionEvent): Boolean {
                // Only the press is examined. The event is still passed to super, so the tap
                // reaches its target after focus is cleared.
                if (event.action == MotionEvent.ACTION_DOWN) {
                    val currentFocusedView: View? = currentFocus
                    if (currentFocusedView is EditText) {
                        val outRect = Rect()
                        currentFocusedView.getGlobalVisibleRect(outRect)
                        if (!outRect.contains(event.rawX.toInt(), event.rawY.toInt())) {
                            currentFocusedView.clearFocus()
                            val imm =
                                this.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                            imm?.hideSoftInputFromWindow(currentFocusedView.windowToken, 0)
                        }
                    }
                }
                return super.dispatchTouchEvent(event)
            }

            // Replaces the dialog's default back handling; by default the fragment closes through
            // onCollapsed.
            override fun onBackPressed() {
                this@BaseSheetDialogFragment.onBackPressed()
            }
        }

        // The swap happens only when a hex string was passed to show and the API level is 26 or
        // higher. Color.parseColor throws IllegalArgumentException on a string it cannot parse.
        navigationBarHexToColor?.let { hexToColor ->
            if (Build.VERSION.SDK_INT >= 26) {
                if (makeNavButtonsDark) {
                    // Assigning systemUiVisibility replaces all existing flags. The light flags
                    // make the status and navigation bar icons dark.
                    dialog.window?.decorView?.systemUiVisibility =
                        View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR or View.SYSTEM_UI_FLAG_LIGHT_NAVIGATION_BAR
                }
                // Black is recorded when there is no window, and the following set then does
                // nothing.
                val currentColor = dialog.window?.navigationBarColor ?: Color.BLACK
                dialog.window?.navigationBarColor = Color.parseColor(hexToColor)
                savedNavigationBarColor = currentColor
            }
        }

        return dialog
    }

    open fun onBackPressed() {
        onCollapsed()
    }

    /**
     * Runs the close listener before dismissing. It is reached from the back button and from the
     * collapsed state.
     */
    open fun onCollapsed() {
        closeCallback?.invoke()
        dialog?.dismiss()
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        if (Build.VERSION.SDK_INT >= 26) {
            // Restores the colour on the window of the dialog being dismissed, then detaches the
            // state callback so behavior no longer calls initClose.
            savedNavigationBarColor?.let { (dialog as? Dialog)?.window?.navigationBarColor = it }
        }
        dismissCallback?.onDismiss()
        bottomSheetCallback?.let { behavior?.removeBottomSheetCallback(it) }
    }

    fun setOnCloseListener(listener: () -> Unit) {
        closeCallback = listener
    }

    interface OnDismissCallback {
        fun onDismiss()
    }

    /**
     * Stores the options in fields before showing, because onCreateDialog reads them when the
     * dialog is built.
     */
    fun show(
        manager: FragmentManager,
        tag: String?,
        navigationBarHexToColor: String? = null,
        makeNavButtonsDark: Boolean = true
    ) {
        this.navigationBarHexToColor = navigationBarHexToColor
        this.makeNavButtonsDark = makeNavButtonsDark
        show(manager, tag)
    }

    override fun show(manager: FragmentManager, tag: String?) {
        ActivityUtils.showBottomSheetDialog(this, manager, tag)
    }

    /**
     * Only two states act. Hidden dismisses directly without the close listener, while collapsed
     * goes through onCollapsed, which runs it; other states are ignored.
     */
    open fun initClose(typeState: Int) {
        when (typeState) {
            BottomSheetBehavior.STATE_HIDDEN -> dialog?.dismiss()
            BottomSheetBehavior.STATE_COLLAPSED -> onCollapsed()
        }
    }

    companion object {
        const val ARG_CONTENT = "content"
        const val ARG_TITLE = "title"
        const val ARG_TAG = "ARG_TAG"
    }

    /**
     * Looks the behavior up anew instead of using the field, so it also works before the posted
     * setup has run. It does nothing when there is no BottomSheetDialog.
     */
    open fun expandSheet() {
        val dialog = dialog as? BottomSheetDialog
        if (dialog != null) {
            val bottomSheet = dialog.findViewById<View>(R.id.design_bottom_sheet) as FrameLayout
            BottomSheetBehavior.from(bottomSheet).state = BottomSheetBehavior.STATE_EXPANDED
        }
    }
}
