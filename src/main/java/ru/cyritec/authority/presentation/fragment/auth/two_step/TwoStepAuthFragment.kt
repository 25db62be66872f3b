/*
 * Runs the second sign-in step, where the user enters a code received by SMS and
 * TwoStepAuthViewModel checks it. The view model's state and resend-timer LiveData drive the UI.
 * Depending on the outcome, the fragment routes to the password change, PIN/biometric, block-info
 * or main auth screen. The fragment also runs the SMS User Consent flow: it starts consent,
 * listens for the retrieved-SMS broadcast, launches the consent intent and types the returned code
 * into the pin indicator. The SMS receiver and a keyboard-height layout listener are attached in
 * onResume and detached in onPause.
 */
package ru.cyritec.authority.presentation.fragment.auth.two_step

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.activity.result.ActivityResultLauncher
import androidx.core.os.bundleOf
import androidx.core.view.updateLayoutParams
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import androidx.navigation.fragment.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.gms.auth.api.phone.SmsRetriever
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DITrigger
import org.kodein.di.instance
import ru.cyritec.authority.R
import ru.cyritec.authority.data.entities.exception.TwoStepAuthException
import ru.cyritec.authority.databinding.FragmentTwoStepAuthBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.OnKeyboardHeightListener
import ru.cyritec.base.util.applyTouchToHideKeyboardSingle
import ru.cyritec.base.util.keyboardHeightListener
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.biometric.presentation.fragment.SmsResultContract
import ru.cyritec.core.ui.mvvm.BaseFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show

class TwoStepAuthFragment :
    BaseFragment(R.layout.fragment_two_step_auth), OnKeyboardHeightListener, DIAware {
    /**
     * Child container built on first lookup: it inherits the app bindings and adds the user and
     * auth-page modules, from which viewModel is resolved.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(userModule)
        import(authPageModule)
    }

    private val binding: FragmentTwoStepAuthBinding by viewBinding(FragmentTwoStepAuthBinding::bind)
    private val viewModel: TwoStepAuthViewModel by instance()

    /**
     * Lazy because resources can only be read once the fragment is attached.
     */
    private val marginRoot by lazy { resources.getDimensionPixelOffset(R.dimen.root_padding) }
    /**
     * Created once and kept, so that onPause removes the same instance that onResume added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null
    /**
     * Guards against double registration, because onViewCreated, onResume and each resend all call
     * registerSmsReceiver.
     */
    private var isSmsReceiverRegistered = false

    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is started. The callback always clears the pin, then fills it only when
     * the contract returned a non-null code.
     */
    private val launcherGetNewSms: ActivityResultLauncher<Intent> = registerForActivityResult(
        SmsResultContract(6)
    ) { result ->
        binding.pinIndicator.clear()
        result?.let { binding.pinIndicator.editText?.setText(it) }
    }

    private val smsVerificationReceiver: BroadcastReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == SmsRetriever.SMS_RETRIEVED_ACTION) {
                val extras: Bundle? = intent.extras
                // The Status says whether consent could start; only SUCCESS carries a consent
                // intent, and any other status code is ignored.
                val smsRetrieverStatus = extras?.get(SmsRetriever.EXTRA_STATUS) as Status

                if (smsRetrieverStatus.statusCode == CommonStatusCodes.SUCCESS) {
                    // Получите consent intent
                    val consentIntent =
                        extras?.getParcelable<Intent>(SmsRetriever.EXTRA_CONSENT_INTENT)
                    consentIntent?.let {
                        // Launching the consent intent shows the system prompt that lets the user
                        // share the message with the app.
                        startGetSms(it)
                    }
                }
            }
        }
    }


    /**
     * Resets the soft-input mode set in onViewCreated before leaving, then navigates through the
     * activity's host controller, passing the login under argumentId.
     */
    private fun changePsw() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        activity?.let {
            it.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_TwoStepAuth_to_changePswFragment,
                bundleOf("argumentId" to arguments?.getString(ARG_LOGIN))
            )
        }
    }

    private fun observeViewModel() {
        viewModel.getState().observe(viewLifecycleOwner, Observer(::handleViewModelState))
        viewModel.getResendTime().observe(viewLifecycleOwner) { handleResendTimer(it) }
    }

    /**
     * Success opens password change only when passwordChangeRequired is exactly true; false or
     * null goes to the PIN/biometric screen.
     */
    private fun handleViewModelState(state: TwoStepAuthState) {
        when (state) {
            is TwoStepAuthState.Idle -> Unit
            is TwoStepAuthState.Loading -> setProgressVisibility(state.state)
            is TwoStepAuthState.Error -> onError(state.throwable, state.exitScreen)
            is TwoStepAuthState.Success -> if (state.result.passwordChangeRequired == true) changePsw() else (requireActivity() as? AuthActivity)?.openPinBiometricScreen()
        }
    }

    // The view model's binding is scoped to a Fragment, so the lookups carry this fragment.
    override val diContext: DIContext<*>
        get() = diContext(this)

    /**
     * No trigger is supplied, so bindings are resolved when first accessed.
     */
    override val diTrigger: DITrigger?
        get() = null

    /**
     * A null value is ignored. The "DONE" value means the countdown ended: the keyboard is hidden,
     * the pin is locked and the button becomes an enabled resend action. Any other value, such as
     * "0:45", is formatted into the placeholder label.
     */
    private fun handleResendTimer(time: String?) {
        time ?: return
        val code = getString(R.string.resend_code)
        if (time == "DONE") {
            val view = binding.root
            KeyboardUtils.hideKeyboard(view)
            binding.pinIndicator.setLocked(true)
            binding.btnApply.apply {
                text = code
                isEnabled = true
            }

        } else binding.btnApply.text =
            getString(R.string.placeholder_resend_code, time)
    }

    /**
     * Always wipes the entered code first, so the next attempt starts from an empty indicator.
     */
    private fun onError(throwable: TwoStepAuthException, exitScreen: Boolean) {
        binding.pinIndicator.apply {
            clear()
            editText?.setText("")
        }

        // Error code 406 skips the dialog and opens the block screen with the view model's
        // lockoutDuration.
        if (throwable.errorCode == 406) {
            openBlockInfoScreen((viewModel.lockoutDuration))
        } else {
            val title = if (throwable.errorCode == TwoStepAuthException.ERROR_WRONG_CODE) {
                getString(R.string.error_incorrect_code)
            } else {
                getString(R.string.dialog_error_title_base)
            }
            ErrorDialog.showErrorDialog(
                context = requireContext(),
                title = title,
                message = throwable.errorMessage ?: getString(R.string.error_unknown),
                okBtn = android.R.string.ok,
                listenerOk = { dialog, _ -> dialog.dismiss() },
                listenerClose = {
                    if (exitScreen) closeScreen() else binding.pinIndicator.requestFocus()
                }
            )
        }
    }

    private fun openBlockInfoScreen(blockedTimeSec: Int) {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        requireActivity().findNavController(R.id.nav_base_host_fragment).safeNavigate(
            R.id.action_TwoStepAuth_to_BlockInfo,
            bundleOf(
                "login" to arguments?.getString(ARG_LOGIN),
                "lockoutDuration" to blockedTimeSec
            )
        )
    }

    /**
     * For example, a height of 0 gives a bottom margin of marginRoot, while 700 gives marginRoot +
     * 700, keeping the button above the keyboard. It is shown 500 ms after the keyboard appears.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        viewModel.isKeyboardVisible = height > 0
        DisplayUtils.setMargin(binding.btnApply, marginRoot, marginRoot, marginRoot, marginRoot + height)

        if (viewModel.isKeyboardVisible) {
            delayAction(500L) {
                binding.btnApply.show()
            }
        }
    }

    /**
     * Also resets the soft-input mode, then returns to the main auth screen with the login.
     */
    fun closeScreen() {
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING)

        findNavController().safeNavigate(
            R.id.action_TwoStepAuth_back_to_mainAuthFragment,
            bundleOf("login" to arguments?.getString(ARG_LOGIN))
        )
    }

    /**
     * Mirrors onResume, so the receiver and the layout listener live only while the fragment is
     * resumed.
     */
    override fun onPause() {
        super.onPause()
        requireActivity().unregisterReceiver(smsVerificationReceiver)
        isSmsReceiverRegistered = false
        binding.clMain.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        registerSmsReceiver()
        setGlobalLayoutListener(binding.clMain)
    }

    /**
     * Reuses the cached listener, so repeated resumes add the same object that onPause removes.
     */
    private fun setGlobalLayoutListener(root: View) {
        if (layoutListener == null) {
            layoutListener = root.keyboardHeightListener(this)
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    private fun setProgressVisibility(checked: Boolean) {
        binding.clProgress.visibility = if (checked) View.VISIBLE else View.GONE
    }

    private fun setupActions() = with(binding) {
        this@TwoStepAuthFragment.applyTouchToHideKeyboardSingle(clMain)

        // A completed code hides the keyboard and is sent for verification at once.
        pinIndicator.setOnCompletionListener { code ->
            KeyboardUtils.hideKeyboard(pinIndicator)
            viewModel.confirmSms(code)
        }

        // Focus is requested only while the keyboard is hidden; this avoids a redundant request
        // when it is already up.
        pinIndicator.setOnClickListener { view ->
            if (!viewModel.isKeyboardVisible) view.requestFocus()
        }

        // Clicks are debounced to 1200 ms. The button stays disabled until the timer reports
        // "DONE" and re-enables it.
        btnApply.setDebouncedClickListener({ view ->
            view.isEnabled = false
            viewModel.sendSms()
            startSmsReceiver()
            pinIndicator.setLocked(false) // Явное снятие блокировки
            pinIndicator.requestFocus() // Установка фокуса на первое поле
        }, 1200L)

    }

    private fun startSmsReceiver() {
        // Запустите получение SMS
        SmsRetriever.getClient(requireActivity()).startSmsUserConsent(null)
        registerSmsReceiver()
    }

    private fun registerSmsReceiver() {
        if (!isSmsReceiverRegistered) {
            // SEND_PERMISSION limits accepted broadcasts to senders holding the Play services
            // permission.
            requireActivity().registerReceiver(
                smsVerificationReceiver,
                IntentFilter(SmsRetriever.SMS_RETRIEVED_ACTION),
                SmsRetriever.SEND_PERMISSION,
                null
            )
            isSmsReceiverRegistered = true
        }
    }


    /**
     * Применение WindowInsets от AuthActivity чтобы view было под статус баром
     */
    private fun applyTopInset() {
        binding.clMain.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = (requireActivity() as AuthActivity).topInset
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Posted so the inset is applied after the current layout pass rather than during view
        // creation.
        binding.clMain.post { applyTopInset() }
        // Resize mode applies only while this screen is shown; every exit path resets it to
        // ADJUST_NOTHING.
        requireActivity().window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        binding.imgClose.setDebouncedClickListener {
            closeScreen()
        }

        setupActions()
        observeViewModel()

        // The session id from the arguments is handed to the view model before any code is
        // confirmed.
        viewModel.initData(arguments?.getString(ARG_SESSION_ID))

        // Consent listening starts immediately, so the first code can be picked up without
        // pressing resend.
        startSmsReceiver()

        binding.pinIndicator.requestFocus() // Установка фокуса на первое поле
    }

    /**
     * Public so the broadcast receiver can pass in the consent intent it extracted.
     */
    fun startGetSms(consentIntent: Intent) {
        launcherGetNewSms.launch(consentIntent)

    }

    companion object {
        /**
         * Argument keys read from the fragment arguments; the login is forwarded to every screen
         * this fragment navigates to.
         */
        const val ARG_LOGIN = "login"
        const val ARG_SESSION_ID = "sessionId"
    }
}
