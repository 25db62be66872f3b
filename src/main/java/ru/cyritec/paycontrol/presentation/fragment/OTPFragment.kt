/*
 * Collects a one-time SMS code, either filled in from a received SMS or typed by hand, and passes
 * it to OTPViewModel to issue, confirm or cancel a key, chosen by the sms_type argument.
 * onViewCreated reads the arguments and registers the SMS result launcher, initData sets the base
 * model from the mode argument, and initListeners attaches the view model observers and the
 * buttons. A completed code runs onAction after a 500 ms delay. The view model's validity,
 * countdown and status then lead to the key name screen, a dialog, or closing the host. In request
 * mode the host is a KeyIssueSheetFragment two fragment levels up; otherwise the activity is
 * finished.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.keyboardHeightListener
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.showKeyboard
import ru.cyritec.base.util.OnKeyboardHeightListener
import ru.cyritec.biometric.presentation.fragment.BaseSmsReceiverFragment
import ru.cyritec.biometric.presentation.fragment.SmsResultContract
import ru.cyritec.mobile.kit.ui.activity.initStatusBar
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.hide
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentSmsPinBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol.presentation.viewmodel.OTPViewModel
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand

/**
 * Активация или закрытие ключа через OTP сообщение из СМС
 */
class OTPFragment : BaseSmsReceiverFragment<OTPViewModel>(), OnKeyboardHeightListener {

    /**
     * PARAM_MODE is read in initData and written as 2 in the bundle passed to the key name screen.
     */
    companion object {
        /**
         * Значение параметра режима OTP
         */
        const val MODE_VALUE_OTP = 1

        /**
         * Ключ для параметра режима
         */
        const val PARAM_MODE = "otp_param_mode"
    }

    /**
     * Extends the app-wide container with the page module, so OTPViewModel can be resolved for
     * this fragment.
     */
    private val diContainer = DI {
        extend(KodeinDI.appDi)
        import(payControlPageModule)
    }

    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * Returns the local container, so the instance() delegate below resolves from it.
     */
    override val di: DI
        get() = diContainer
    /**
     * Resolved lazily and handed to the base class's viewModel in initViewModel.
     */
    private val otpViewModel: OTPViewModel by instance()
    /** получение данных с сообщения */
    private lateinit var launcherGetNewSms: ActivityResultLauncher<Intent>
    /**
     * Created once and kept, so onPause removes the same object that onResume added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    private lateinit var binding: FragmentSmsPinBinding
    /**
     * Filled from arguments in initData and overwritten by the qrValue observer. It is passed to
     * checkOTP and forwarded to the next screen.
     */
    private var qrCode = ""
    private var otp = ""
    /**
     * Stays null when the argument is absent. In that case no key request is made and confirmKey
     * is skipped.
     */
    private var demand: Demand? = null
    override val layoutId: Int = R.layout.fragment_sms_pin

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every later callback uses binding, so none of them may run before this assignment.
        binding = FragmentSmsPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        startSmsReceiver()

        demand = arguments?.getParcelable("demand")
        // Missing arguments fall back to a default IssuingMode and to sms type 0.
        viewModel.issuingMode = arguments?.getParcelable("param_issuing_type") ?: IssuingMode()
        viewModel.smsType = arguments?.getInt("sms_type", 0) ?: 0

        // request key for request mode
        if (viewModel.issuingMode.isRequestMode() && viewModel.smsType == KeyIssueSheetFragment.SMS_TYPE_ISSUE) {
            demand?.let {
                viewModel.getKeyRequest(it)
            }
        }

        // The contract is built with the smsCodeLength known at this point. Registration happens
        // here, before the fragment is started.
        launcherGetNewSms =
            registerForActivityResult(
                SmsResultContract(viewModel.smsCodeLength)
            ) { sms ->
                binding.pinIndicator.editText?.setText("")
                // The field is cleared first. A null result returns early and leaves it empty.
                binding.pinIndicator.editText?.setText(sms ?: return@registerForActivityResult)
            }
    }

    override fun initData() {
        activity?.let { initStatusBar(it, false, R.color.bg_title_root, R.color.white_second) }

        // Request mode shows the screen inside a bottom sheet, so both views get the sheet
        // background.
        if (viewModel.issuingMode.isRequestMode()) {
            binding.rootView.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog_fragment)
            binding.rlToolbar.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog_fragment)
        }

        // Bundle.getInt returns 0 when the key is missing, and so does the null-arguments
        // fallback.
        val mode = arguments?.getInt(PARAM_MODE) ?: 0
        qrCode = arguments?.getString("param_qr_code") ?: ""
        otp = arguments?.getString("param_otp") ?: ""
        viewModel.setBaseModel(mode)
    }

    override fun initViewModel() {
        viewModel = otpViewModel
    }

    override fun initListeners() {
        super.initListeners()
        observeViewModel()
        // Once every digit is entered, onAction runs 500 ms later on the indicator's handler.
        binding.pinIndicator.setOnCompletionListener {
            binding.pinIndicator.postDelayed({ onAction() }, 500)
        }
        binding.pinIndicator.setOnClickListener(View.OnClickListener(fun(it: View) {
            requestFocusOnClick(it)
        }))

        // Request mode requires the grandparent fragment to be a KeyIssueSheetFragment; otherwise
        // the activity is finished.
        binding.imgClose.setDebouncedClickListener {
            if (viewModel.issuingMode.isRequestMode()) {
                (parentFragment?.parentFragment as KeyIssueSheetFragment).dismiss()
            } else {
                requireActivity().finish()
            }
        }
        // The button stays disabled until resendTime emits "DONE". A click requests a new SMS,
        // restarts the receiver and unlocks the input. Clicks closer than 1200 ms are debounced.
        binding.btnResendSms.setDebouncedClickListener({
            it.isEnabled = false
            viewModel.requestConfirmOrCancelSms(demand)
            startSmsReceiver()
            binding.pinIndicator.setLocked(false)
            binding.pinIndicator.requestFocus()
        }, 1200L)

        binding.pinIndicator.editText?.let { showKeyboard(it) }
    }

    /** обработка движения клавиатуры */
    override fun onKeyboardHeightChanged(height: Int) {
        // Only confirm and cancel types lift llKeyboardClip above the keyboard, using a bottom
        // margin equal to the keyboard height; for example, 800 px gives a margin of 800.
        if (viewModel.smsType == KeyIssueSheetFragment.SMS_TYPE_CONFIRM || viewModel.smsType == KeyIssueSheetFragment.SMS_TYPE_CANCEL) {
            DisplayUtils.setMargin(binding.llKeyboardClip, 0, 0, 0, height)
            binding.llKeyboardClip.show()
        }
    }

    // observer data
    private fun observeViewModel() = with(binding) {
        // On each model emission, any type other than issue requests an SMS. The indicator is
        // sized to smsCodeLength, and the title follows the sms type.
        viewModel.model.observe(viewLifecycleOwner) {
            if (viewModel.smsType != KeyIssueSheetFragment.SMS_TYPE_ISSUE) {
                viewModel.requestConfirmOrCancelSms(demand)
            }
            binding.pinIndicator.setTotalCount(viewModel.smsCodeLength)
            when (viewModel.smsType) {
                KeyIssueSheetFragment.SMS_TYPE_ISSUE -> binding.txtToolbar.setText(R.string.otp_activate_key_title)
                KeyIssueSheetFragment.SMS_TYPE_CANCEL -> binding.txtToolbar.setText(R.string.otp_cancel_key_title)
                KeyIssueSheetFragment.SMS_TYPE_CONFIRM -> binding.txtToolbar.setText(R.string.otp_confirm_key_title)
            }
        }

        viewModel.qrValue.observe(viewLifecycleOwner) {
            qrCode = it ?: ""
        }

        // "DONE" ends the countdown: the keyboard is hidden, input is locked and resend is
        // enabled. Any other value is shown through the resend placeholder string.
        viewModel.resendTime.observe(viewLifecycleOwner) {
            it ?: return@observe
            when (it) {
                "DONE" -> {
                    KeyboardUtils.hideKeyboard(pinIndicator)
                    pinIndicator.setLocked(true)
                    btnResendSms.text = getString(R.string.resend_code)
                    btnResendSms.isEnabled = true
                }
                else -> {
                    btnResendSms.text = getString((R.string.placeholder_resend_code), it)
                }
            }
        }

        // A true result navigates on with the typed code. When the dialog for a false result is
        // dismissed, it closes the sheet or the activity.
        viewModel.otpValid.observe(viewLifecycleOwner) { isValid ->
            val pin = pinIndicator.editText?.text?.toString() ?: return@observe
            when (isValid) {
                true -> { // pin is correct
                    openKeyNameScreen(pin)
                }
                false -> {
                    removeStatusObserver()
                    MessageDialog.showMessage(
                        requireContext(),
                        message = getString(R.string.error_incorrect_code),
                        dismissListener = DialogInterface.OnDismissListener {
                            when (viewModel.issuingMode.isRequestMode()) {
                                true -> {
                                    (parentFragment?.parentFragment as KeyIssueSheetFragment).dismiss()
                                }
                                false -> requireActivity().finish()
                            }
                        }
                    )
                }
            }
        }
    }

    /**
     * The progress overlay is visible only while LOADING. ERROR locks input and hides resend, and
     * shows the error dialog only for a non-empty string message. DONE reports confirm or cancel
     * to the sheet, or finishes the activity.
     */
    override fun changeStatus(status: Status) {
        super.changeStatus(status)

        binding.rlOtpProgress.isVisible = status == Status.LOADING
        if (status == Status.ERROR) {
            removeStatusObserver()
            binding.pinIndicator.setLocked(true)
            binding.btnResendSms.hide()
            val errorText = viewModel.messageError.value
            if (errorText is String && errorText.isNotEmpty()) {
                ErrorDialog.showErrorDialog(
                    context,
                    errorText,
                    listenerClose = {
                        if (viewModel.issuingMode.isRequestMode()) {
                            (parentFragment?.parentFragment as KeyIssueSheetFragment).dismiss()
                        } else {
                            activity?.finish()
                        }
                    }
                )
            }

        }
        if (status == Status.DONE) {
            when {
                // Confirm mode is checked before cancel mode, so confirm wins if both are set.
                viewModel.isConfirmKeyMode -> (parentFragment?.parentFragment as KeyIssueSheetFragment).onKeyConfirmed()
                viewModel.isCancelKeyMode -> (parentFragment?.parentFragment as KeyIssueSheetFragment).onKeyCancelled()
                else -> requireActivity().finish()
            }
        }
    }

    // set pin from sms message
    override fun startGetSms(intent: Intent) {
        // Calling this before onViewCreated throws UninitializedPropertyAccessException, because
        // the launcher is lateinit.
        launcherGetNewSms.launch(intent)
    }

    /** обрабатываем введённый код */
    private fun onAction() {
        // The issue type checks the code against the QR value, while cancel and confirm need a
        // demand. Any other sms type does nothing.
        val pin = binding.pinIndicator.editText?.text?.toString() ?: return
        when (viewModel.smsType) {
            KeyIssueSheetFragment.SMS_TYPE_ISSUE -> {
                viewModel.checkOTP(qrCode, pin)
            }
            KeyIssueSheetFragment.SMS_TYPE_CANCEL, KeyIssueSheetFragment.SMS_TYPE_CONFIRM -> {
                demand?.let {
                    viewModel.confirmKey(it, pin)
                    KeyboardUtils.hideKeyboard(binding.pinIndicator)
                }
            }
        }
    }

    private fun openKeyNameScreen(pin: String) {
        // Request mode navigates inside the parent's graph; otherwise it uses the activity's
        // nav_base_host_fragment. A null controller skips navigation.
        val controller: NavController? = if (viewModel.issuingMode.isRequestMode()) {
            parentFragment?.let {
                it.findNavController()
            }
        } else {
            activity?.let {
                it.findNavController(
                    R.id.nav_base_host_fragment
                )
            }
        }
        // The action is horizontal in request mode. Demand is read again from arguments, and the
        // entered code is sent as param_otp.
        controller?.safeNavigate(
            if (viewModel.issuingMode.isRequestMode()) {
                R.id.action_OTPFragment_to_setNameFragment_horizontal
            } else {
                R.id.action_OTPFragment_to_setNameFragment
            },
            bundleOf(
                PARAM_MODE to 2,
                "param_issuing_type" to viewModel.issuingMode,
                "demand" to arguments?.getParcelable<Demand>("demand"),
                "param_otp" to pin,
                "param_qr_code" to qrCode,
                "set_pin_param_mode" to SetPINFragment.MODE_VALUE_KEY_ADD
            )
        )
    }

    private fun requestFocusOnClick(view: View) {
        view.requestFocus()
    }

    // listener for height of keyboard
    private fun setGlobalLayoutListener(view: View) {
        // The listener is built only on the first resume and reused after that.
        if (layoutListener == null) {
            layoutListener = view.keyboardHeightListener(this)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        // The code field is refocused on every resume so typing can continue.
        binding.pinIndicator.requestFocus()
        setGlobalLayoutListener(binding.rootView)
    }

    override fun onPause() {
        super.onPause()
        // Matches the add in onResume, so listeners do not pile up across pause and resume cycles.
        binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

}
