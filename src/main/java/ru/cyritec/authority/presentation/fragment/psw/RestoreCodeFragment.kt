/*
 * Runs a screen where the user enters a six-digit code sent by SMS, either to restore access or to
 * confirm a change. The integer argument "metaConfType" picks the flow: getCode decides how a code
 * is requested, onRestoreSuccess how it is submitted, and closeScreen and openApplyCode where the
 * user goes next. The view model pushes a countdown through time, which locks the resend button,
 * and a status into changeStatus, which shows progress or errors or moves on. startGetSms launches
 * the SMS contract, and its result is put into the pin field. A full pin is submitted 500 ms after
 * it completes.
 */
package ru.cyritec.authority.presentation.fragment.psw

import android.content.Intent
import android.os.Bundle
import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentRestoreCodeBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreCodeViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.OnKeyboardHeightListener
import ru.cyritec.base.util.applyTouchToHideKeyboardSingle
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.keyboardHeightListener
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.biometric.presentation.fragment.BaseSmsReceiverFragment
import ru.cyritec.biometric.presentation.fragment.SmsOtpLate
import ru.cyritec.biometric.presentation.fragment.SmsResultContract
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show

/**
 * Open so that a subclass can override openApplyCode; it also reacts to keyboard height through
 * OnKeyboardHeightListener.
 */
open class RestoreCodeFragment :
    BaseSmsReceiverFragment<RestoreCodeViewModel>(),
    OnKeyboardHeightListener {

    override val layoutId: Int
        get() = R.layout.fragment_restore_code

    /**
     * The container is built on first access and extends the app-wide container with the user and
     * auth page modules, which is where restoreCodeViewModel is resolved.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(userModule)
        import(authPageModule)
    }

    /**
     * initViewModel assigns this to the inherited viewModel, and every other method works through
     * that field.
     */
    private val restoreCodeViewModel: RestoreCodeViewModel by instance()
    /**
     * Set in onCreateView, so any code that touches it needs the view to exist.
     */
    private lateinit var binding: FragmentRestoreCodeBinding

    /**
     * Used on all four sides of the apply button, and onKeyboardHeightChanged adds the keyboard
     * height to the bottom side.
     */
    private val marginRoot: Int by lazy { resources.getDimensionPixelOffset(R.dimen.root_padding) }

    /**
     * Receives the remaining resend seconds and updates the button through changeTime.
     */
    private val obsTime = Observer<Int> { changeTime(it) }
    /**
     * Once the model pair carries a type and an intercepted code is waiting in SmsOtpLate.lastOtp,
     * the field is cleared and then refilled with that code.
     */
    private val obsModel = Observer<Pair<String?, Int?>> {
        if (it?.second != null && SmsOtpLate.lastOtp != null) {
            binding.pinIndicator.clear()
            binding.pinIndicator.editText?.setText(SmsOtpLate.lastOtp)
        }
    }
    /**
     * Created once and then reused, so that onPause removes the same instance that onResume added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    // Код из полученного SMS подставляется в поле ввода
    private val launcherGetNewSms = registerForActivityResult(SmsResultContract(MAX_SIZE_CODE)) { sms: String? ->
        binding.pinIndicator.clear()
        val editText = binding.pinIndicator.editText
        // A null result leaves the field empty, because clear already ran.
        if (editText != null && sms != null) {
            editText.setText(sms)
        }
    }

    companion object {
        /**
         * Seconds for the first resend countdown; getCode falls back to 60 when the key is absent.
         */
        const val ARG_RESENT_DELAY = "arg_resendDelaySeconds"
        /**
         * Code length handed to the SMS contract.
         */
        private const val MAX_SIZE_CODE = 6
        /**
         * Only the exact value STYLE_WHITE switches the look; any other value, or none, keeps the
         * default style with the status-bar inset.
         */
        const val ARG_STYLE = "arg_style"
        const val STYLE_WHITE = "white"
    }

    override fun initViewModel() {
        viewModel = restoreCodeViewModel
    }

    override fun onCreate(savedInstanceState: android.os.Bundle?) {
        super.onCreate(savedInstanceState)
        // Started in onCreate, so it runs once per fragment instance and not again when the view
        // is recreated.
        startSmsReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentRestoreCodeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Верхний отступ под статус-бар, в белой теме отступа нет
        binding.clRoot.post {
            val clRoot = binding.clRoot
            val params = clRoot.layoutParams as ViewGroup.MarginLayoutParams
            // Runs in a post so the root already has layout params; in the default style the top
            // margin equals the activity's topInset.
            params.topMargin = if (arguments?.getString(ARG_STYLE) == STYLE_WHITE) {
                0
            } else {
                (requireActivity() as AuthActivity).topInset
            }
            clRoot.layoutParams = params
        }

        // Белая тема: светлый статус-бар и другие цвета
        if (arguments?.getString(ARG_STYLE) == STYLE_WHITE) {
            (activity as? AuthActivity)?.initStatusBar(false)
            applyWhiteStyle()
        } else {
            (activity as? AuthActivity)?.initStatusBar(true)
        }

        // Фокус на поле ввода кода
        binding.pinIndicator.requestFocus()

        delayAction(500) {
            binding.btnApply.show()
        }
    }

    /**
     * Recolors the background, texts, close icon, pin dots and button for the light theme; only
     * called when ARG_STYLE is STYLE_WHITE.
     */
    private fun applyWhiteStyle() {
        binding.clRoot.setBackgroundResource(R.color.white_call_bg)
        binding.txtToolbar.setTextColor(ContextCompat.getColor(requireContext(), R.color.text_root))
        binding.tvContent.setTextColor(ContextCompat.getColor(requireContext(), R.color.dark60))
        binding.imgClose.setImageResource(R.drawable.bg_shape_selector_back)
        binding.pinIndicator.setPinColor(ContextCompat.getColor(requireContext(), R.color.pin_black))
        binding.btnApply.setBackgroundResource(R.drawable.bg_selector_dark_border_button)
        binding.btnApply.setTextColor(requireContext().getColorStateList(R.color.bg_color_dark_border_dark_text))
    }

    /**
     * Type 3 goes on to setting a password and passes the incoming "argumentExtraId" on as
     * "argumentId", with the session recover id as the new "argumentExtraId". Types 2 and 1 pass
     * only the session id. Any other value, including 4 and 0, closes the whole task with
     * finishAffinity.
     */
    override fun closeScreen() {
        activity?.let { act ->
            when (getType()) {
                3 -> act.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                    R.id.action_shortPinConfirmFragment_to_SetPsw,
                    bundleOf(
                        "argumentId" to arguments?.getString("argumentExtraId"),
                        "argumentExtraId" to viewModel.sessionRecoverId.value,
                    ),
                )

                2 -> act.findNavController(R.id.nav_base_host_fragment)
                    .safeNavigate(
                        R.id.action_shortPinConfirmFragment_to_SetPhoneEmail,
                        bundleOf(
                            "argumentExtraId" to viewModel.sessionRecoverId.value,
                        ),
                    )

                1 -> act.findNavController(R.id.nav_base_host_fragment)
                    .safeNavigate(
                        R.id.action_shortPinConfirmFragment_to_SetPsws,
                        bundleOf(
                            "argumentExtraId" to viewModel.sessionRecoverId.value,
                        ),
                    )

                else -> act.finishAffinity()
            }
        }
    }

    /**
     * getCode runs first with code=false, so the first request (or, for type 4, only the timer)
     * starts here. The base model pairs extraId, or "" when it is absent, with the type. That
     * pair's second value is what obsModel, onRestoreSuccess and openApplyCode read.
     */
    override fun initData() {
        getCode()
        val extraId = arguments?.getString("argumentExtraId")
        val type = getType() ?: return
        viewModel.setBaseModel((extraId ?: "") to type)

        // Type 3 shows a back arrow; every other type shows a close cross.
        binding.imgClose.setImageResource(
            when (getType()) {
                3 -> R.drawable.bg_white_selector_back
                else -> R.drawable.bg_selector_close_white
            },
        )
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.time.observe(viewLifecycleOwner, obsTime)
        viewModel.model.observe(viewLifecycleOwner, obsModel)

        applyTouchToHideKeyboardSingle(binding.clRoot)
        binding.imgClose.setDebouncedClickListener { closeScreen() }
        // Passes code=true, meaning resend. For type 4 that requests a code instead of only
        // starting the timer, and for type 2 it sends null instead of the parcel.
        binding.btnApply.setDebouncedClickListener { getCode(true) }

        // A tap only requests focus while the keyboard is hidden, as reported by
        // onKeyboardHeightChanged.
        binding.pinIndicator.setOnClickListener { view ->
            if (!viewModel.isKeyboardVisible) {
                view.requestFocus()
            }
        }
        binding.pinIndicator.setOnCompletionListener {
            binding.pinIndicator.postDelayed({
                onRestoreSuccess()
            }, 500)
        }
    }

    /**
     * Reads the type from the view model's model rather than from the arguments. Types 3, 1 and 4
     * submit with "argumentId", and type 2 submits the code alone. Any other type, or a missing
     * edit text, submits nothing. lastOtp is cleared after a submit so that obsModel cannot put an
     * old code back.
     */
    private fun onRestoreSuccess() {
        hideSoftKeyboard(binding.pinIndicator.editText)
        val type = viewModel.model.value?.second
        if (type == 3 || type == 1 || type == 4) {
            val argumentId = arguments?.getString("argumentId")
            val code = binding.pinIndicator.editText?.text?.toString() ?: return
            viewModel.onRestoreSuccess(argumentId, code)
            SmsOtpLate.lastOtp = null
        } else if (type == 2) {
            val code = binding.pinIndicator.editText?.text?.toString() ?: return
            viewModel.onRestoreSuccess(code = code)
            SmsOtpLate.lastOtp = null
        }
    }

    override fun startGetSms(intent: Intent) {
        launcherGetNewSms.launch(intent)
    }

    /**
     * Progress is visible only for LOADING. For ERROR, an Int message is treated as a string
     * resource id and anything else is shown through toString; a null message shows no dialog.
     */
    override fun changeStatus(status: Status) {
        binding.rlProgress.isVisible = status == Status.LOADING
        when (status) {
            Status.CLOSE -> openApplyCode()
            Status.NEXT -> showCodeError()
            Status.ERROR -> {
                binding.pinIndicator.editText?.setText("")
                viewModel.messageError.value?.let { message ->
                    activity?.let {
                        if (message is Int) ErrorDialog.showErrorDialog(it, message)
                        else ErrorDialog.showErrorDialog(it, message.toString())
                    }
                }
            }

            else -> Unit // нет действий
        }
    }

    /**
     * Type 3 goes on to short pin entry. Any other type, null included, opens the completion
     * screen with a boolean "argumentId" that is true only for type 2.
     */
    open fun openApplyCode() {
        activity
            ?.let {
                val type = viewModel.model.value?.second
                if (type != 3) {
                    it.findNavController(R.id.nav_base_host_fragment)
                        .safeNavigate(
                            R.id.action_restoreCode_to_restoreComplete,
                            bundleOf(
                                "argumentId" to (type == 2),
                            ),
                        )
                } else {
                    it.findNavController(R.id.nav_base_host_fragment)
                        .safeNavigate(R.id.action_confirmSmsFragment_to_shortPinEnterFragment)
                }
            }
    }

    /**
     * Added again on each onResume, and onPause removes it, so resume and pause must stay paired
     * to avoid duplicate callbacks.
     */
    private fun setGlobalLayoutListener(root: View) {
        if (layoutListener == null) {
            layoutListener = root.keyboardHeightListener(this)
        }
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        setGlobalLayoutListener(binding.clRoot)
    }

    override fun onPause() {
        super.onPause()
        binding.clRoot.viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Example: with marginRoot 16 px and a keyboard 800 px high, the bottom margin becomes 816; a
     * height of 0 restores 16 and marks the keyboard as hidden.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        // Поднимаем кнопку над клавиатурой
        viewModel.isKeyboardVisible = height > 0

        DisplayUtils.setMargin(binding.btnApply, marginRoot, marginRoot, marginRoot, marginRoot + height)
    }

    /**
     * Only the time observer is removed here; onDestroy removes both observers again, and removing
     * an observer that is not registered does nothing in LiveData.
     */
    override fun onDestroyView() {
        viewModel.time.removeObserver(obsTime)
        super.onDestroyView()
    }

    override fun onDestroy() {
        viewModel.time.removeObserver(obsTime)
        viewModel.model.removeObserver(obsModel)
        super.onDestroy()
    }

    /**
     * getInt returns 0 for a missing key, so this is null only when there are no arguments, and 0
     * falls through every branch in getCode.
     */
    private fun getType() = arguments?.getInt("metaConfType")

    /**
     * code=false means the first entry and true means a resend from the button. For type 4, the
     * first entry only stores "metaConfId" as the session recover id and starts the countdown.
     * Types 3 and 1 request a code whenever "argumentExtraId" is present. Type 2 reads the same
     * key as a RestoreFields parcel.
     */
    private fun getCode(code: Boolean = false) {
        when (getType()) {
            4 -> if (!code) {
                viewModel.setSessionRecoverId(arguments?.getString("metaConfId"))
                arguments?.let { arg ->
                    viewModel.startTimer(arg.getInt(ARG_RESENT_DELAY, 60))
                }
            } else {
                arguments?.getString("argumentExtraId")?.let { extraId ->
                    viewModel.getCode(
                        extraId,
                        arguments?.getString("metaConfId"),
                        getType(),
                    )
                }
            }

            3, 1 -> {
                arguments?.getString("argumentExtraId")?.let { extraId ->
                    viewModel.getCode(
                        extraId,
                        arguments?.getString("metaConfId"),
                        getType(),
                    )
                }
            }

            2 -> {
                viewModel.getCode(
                    if (!code) {
                        arguments?.getParcelable<RestoreFields>("argumentExtraId")
                    } else {
                        null
                    },
                )
            }
        }
    }

    private fun showCodeError() {
        binding.pinIndicator.editText?.setText("")
        activity?.let { ErrorDialog.showErrorDialog(it, R.string.restore_access_code_error) }
    }

    /**
     * Example: 75 seconds formats as "01:15" in the label, and the button is dimmed to 0.8 and
     * disabled. Zero or less restores the plain label and enables the button.
     */
    private fun changeTime(integer: Int) {
        if (integer > 0) {
            binding.btnApply.text = getString(
                R.string.restore_access_code_repeat_btn,
                DateUtils.formatElapsedTime(integer.toLong()),
            )
            binding.btnApply.alpha = 0.8f
            binding.btnApply.isEnabled = false
        } else {
            binding.btnApply.text = getString(R.string.restore_access_code_btn)
            binding.btnApply.alpha = 1f
            binding.btnApply.isEnabled = true
        }
    }
}
