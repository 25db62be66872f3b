/*
 * Shows a full-height, non-cancellable bottom sheet that hosts a nested navigation graph starting
 * at the OTP screen, fed by the extras of the intent given to newInstance. Its DI container
 * extends the app container with the page module and supplies a KeyIssueViewModel, which receives
 * the sheet's dragging state. When the dialog is shown, onShowDialog sizes and expands the sheet
 * and stores its behavior. onKeyConfirmed and onKeyCancelled run the caller's callback and then
 * dismiss.
 */
package ru.cyritec.paycontrol.presentation.sheet

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.SheetKeyIssueBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity

class KeyIssueSheetFragment : BottomSheetDialogFragment(), DIAware {

    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * Each fragment instance builds its own container, inheriting all bindings of KodeinDI.appDi
     * plus payControlPageModule; viewModel is resolved lazily from it on first access.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)

        import(payControlPageModule)
    }

    val viewModel: KeyIssueViewModel by instance()

    companion object {
        const val TAG = "KeyIssueSheet"
        const val PARAM_SMS_TYPE = "sms_type"

        const val SMS_TYPE_ISSUE = 0
        const val SMS_TYPE_CANCEL = 1
        const val SMS_TYPE_CONFIRM = 3

        // The intent and callbacks are stored directly on the new instance. A null callback means
        // the matching handler only dismisses.
        fun newInstance(
            intent: Intent,
            onKeyConfirmed: (() -> Unit)? = null,
            onKeyCancelled: (() -> Unit)? = null
        ): KeyIssueSheetFragment {
            return KeyIssueSheetFragment().apply {
                this.intent = intent
                this.onKeyConfirmed = onKeyConfirmed
                this.onKeyCancelled = onKeyCancelled
            }
        }

        // Stretches the sheet to the height of the activity content and reports dragging to the view model.
        fun onShowDialog(dialog: Dialog, fragment: KeyIssueSheetFragment, di: DialogInterface) {

            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The height is read from the activity's content view when the dialog is shown, so the
            // sheet covers that whole area.
            bottomSheet.layoutParams.height = fragment.requireActivity().findViewById<View>(android.R.id.content).height

            val behavior = BottomSheetBehavior.from(bottomSheet).also {
                fragment.behavior = it
            }

            behavior?.apply {
                // A peek height equal to the full height, together with the expanded state and
                // skipCollapsed, makes the sheet open fully with no half-open resting state.
                peekHeight = fragment.requireActivity().findViewById<View>(android.R.id.content).height
                state = BottomSheetBehavior.STATE_EXPANDED
                skipCollapsed = true
                fragment.setCancelable(false)
                addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                    override fun onStateChanged(bottomSheet: View, newState: Int) {
                        // Posts true only during STATE_DRAGGING; settling, expanded or any other
                        // state posts false.
                        fragment.viewModel.setDragging(newState == BottomSheetBehavior.STATE_DRAGGING)
                    }

                    override fun onSlide(bottomSheet: View, slideOffset: Float) {
                    }
                })
            }

        }
    }

    private lateinit var binding: SheetKeyIssueBinding

    private var intent: Intent? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null


    private var onKeyConfirmed: (() -> Unit)? = null
    private var onKeyCancelled: (() -> Unit)? = null

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Without an intent the sheet closes at once, since onViewCreated would have nothing to
        // start navigation with.
        if (intent == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)

        // Sizing runs in the show listener, after the dialog's bottom sheet view exists.
        dialog.setOnShowListener { onShowDialog(dialog, this, it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle(STYLE_NORMAL, theme)
        binding = SheetKeyIssueBinding.inflate(inflater)
        return binding.root
    }

    /**
     * Invokes the cancel callback if one was given, then dismisses; onKeyConfirmed does the same
     * with the confirm callback.
     */
    fun onKeyCancelled() {
        onKeyCancelled?.invoke()
        dismiss()
    }

    fun onKeyConfirmed() {
        onKeyConfirmed?.invoke()
        dismiss()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        intent?.run {
            // These extras are written into the caller's intent object itself, before its extras
            // bundle is handed to the graph as start arguments.
            putExtra("nav", PayControlActivity.NAVIGATION_OTP_REQUEST)
            putExtra("param_issuing_type", IssuingMode("request"))

            getNavHost().run {
                val graph = navInflater.inflate(R.navigation.pay_control_navigation)
                // The start destination is overridden to OTPFragment, whatever the graph itself
                // declares.
                graph.setStartDestination(R.id.OTPFragment)
                setGraph(graph, extras)
            }
        }
    }

    private fun getNavHost() =
        (childFragmentManager.findFragmentById(R.id.nav_sheet_container) as NavHostFragment).navController
}
