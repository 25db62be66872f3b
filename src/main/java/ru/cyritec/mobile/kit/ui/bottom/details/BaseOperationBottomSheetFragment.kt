/*
 * Builds a full-height bottom sheet dialog around a shared layout whose header, bottom buttons and
 * colour come from subclasses, with a list of operation items in the middle. onCreateDialog
 * inflates the layout through getContentView; once the dialog is shown, onDialogShown sizes the
 * sheet, clears its background and calls onDialogCreated. A MotionLayout moves the list between
 * preStart, start, end and hide states, and ActiveTransition tracks which transition is running
 * and how far it has got. Progress display locks the fragment, the host activity and cancelling
 * together, and setLocked(false) in onDestroyView releases that lock. withPermission requests
 * runtime permissions through launchers created with the fragment, and the latest callback
 * receives the result.
 */
package ru.cyritec.mobile.kit.ui.bottom.details

import android.Manifest
import android.annotation.SuppressLint
import android.app.Dialog
import android.content.DialogInterface
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.widget.FrameLayout
import android.widget.Toast
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.motion.widget.MotionLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.SimpleItemAnimator
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cyritec.mobile.kit.ui.bottom.SwipeDetectorTouchListener
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.DetailOperationAdapter
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.ui.message.BottomMessage
import ru.cyritec.mobile.kit.utils.ActivityUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.setInteractionDisabled
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.BaseOperationBottomSheetBinding

/**
 * Suppresses deprecation warnings for the whole class, which uses APIs such as stableInsetBottom
 * and getIdentifier.
 */
@Suppress("DEPRECATION")
abstract class BaseOperationBottomSheetFragment : BottomSheetDialogFragment(), OperationBottomSheetListener {

    /**
     * Inflated the first time it is read, normally from getContentView during onCreateDialog, so
     * every later access reuses the same views.
     */
    val binding by lazy {
        BaseOperationBottomSheetBinding.inflate(layoutInflater)
    }

    /**
     * The fragment passes itself to the adapter, so item events reach its
     * OperationBottomSheetListener methods.
     */
    internal val adapter = DetailOperationAdapter(this)

    /**
     * Stays null until the first transition completes at start; setupMotion then stores the list's
     * measured height here and skips that setup on later arrivals.
     */
    var startHeight: Int? = null

    /**
     * Set by getContentView to rebuild the header, header colour and bottom container; updateForm
     * invokes it and does nothing before it is set.
     */
    var updateListener: (() -> Unit)? = null

    /**
     * Holds only the callback from the latest withPermission call, so an earlier pending request
     * reports its result to the newer callback.
     */
    private var callbackPermission: ((Boolean) -> Unit)? = null

    private val activeTransition = ActiveTransition()

    /**
     * Both launchers are created as property initializers because registerForActivityResult must
     * be called before the fragment is created.
     */
    private val permReqLauncher: ActivityResultLauncher<String> =
        registerForActivityResult(ActivityResultContracts.RequestPermission(), ::onSinglePermissionResult)

    private val permReqMultiLauncher: ActivityResultLauncher<Array<String>> =
        registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions(), ::onMultiPermissionResult)

    abstract val headerColor: Int

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = BottomSheetDialog(requireContext(), theme)
        val contentView = getContentView()
        dialog.setOnShowListener { di -> onDialogShown(dialog, di) }
        dialog.setContentView(contentView)
        return dialog
    }

    /**
     * Unlocks the fragment and activity first, so closing the sheet during progress does not leave
     * the activity disabled.
     */
    override fun onDestroyView() {
        setLocked(false)
        adapter.clearItemButtons()
        super.onDestroyView()
    }

    abstract fun setupHeader(header: ViewGroup)

    abstract fun setupBottomContainer(bottomContainer: ViewGroup): Boolean

    /**
     * Runs the preStart transition only from the preStart state; calls made in any other state do
     * nothing.
     */
    fun expandContentView() {
        val motionLayout = binding.motionLayout
        if (motionLayout.currentState == R.id.preStart) {
            motionLayout.setTransition(R.id.transitionPreStart)
            motionLayout.transitionToEnd()
        }
    }

    /**
     * Blocks touches on this fragment and on the host activity, and stops back or outside taps
     * from cancelling while progress is visible.
     */
    private fun setLocked(progressVisible: Boolean) {
        setInteractionDisabled(progressVisible)
        ActivityUtils.setInteractionDisabled(requireActivity(), progressVisible)
        isCancelable = !progressVisible
    }

    private fun onDialogShown(dialog: BottomSheetDialog, di: DialogInterface?) {
        val d = di as BottomSheetDialog
        setupFullHeight(d, getNavigationInsets(dialog.window))
        setupBackground(d)
        onDialogCreated()
    }

    /**
     * The lock changes before the dialog is checked, so it applies even when no dialog or progress
     * view exists; INVISIBLE keeps the progress view's layout space.
     */
    fun setProgressVisibility(visible: Boolean) {
        setLocked(visible)
        val dialog = dialog ?: return
        val view = dialog.findViewById<View>(R.id.clProgress) ?: return
        view.visibility = if (visible) View.VISIBLE else View.INVISIBLE
        view.isEnabled = !visible
    }

    /**
     * Gives the root the window size, which is the screen height minus the status bar, and turns
     * off change animations so updated items do not crossfade.
     */
    private fun getContentView(): View {
        binding.root.layoutParams = ViewGroup.LayoutParams(windowWidth, windowHeight)
        val itemAnimator = binding.contentView.itemAnimator
        if (itemAnimator is SimpleItemAnimator) {
            itemAnimator.supportsChangeAnimations = false
        }
        binding.root.layoutParams = ViewGroup.LayoutParams(windowWidth, windowHeight)
        binding.contentView.adapter = adapter

        // Repeats the three setup calls below so that updateForm can rebuild the header and
        // buttons after the data changes.
        updateListener = {
            setupHeader(binding.llHeader)
            setHeaderColor(binding.headerBackground, headerColor)
            setBottomContainerVisibility(binding.root, setupBottomContainer(binding.buttonContainer))
        }

        setupHeader(binding.llHeader)
        setHeaderColor(binding.headerBackground, headerColor)
        setBottomContainerVisibility(binding.root, setupBottomContainer(binding.buttonContainer))
        setOutSide(binding.root)
        return binding.root
    }

    /**
     * The separator follows the button container, so neither one shows when setupBottomContainer
     * returns false.
     */
    private fun setBottomContainerVisibility(view: View, isExistBottomContainer: Boolean) = with(binding) {
        buttonContainer.visibility = if (isExistBottomContainer) View.VISIBLE else View.GONE
        sepButton.visibility = if (isExistBottomContainer) View.VISIBLE else View.GONE
    }

    fun setupHeaderBackground(color: Int) {
        val background = binding.headerBackground
        setHeaderColor(background, color)
    }

    /**
     * mutate() gives this view its own drawable state, so tinting does not recolour other views
     * that share the same background resource.
     */
    private fun setHeaderColor(view: View, color: Int) {
        val mutatedDrawable = view.background.mutate()
        mutatedDrawable.setTint(color)
        view.background = mutatedDrawable
    }

    private fun setOutSide(view: View) = with(binding) {
        touchOutside.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Makes the sheet container transparent so only the layout's own background shows, and a click
     * that reaches the container dismisses the dialog.
     */
    private fun setupBackground(dialog: BottomSheetDialog) {
        val bottomSheetView = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        bottomSheetView?.setBackgroundColor(Color.TRANSPARENT)
        bottomSheetView?.setDebouncedClickListener {
            dismiss()
        }
    }

    /**
     * Uses the touch_outside view's height when that view exists, otherwise window height plus
     * navigation insets; for example heightPixels 2400, status bar 80 and navigation 120 give 2320
     * + 120 = 2440.
     */
    private fun setupFullHeight(dialog: BottomSheetDialog, navigationInsetsHeight: Int) {
        val rootView = dialog.findViewById<ConstraintLayout>(R.id.rootView)
        val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
        val outside = dialog.findViewById<View>(R.id.touch_outside)

        bottomSheet?.let {
            val behavior = BottomSheetBehavior.from(it)
            val layoutParams = bottomSheet.layoutParams
            val fullHeight = windowHeight + navigationInsetsHeight
            outside?.let {
                layoutParams?.height = it.height
            } ?: run {
                layoutParams?.height = fullHeight
            }
            bottomSheet.layoutParams = layoutParams
            rootView?.let {
                val layoutParam = rootView.layoutParams
                outside?.let {
                    layoutParam.height = it.height
                } ?: run {
                    layoutParam.height = fullHeight
                }
                rootView.layoutParams = layoutParam
            }

            // The sheet opens fully expanded with a zero peek height; the callback then dismisses
            // the dialog whenever it collapses or hides, so no partly open state stays on screen.
            behavior.state = BottomSheetBehavior.STATE_EXPANDED
            behavior.isHideable = true
            behavior.peekHeight = 0
            behavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(bottomSheet: View, newState: Int) {
                    if (newState == BottomSheetBehavior.STATE_COLLAPSED ||
                        newState == BottomSheetBehavior.STATE_HIDDEN
                    ) {
                        dialog.dismiss()
                    }
                }

                override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    // unused
                }
            })
        }
    }

    /**
     * Prefers the stable bottom inset of the attached window and returns it even when it is 0; the
     * system navigation_bar_height dimension is read only when the insets are unavailable, and 0
     * is returned if that dimension is missing.
     */
    private fun getNavigationInsets(window: Window?): Int {
        var resultValue = window?.decorView?.rootWindowInsets?.stableInsetBottom
        if (resultValue != null) return resultValue
        val resourceId: Int = resources.getIdentifier("navigation_bar_height", "dimen", "android")
        resultValue = if (resourceId > 0) {
            resources.getDimensionPixelSize(resourceId)
        } else {
            0
        }
        return resultValue
    }

    /**
     * The same callback runs for OK and for any other dismissal, so with closeScreen true the
     * sheet closes whichever way the message is closed.
     */
    fun showDialogMessage(message: String, closeScreen: Boolean) {
        val callback: () -> Unit = {
            if (closeScreen) {
                dismissAllowingStateLoss()
            }
        }
        MessageDialog.showBaseMessage(
            activity,
            title = R.string.dialog_error_title_base,
            message = message,
            listenerOk = { dialogInterface, _ ->
                dialogInterface.cancel()
                callback()
            },
            dismissListener = { callback() },
        )
    }

    /**
     * Routes swipes on the list to switch between the start and hide transitions, and the
     * transition listener keeps activeTransition in line with what MotionLayout is doing.
     */
    @SuppressLint("ClickableViewAccessibility")
    fun setupMotion() {
        val motionLayout = binding.motionLayout
        // Each swipe direction acts only when the opposite transition is current and at rest,
        // which stops repeated swipes from switching transitions while one is still moving.
        val swipeDetectorTouchListener = SwipeDetectorTouchListener(
            movingTop = {
                if (activeTransition.name == ActiveTransition.START && activeTransition.isTransitionFinal()) {
                    activeTransition.name = ActiveTransition.HIDE
                    motionLayout.getTransition(R.id.transitionStart).setEnable(false)
                    motionLayout.getTransition(R.id.transitionHide).setEnable(true)
                    motionLayout.setTransition(R.id.transitionHide)
                    motionLayout.transitionToStart()
                }
            },
            movingBottom = {
                if (activeTransition.name == ActiveTransition.HIDE && activeTransition.isTransitionFinal()) {
                    activeTransition.name = ActiveTransition.START
                    motionLayout.getTransition(R.id.transitionStart).setEnable(true)
                    motionLayout.getTransition(R.id.transitionHide).setEnable(false)
                    motionLayout.setTransition(R.id.transitionStart)
                    motionLayout.transitionToStart()
                }
            }
        )
        binding.contentView.setOnTouchListener(swipeDetectorTouchListener)
        motionLayout.setTransitionListener(object : MotionLayout.TransitionListener {
            override fun onTransitionStarted(layout: MotionLayout?, startId: Int, endId: Int) {
                if (startId == R.id.start && endId == R.id.end) {
                    activeTransition.name = ActiveTransition.START
                }
                if (startId == R.id.start && endId == R.id.hide) {
                    activeTransition.name = ActiveTransition.HIDE
                }
            }

            override fun onTransitionChange(layout: MotionLayout?, startId: Int, endId: Int, progress: Float) {
                if (startId == R.id.start && endId == R.id.end) {
                    activeTransition.name = ActiveTransition.START
                    activeTransition.position = progress
                }
                // When the start-to-hide transition returns to progress 0, it gives control back
                // to transitionStart and re-enables it, so a hide that is dragged back fully
                // undoes itself.
                if (startId == R.id.start && endId == R.id.hide) {
                    if (progress == 0f) {
                        activeTransition.name = ActiveTransition.START
                        val transition = motionLayout.getTransition(R.id.transitionStart)
                        transition.setEnable(true)
                        motionLayout.getTransition(R.id.transitionHide).setEnable(false)
                        motionLayout.setTransition(R.id.transitionStart)
                        motionLayout.transitionToStart()
                    } else {
                        activeTransition.name = ActiveTransition.HIDE
                        activeTransition.position = progress
                    }
                }
            }

            // The first arrival at start records the list height, sets the base height from it and
            // disables transitionPreStart, so the preStart expansion can run only once.
            override fun onTransitionCompleted(layout: MotionLayout?, currentId: Int) {
                if (currentId == R.id.start && startHeight == null) {
                    val recyclerView = binding.contentView
                    val measuredHeight = recyclerView.measuredHeight
                    startHeight = measuredHeight
                    motionLayout.setBaseHeight(measuredHeight)
                    motionLayout.getTransition(R.id.transitionPreStart).setEnable(false)
                    motionLayout.setTransition(R.id.transitionStart)
                    motionLayout.transitionToStart()
                    motionLayout.getTransition(R.id.transitionStart).setEnable(true)
                }
                // Reaching the hide state completes a swipe-away, so the sheet dismisses.
                if (currentId == R.id.hide) {
                    dismiss()
                }
            }

            override fun onTransitionTrigger(
                layout: MotionLayout?,
                triggerId: Int,
                positive: Boolean,
                progress: Float,
            ) {
                // NOP
            }
        })
    }

    /**
     * Does nothing if the dialog or its message view is missing; otherwise isError selects the
     * error or the success style.
     */
    fun showMessage(message: String, isError: Boolean = false) {
        val dialog = dialog ?: return
        val bottomMessage = dialog.findViewById<BottomMessage>(R.id.bmMessage) ?: return
        if (isError) {
            bottomMessage.showErrorMessage(message)
        } else {
            bottomMessage.showSuccessMessage(message)
        }
    }

    fun showToast(text: String) {
        Toast.makeText(requireContext(), text, Toast.LENGTH_SHORT).show()
    }

    fun updateForm() {
        updateListener?.invoke()
    }

    fun updateItems(list: List<BaseItem>) {
        adapter.setItems(list)
    }

    /**
     * Returns before storing the callback when there is no activity, so the callback never runs.
     * An empty array reports true at once, and one permission uses the single launcher.
     */
    fun withPermission(permissions: Array<String>, callback: (Boolean) -> Unit) {
        if (activity == null) return
        callbackPermission = callback
        when (permissions.size) {
            0 -> callback(true)
            1 -> permissions.first().also {
                if (!isPermissionGranted(it)) {
                    permReqLauncher.launch(it)
                } else {
                    callbackPermission?.invoke(true)
                }
            }
            else -> {
                // If any permission is missing, the whole array is requested again, including
                // permissions already granted.
                if (permissions.map { isPermissionGranted(it) }.any { !it }) {
                    permReqMultiLauncher.launch(permissions.map { it }.toTypedArray())
                } else {
                    callbackPermission?.invoke(true)
                }
            }
        }
    }

    private fun onSinglePermissionResult(granted: Boolean) {
        callbackPermission?.invoke(granted)
    }

    /**
     * An empty result map counts as granted, because all() is true when there are no entries.
     */
    private fun onMultiPermissionResult(permissions: Map<String, Boolean>) {
        val permError = !permissions.entries.all { it.value }
        callbackPermission?.invoke(!permError)
    }

    /**
     * On Android R and later, write-external-storage counts as granted only when the app has
     * all-files access; any other permission is checked normally, and a detached fragment reports
     * false.
     */
    private fun isPermissionGranted(permission: String): Boolean {
        val context = context ?: return false
        return if (permission == Manifest.permission.WRITE_EXTERNAL_STORAGE && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Environment.isExternalStorageManager()
        } else {
            ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
        }
    }

    /**
     * Recomputed on every read from the current display metrics, for example 2400 pixels high
     * minus an 80-pixel status bar gives 2320.
     */
    private val windowHeight: Int get() = (resources.displayMetrics.heightPixels) - statusBarHeight

    private val windowWidth: Int get() = resources.displayMetrics.widthPixels

    /**
     * Read from the system status_bar_height dimension and falls back to 0 when that resource is
     * not found.
     */
    val statusBarHeight: Int
        get() {
            val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
            return if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
        }

    /**
     * For example, progress 0.0005f prints as 5.0E-4 and so counts as final, while 0.002f prints
     * as 0.002 and does not; name holds START or HIDE.
     */
    data class ActiveTransition(
        var name: Int = START,
        var position: Float = 0f,
    ) {
        // A position printed in exponent form is treated as the transition being at rest
        fun isTransitionFinal(): Boolean = position == 0f || position.toString().contains("E")

        companion object {
            const val START = 0
            const val HIDE = 1
        }
    }
}
