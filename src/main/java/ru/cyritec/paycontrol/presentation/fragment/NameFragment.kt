/*
 * Screen where the user names a key being issued. The entered name is checked against existing
 * names through OTPViewModel, and the app then navigates to PIN setup with the name, issuing mode,
 * OTP, QR code and demand taken from the fragment arguments. onViewCreated stores the issuing mode
 * that initData, the close button and navigation later read. In request mode the screen works
 * inside a sheet, using the parent fragment's nav controller and dismissing the sheet; otherwise
 * it uses the activity's nav host and finishes the activity. Keyboard height is tracked while
 * resumed and kept in the activity's PaycontrolViewModel so the bottom margin can be restored on
 * later resumes.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.text.Editable
import android.text.InputType
import android.text.method.SingleLineTransformationMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.os.bundleOf
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.OnKeyboardHeightListener
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base.util.keyboardHeightListener
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.TextChanger
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentKeyNameBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol.presentation.viewmodel.OTPViewModel
import ru.cyritec.paycontrol.presentation.viewmodel.PaycontrolViewModel
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand

class NameFragment: BaseVmFragment<OTPViewModel>(), OnKeyboardHeightListener {

    private lateinit var binding: FragmentKeyNameBinding

    /**
     * Extends the app container with the page module, which supplies otpViewModel.
     */
    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * Child container that extends the app-wide DI and adds the page module; otpViewModel is
     * resolved from it.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(payControlPageModule)
    }

    /**
     * Lazy cast to PayControlActivity, so it throws if the fragment is hosted elsewhere;
     * keyboardHeight stored here outlives this fragment.
     */
    private val paycontrolViewModel: PaycontrolViewModel by lazy {
        (requireActivity() as PayControlActivity).viewModel
    }
    private val otpViewModel: OTPViewModel by instance()

    override val layoutId: Int
        get() = R.layout.fragment_key_name

    companion object {
        /**
         * Argument key for the int mode passed to setBaseModel in initData.
         */
        const val PARAM_MODE = "otp_param_mode"
        const val MODE_VALUE_KEY_NAME = 2
    }

    /**
     * Created once and reused so that onPause and onDestroyView remove the same instance that
     * onResume added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Both values are copied from arguments in initData and forwarded unchanged to PIN setup.
     */
    private var qrCode = ""
    private var otp = ""

    private fun openSecureScreen(name: String) {
        val demand = arguments?.getParcelable<Demand>("demand")
        // If the chosen nav controller is null, the safe call skips navigation silently.
        val navController = if (viewModel.issuingMode.isRequestMode()) {
            parentFragment?.findNavController()
        } else {
            activity?.findNavController(R.id.nav_base_host_fragment)
        }
        navController?.safeNavigate(
            if (viewModel.issuingMode.isRequestMode()) {
                R.id.action_OTPFragment_to_setPINFragment_horizontal
            } else {
                R.id.action_OTPFragment_to_setPINFragment
            },
            bundleOf(
                "param_key_name" to name,
                "param_issuing_type" to viewModel.issuingMode,
                "param_otp" to otp,
                "param_qr_code" to qrCode,
                "set_pin_param_mode" to SetPINFragment.MODE_VALUE_KEY_ADD,
                "demand" to demand
            )
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = FragmentKeyNameBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewModel() {
        viewModel = otpViewModel
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Falls back to a default IssuingMode when the argument is absent.
        viewModel.issuingMode = arguments?.getParcelable<IssuingMode>("param_issuing_type") ?: IssuingMode()
    }

    private fun onAction() {
        // A null text returns without action; empty text is not rejected here, but the text
        // watcher keeps the button disabled for it.
        val name = binding.edtCode.text?.toString() ?: return
        // A duplicate name shows an error dialog and stops before navigation.
        if (viewModel.isExistName(name)) {
            ErrorDialog.showErrorDialog(context, R.string.error_user_name_exist)
            return
        }
        openSecureScreen(name)
    }

    private fun setGlobalLayoutListener(view: View) {
        if (layoutListener == null) { layoutListener = view.keyboardHeightListener(this) }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        layoutListener?.let { binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    override fun onResume() {
        super.onResume()
        setGlobalLayoutListener(binding.rootView)
        // After 500 ms the field takes focus. If no keyboard callback has set the margin yet, the
        // margin is set from the stored keyboardHeight, for example a height measured on an
        // earlier resume.
        delayAction(500){
            binding.edtCode.requestFocus()
            if (!viewModel.marginApplied) {
                DisplayUtils.setMargin(binding.llKeyboardClip, 0, 0, 0, paycontrolViewModel.keyboardHeight)
                binding.llKeyboardClip.show()
            }
        }
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // The progress overlay is visible only while the status is LOADING.
        binding.rlOtpProgress.visibility = if (status == Status.LOADING) {
            View.VISIBLE
        } else {
            View.GONE
        }
        if (status == Status.ERROR) {
            // Only a non-empty String message produces a dialog; other values are ignored.
            val message = viewModel.messageError.value
            if (message is String && message.isNotEmpty()) {
                ErrorDialog.showErrorDialog(context, message)
            }
        }
    }

    override fun onPause() {
        super.onPause()
        layoutListener?.let { binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    override fun onKeyboardHeightChanged(height: Int) {
        paycontrolViewModel.keyboardHeight = height
        // Marks the margin as set, so the delayed block in onResume does not reapply an older
        // stored height.
        viewModel.marginApplied = true
        DisplayUtils.setMargin(binding.llKeyboardClip, 0, 0, 0, height)
        binding.llKeyboardClip.show()
    }

    override fun initData() {
        activity?.initStatusBar(false, R.color.bg_title_root, R.color.white_second)
        if (viewModel.issuingMode.isRequestMode()) {
            // Request mode restyles root and toolbar with the bottom sheet background.
            binding.rootView.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog_fragment)
            binding.rlToolbar.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog_fragment)
        }
        // A missing mode argument becomes 0.
        val mode = arguments?.getInt(PARAM_MODE)?: 0
        qrCode = arguments?.getString("param_qr_code")?: ""
        otp = arguments?.getString("param_otp")?: ""

        viewModel.setBaseModel(mode)
        val demand = arguments?.getParcelable<Demand>("demand")
        // Pre-fills a demand's key name and enables the button directly, matching the watcher's
        // non-empty rule.
        if (demand != null && !demand.keyName.isNullOrEmpty()) {
            binding.edtCode.setText(demand.keyName)
            binding.btnActivate.isEnabled = true
            binding.btnActivateShadow.visibility = View.VISIBLE
        }
        binding.edtCode.inputType = InputType.TYPE_CLASS_TEXT
        binding.edtCode.setPadding(DisplayUtils.getPx(0), DisplayUtils.getPx(12), 0, DisplayUtils.getPx(15))
        // Only the left padding is reset here, keeping the top, right and bottom from the call
        // above: left getPx(0), top getPx(12), right 0, bottom getPx(15).
        binding.edtCode.setPadding(DisplayUtils.getPx(0), binding.edtCode.paddingTop, binding.edtCode.paddingRight, binding.edtCode.paddingBottom)
        binding.edtCode.transformationMethod = SingleLineTransformationMethod()
    }

    override fun initListeners() {
        super.initListeners()

        binding.btnActivate.setDebouncedClickListener {
            onAction()
        }

        binding.edtCode.addTextChangedListener(object : TextChanger() {
            override fun afterTextChanged(s: Editable?) {
                // Button enabled and shadow shown exactly when the text is non-empty.
                binding.btnActivate.isEnabled = !s.isNullOrEmpty()
                binding.btnActivateShadow.visibility = if (s.isNullOrEmpty()) View.GONE else View.VISIBLE
            }
        })

        binding.imgClose.setDebouncedClickListener {
            // In request mode the close button dismisses the sheet two fragment levels up; the
            // cast throws if that ancestor is not a KeyIssueSheetFragment.
            if (viewModel.issuingMode.isRequestMode()) {
                (parentFragment?.parentFragment as KeyIssueSheetFragment).dismiss()
            } else {
                requireActivity().finish()
            }
        }

        // Opens the soft keyboard on the name field as soon as the listeners are registered.
        KeyboardUtils.showKeyboard(binding.edtCode)
    }
}
