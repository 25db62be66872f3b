/*
 * Collects a PIN of at least six characters with a repeat field, either to add a key or to change
 * a key's password, and sends it on to a secure-choice screen. When reopened with the PIN already
 * in its arguments, it skips input and calls the view model's save or update directly; with the
 * biometric flag it first encrypts the PIN through a biometric prompt. onViewCreated sets
 * issuingMode and isPinProvided, initData passes arguments to the view model and starts the chosen
 * path, and initListeners reacts to view-model results. Keyboard height is shared through the
 * activity's view model and applied as a bottom margin.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.Editable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import androidx.biometric.BiometricPrompt
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.NavController
import androidx.navigation.Navigation
import androidx.navigation.fragment.findNavController
import javax.crypto.Cipher
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CryptographyManager
import ru.cyritec.base.data.storage.data.CipherTextWrapper
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.OnKeyboardHeightListener
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base.util.keyboardHeightListener
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.biometric.util.BiometricListenerImpl
import ru.cyritec.biometric.util.biometricAuth
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.TextChanger
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentSetPinBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.entities.IssuingMode
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol.presentation.viewmodel.SetPINViewModel
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.domain.KeystoreManager
import ru.cyritec.tooltip.Tooltip

/**
 * Implements OnKeyboardHeightListener so the listener built by keyboardHeightListener reports
 * heights back to onKeyboardHeightChanged.
 */
class SetPINFragment : BaseVmFragment<SetPINViewModel>(), OnKeyboardHeightListener {

    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * Builds a fragment-level container on top of the app container; the false flag stops
     * payControlPageModule bindings from overriding existing ones.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(payControlPageModule, false)
    }

    override val layoutId = R.layout.fragment_set_pin

    private lateinit var binding: FragmentSetPinBinding

    /**
     * Resolved lazily from di on first access; used only to generate a PIN when the arguments
     * carry none.
     */
    private val keystoreManager by instance<KeystoreManager>()

    private val setPINViewModel by instance<SetPINViewModel>()

    /**
     * Casts the grandparent fragment to KeyIssueSheetFragment and throws if it is anything else,
     * so it is read only in request mode.
     */
    private val parentViewModel by lazy {
        (parentFragment?.parentFragment as KeyIssueSheetFragment).viewModel
    }

    /**
     * Activity-wide view model that keeps the last keyboard height, so a later resume can apply
     * the margin before a new height is measured.
     */
    private val paycontrolViewModel by lazy {
        (requireActivity() as PayControlActivity).viewModel
    }

    /**
     * Created only in openBiometric; encryptPinAndProceed depends on that having run first.
     */
    private lateinit var cryptographyManager: CryptographyManager

    private val mode by lazy {
        // Defaults to 0 when no arguments exist, which matches no mode branch, so neither save nor
        // navigation happens.
        arguments?.getInt(PARAM_MODE) ?: 0
    }

    private val keyId by lazy {
        // Missing string arguments become empty strings so they can be passed to setParams and
        // bundles without null checks.
        arguments?.getString("param_key_id") ?: ""
    }

    private val keyName by lazy {
        arguments?.getString("param_key_name") ?: ""
    }

    private val qrCode by lazy {
        arguments?.getString("param_qr_code") ?: ""
    }

    private val otp by lazy {
        arguments?.getString("param_otp") ?: ""
    }

    private val demand by lazy {
        arguments?.getParcelable<Demand?>("demand")
    }

    /**
     * Kept so a new click, a sheet drag or the close button can dismiss the tooltip still on
     * screen.
     */
    private var activeTooltip: Tooltip? = null

    /**
     * Created once and reused, so onPause and onDestroyView remove exactly the instance that
     * onResume added.
     */
    private var layoutListener: ViewTreeObserver.OnGlobalLayoutListener? = null

    /**
     * Besides the base handling, shows the progress overlay on LOADING and keeps it visible on
     * ERROR.
     */
    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        binding.rlProgress.isVisible = status == Status.LOADING
        when (status) {
            Status.ERROR -> {
                // The error dialog opens only when messageError holds a non-empty String;
                // dismissing it closes the sheet in request mode, otherwise the activity.
                binding.rlProgress.isVisible = true
                (viewModel.messageError.value as? String)?.let { error ->
                    if (error.isNotEmpty()) {
                        ErrorDialog.showErrorDialog(context, error) {
                            if (viewModel.issuingMode.isRequestMode()) {
                                (parentFragment?.parentFragment as KeyIssueSheetFragment).dismiss()
                            } else {
                                requireActivity().finish()
                            }
                        }
                    }
                }
            }
            else -> {}
        }
    }

    override fun initData() {

        // In request mode the screen sits inside a bottom sheet, so root and toolbar get the sheet
        // background.
        if (viewModel.issuingMode.isRequestMode()) {
            binding.rootView.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog_fragment)
            binding.rlToolbar.setBackgroundResource(R.drawable.bg_bottom_sheet_dialog_fragment)
        }

        // Restores the issuing progress bar from the flag that onViewCreated may have set.
        binding.llIssuingProgress.isVisible = viewModel.showIssuingProgress

        // The mode stored here is what the click handler and the biometric steps later read back
        // through viewModel.model.
        viewModel.setBaseModel(mode)

        viewModel.setParams(keyId, keyName, qrCode, otp)

        when (mode) {
            MODE_VALUE_KEY_ADD -> {
                // With the biometric flag, the form is hidden and the prompt decides the PIN;
                // otherwise a PIN passed in saves the key at once as non-biometric.
                if (arguments?.getBoolean(PARAM_BIOMETRIC, false) == true) {
                    binding.contentGroup.visibility = View.GONE
                    openBiometric()
                } else {
                    arguments?.getString("param_pin")?.let { viewModel.doSaveKey(it, false) }
                }
            }
            MODE_VALUE_PASSWORD_CHANGE -> {
                if (arguments?.getBoolean(PARAM_BIOMETRIC, false) == true) {
                    binding.contentGroup.visibility = View.GONE
                    openBiometric()
                } else {
                    // Password change needs both old and new PIN; if either is null the return
                    // leaves initData entirely, not just this block.
                    with(arrayOf(arguments?.getString("param_pin"), arguments?.getString("param_pin_new"))) {

                        if (!all { it != null }) return

                        // Since both values are non-null here, filterNotNull keeps their order,
                        // giving old PIN first and new PIN second.
                        val (oldPin, newPin) = filterNotNull()
                        viewModel.doUpdatePassword(oldPin, newPin, false)
                    }
                }
            }
        }

    }

    override fun initListeners() {
        super.initListeners()

        // Field equality is checked only on click; a mismatch shows a tooltip under the repeat
        // field for 2000 and stops the handler.
        binding.btnSet.setDebouncedClickListener {
            activeTooltip?.closeNow()

            if (!checkPasswordsEquals()) {
                activeTooltip = Tooltip.on(binding.tooltipPasswordRepeatHolder, binding.rootView)
                    .shadow(2f)
                    .color(ContextCompat.getColor(requireContext(), R.color.tooltip_main_color))
                    .textColor(ContextCompat.getColor(requireContext(), R.color.white))
                    .text(R.string.passwords_not_match)
                    .show(2000)
                return@setDebouncedClickListener
            }

            val psw = binding.edtPsw.text?.toString() ?: ""
            // Branches on the mode stored in the view model by setBaseModel, not on the lazy
            // argument.
            when (viewModel.model.value) {
                MODE_VALUE_KEY_ADD -> {
                    // In request mode navigation runs inside the sheet's nested host through the
                    // parent fragment; otherwise through the activity's main host.
                    var navController: NavController?

                    if (viewModel.issuingMode.isRequestMode()) {
                        navController = parentFragment?.findNavController()
                    } else {
                        navController = activity?.let { Navigation.findNavController(it, R.id.nav_base_host_fragment) }
                    }

                    // Forwards all received values and puts the entered PIN under param_pin, with
                    // the mode fixed to key add.
                    navController?.safeNavigate(
                        if (viewModel.issuingMode.isRequestMode())
                            R.id.action_setPINFragment_to_secureChoiceFragment_horizontal
                        else R.id.action_setPINFragment_to_secureChoiceFragment,
                        bundleOf(
                            "param_key_id" to keyId,
                            "param_key_name" to keyName,
                            "param_issuing_type" to viewModel.issuingMode,
                            "param_otp" to otp,
                            "param_qr_code" to qrCode,
                            "param_pin" to psw,
                            "demand" to demand,
                            PARAM_MODE to MODE_VALUE_KEY_ADD
                        )
                    )
                }
                // Always uses the horizontal action on the activity host; the entered PIN travels
                // as param_pin_new and the received param_pin is forwarded as the old PIN.
                MODE_VALUE_PASSWORD_CHANGE -> {
                    activity?.let { act ->
                        Navigation.findNavController(act, R.id.nav_base_host_fragment)
                            .safeNavigate(
                                R.id.action_setPINFragment_to_secureChoiceFragment_horizontal,
                                bundleOf(
                                    "param_key_id" to keyId,
                                    "param_key_name" to keyName,
                                    "param_issuing_type" to viewModel.issuingMode,
                                    "param_otp" to otp,
                                    "param_qr_code" to qrCode,
                                    "param_pin_new" to psw,
                                    "param_pin" to arguments?.getString("param_pin"),
                                    PARAM_MODE to MODE_VALUE_PASSWORD_CHANGE
                                )
                            )
                    }
                }
                else -> {}
            }
        }

        // One watcher serves both fields, so editing either one recomputes button state and hint.
        val txtWatcher = object : TextChanger() {
            override fun afterTextChanged(editable: Editable?) {
                // Enables the button once the first field has six or more characters and the
                // repeat field is non-empty: "12345"/"12345" stays disabled, "123456"/"1" enables
                // it, and the click then shows the mismatch tooltip.
                with(isCheckPsw()) {
                    binding.btnSet.isEnabled = this
                    binding.btnSetShadow.isVisible = this
                }
                setPasswordHint()
            }
        }

        binding.edtPsw.addTextChangedListener(txtWatcher)
        binding.edtPswRepeat.addTextChangedListener(txtWatcher)

        // In request mode the tooltip is closed before the sheet is dismissed; otherwise the whole
        // activity finishes.
        binding.imgClose.setDebouncedClickListener {
            if (viewModel.issuingMode.isRequestMode()) {
                activeTooltip?.closeNow()
                (parentFragment?.parentFragment as KeyIssueSheetFragment).dismiss()
            } else {
                requireActivity().finish()
            }
        }

        // Dragging the sheet closes any tooltip so it does not stay behind while the sheet moves.
        if (viewModel.issuingMode.isRequestMode()) {
            parentViewModel.isDragging.observe(viewLifecycleOwner) { isDragging ->
                if (isDragging == true) {
                    activeTooltip?.closeNow()
                }
            }
        }

        viewModel.result.observe(viewLifecycleOwner) {
            when (it) {
                // If the activity was opened with from_unauthorized, it returns RESULT_OK with the
                // add-key result in its own intent; otherwise it replaces itself with the
                // subscribes screen.
                SetPINViewModel.Result.KEY_ADD_SUCCESS -> {
                    val fromUnauthorized = requireActivity().intent.getBooleanExtra("from_unauthorized", false)
                    if (fromUnauthorized) {
                        requireActivity().intent.putExtra("unauthorized_result", SubscribesFragment.RESULT_VALUE_ADD_KEY)
                        requireActivity().setResult(Activity.RESULT_OK, requireActivity().intent)
                        requireActivity().finish()
                    } else {
                        val intent = PayControlActivity.getSubscribesIntent(requireContext()).apply {
                            putExtra("subscribes_param_result", SubscribesFragment.RESULT_VALUE_ADD_KEY)

                            if (viewModel.issuingMode.isRequestMode()) {
                                // In request mode the demand id rides along; it is null when no
                                // demand argument was passed.
                                putExtra("proceed_from_issue", demand?.demandId)
                            }
                        }
                        // The current activity is finished before the subscribes screen starts, so
                        // back does not return here.
                        activity?.finish()
                        startActivity(intent)
                    }
                }
                SetPINViewModel.Result.UPDATE_PASSWORD_SUCCESS -> {
                    // Navigates inside the current host with result 1 instead of starting a new
                    // activity.
                    toSubscribes(1)
                }
                else -> {}
            }
        }

        // Permission names requested by the view model go to askPermissionsList, which saves the
        // key once all are granted.
        viewModel.needPermissions.observe(viewLifecycleOwner) {
            askPermissionsList(it)
        }

        // The keyboard opens only when the user has to type the PIN.
        if (!viewModel.isPinProvided) {
            KeyboardUtils.showKeyboard(binding.edtPsw)
        }

    }

    /**
     * Same closing rule as the close button, without closing the tooltip.
     */
    private fun closeDialogScreen() {
        if (viewModel.issuingMode.isRequestMode()) {
            (parentFragment?.parentFragment as KeyIssueSheetFragment).dismiss()
        } else {
            requireActivity().finish()
        }
    }

    private fun openBiometric() {
        // Reads the key id set by setParams and captures it for the success callback.
        val keyId = viewModel.keyId
        cryptographyManager = CryptographyManager()
        // The cipher is initialised for encryption under this key id, and the prompt hands it back
        // through the result's crypto object.
        val cipher = cryptographyManager.getInitializedPCCipherForEncryption(keyId)
        biometricAuth(
            true,
            cipher,
            listener = object : BiometricListenerImpl() {

                override fun onAuthenticationError(errorCode: Int, errString: CharSequence) {
                    super.onAuthenticationError(errorCode, errString)
                    // Cancelling or pressing the negative button leaves through the activity's
                    // back handling; other errors only reach the base listener.
                    if (errorCode == BiometricPrompt.ERROR_USER_CANCELED || errorCode == BiometricPrompt.ERROR_NEGATIVE_BUTTON) {
                        (requireActivity() as PayControlActivity).onBack(binding.imgClose)
                    }
                }

                override fun onAuthenticationSucceeded(result: BiometricPrompt.AuthenticationResult) {
                    encryptAndStoreServerToken(
                        keyId,
                        result
                    )
                }
            }
        )
    }

    /**
     * Does nothing if the result has no crypto object or cipher.
     */
    private fun encryptAndStoreServerToken(keyId: String, authResult: BiometricPrompt.AuthenticationResult) {
        authResult.cryptoObject?.cipher?.apply {
            // Missing PIN arguments are replaced by generated PINs; key add encrypts the old-PIN
            // slot, password change the new one. Example: a biometric key add without param_pin
            // encrypts and saves a generated PIN.
            val pinToCipher = arguments?.getString("param_pin_new")
                ?: keystoreManager.generatePin()
            val pinOldToCipher = arguments?.getString("param_pin")
                ?: keystoreManager.generatePin()
            when (viewModel.model.value) {
                MODE_VALUE_KEY_ADD -> {
                    encryptPinAndProceed(keyId, this, pinOldToCipher)
                }
                MODE_VALUE_PASSWORD_CHANGE -> {
                    encryptPinAndProceed(keyId, this, pinToCipher)
                }
            }
        }
    }

    /**
     * Encrypts the PIN, stores the wrapper under the key id, then calls the view model with the
     * biometric flag set to true.
     */
    private fun encryptPinAndProceed(keyId: String, cipher: Cipher, pin: String) {
        val encryptedServerTokenWrapper: CipherTextWrapper = cryptographyManager.encryptData(pin, cipher)
        cryptographyManager.savePCCipherTextWrapper(keyId, encryptedServerTokenWrapper)
        when (viewModel.model.value) {
            MODE_VALUE_KEY_ADD -> {
                viewModel.doSaveKey(pin, true)
            }
            MODE_VALUE_PASSWORD_CHANGE -> {
                // The old PIN comes only from the arguments and becomes an empty string when
                // absent.
                viewModel.doUpdatePassword(arguments?.getString("param_pin") ?: "", pin, true)
            }
        }
    }

    /**
     * Null or empty input is ignored; only permissions not yet granted are requested.
     */
    private fun askPermissionsList(permissions: List<String>?) {
        if (permissions.isNullOrEmpty()) return

        val permissionsArray = permissions.filter {
            !isPermissionGranted(it)
        }.toTypedArray()
        if (permissionsArray.isEmpty()) return

        // If any permission is refused, the dialog offers the app's settings page or closes the
        // screen; if all are granted, the no-argument doSaveKey is called.
        this.withPermission(permissionsArray) { isAllGranted ->
            if (!isAllGranted) {
                ErrorDialog.showErrorDialog(
                    context,
                    R.string.request_paycontroll_permission_title,
                    R.string.request_paycontroll_permission_message,
                    R.string.setting,
                    R.string.close,
                    { _, _ ->
                        // Opens the app's system settings page so the user can grant permissions
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
                        intent.data = Uri.fromParts("package", context?.packageName, null)
                        startActivity(intent)
                    }
                ) {
                    closeDialogScreen()
                }
            } else {
                viewModel.doSaveKey()
            }
        }
    }

    /**
     * Gates the button on first-field length and a non-empty repeat, leaving equality to
     * checkPasswordsEquals.
     */
    private fun isCheckPsw(): Boolean {
        return (binding.edtPsw.text?.length ?: 0) >= PASSWORD_MIN_LENGTH && binding.edtPswRepeat.text.toString().isNotEmpty()
    }

    private fun checkPasswordsEquals(): Boolean {
        val pass1 = binding.edtPsw.text.toString()
        val pass2 = binding.edtPswRepeat.text.toString()
        return pass1 == pass2
    }

    /**
     * Once the PIN reaches six characters, the subtitle gets a green span over the
     * span_set_pin_subtitle text; below that it stays plain.
     */
    private fun setPasswordHint() {
        val pinRule = binding.edtPsw.text?.toString() ?: ""
        val noPinSpanned = getString(R.string.set_pin_subtitle)
        val pinRuleSpanned = with(TextUtils) { getString(R.string.set_pin_subtitle).toSpannable(
            getString(
                R.string.span_set_pin_subtitle),
            ContextCompat.getColor(requireContext(), R.color.green_operation)
        ) }

        binding.txtSubTitle.text =
            if (pinRule.length >= PASSWORD_MIN_LENGTH) pinRuleSpanned else noPinSpanned
    }

    /**
     * Navigates on the activity's main host and does nothing once the fragment is detached from
     * its activity.
     */
    private fun toSubscribes(result: Int) {
        activity?.let { activity ->
            Navigation.findNavController(activity, R.id.nav_base_host_fragment)
                .safeNavigate(
                    R.id.action_setPINFragment_to_subscribesFragment,
                    bundleOf(
                        "subscribes_param_result" to result
                    )
                )
        }
    }

    override fun initViewModel() {
        // Binds the DI-resolved instance as the base class's viewModel, which every viewModel
        // reference here reads.
        viewModel = setPINViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSetPinBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Without an issuing type argument a default IssuingMode is used.
        viewModel.issuingMode = arguments?.getParcelable<IssuingMode>("param_issuing_type") ?: IssuingMode()
        // A PIN counts as provided for key add when param_pin is non-empty, and for password
        // change only when both param_pin and param_pin_new are non-empty.
        viewModel.isPinProvided = when (mode) {
            MODE_VALUE_KEY_ADD -> !arguments?.getString("param_pin").isNullOrEmpty()
            MODE_VALUE_PASSWORD_CHANGE -> !arguments?.getString("param_pin").isNullOrEmpty() &&
                !arguments?.getString("param_pin_new").isNullOrEmpty()
            else -> false
        }
        // With a provided PIN, no input is shown; the progress bar is made visible and the flag
        // stored so initData keeps it visible.
        if (viewModel.isPinProvided) {
            viewModel.showIssuingProgress = true
            binding.llIssuingProgress.isVisible = true
        }
    }

    private fun setGlobalLayoutListener(view: View) {
        // The listener is built once and then re-added on every resume.
        if (layoutListener == null) {
            layoutListener = view.keyboardHeightListener(this)
        }
        view.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    override fun onResume() {
        super.onResume()
        // Keyboard tracking and focus are needed only when the user types the PIN.
        if (!viewModel.isPinProvided) {
            setGlobalLayoutListener(binding.rootView)

            // After a 500 delay focuses the field; if no height was measured for this view model,
            // it uses the height stored in the activity's view model.
            delayAction(500) {
                binding.edtPsw.requestFocus()
                if (!viewModel.marginApplied) {
                    DisplayUtils.setMargin(binding.llKeyboardClip, 0, 0, 0, paycontrolViewModel.keyboardHeight)
                    binding.llKeyboardClip.show()
                }
            }
        }
    }

    override fun onPause() {
        super.onPause()
        // Removes the listener added in onResume so a paused screen stops receiving layout
        // callbacks.
        layoutListener?.let {
            binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(it)
        }
    }

    override fun onKeyboardHeightChanged(height: Int) {
        // Stores the height for later screens and resumes, and marks the margin as applied so
        // onResume skips its fallback.
        paycontrolViewModel.keyboardHeight = height
        viewModel.marginApplied = true
        DisplayUtils.setMargin(binding.llKeyboardClip, 0, 0, 0, height)
        binding.llKeyboardClip.show()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Removes the listener here too, since the binding views are about to go.
        layoutListener?.let { binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(it) }
    }

    companion object {

        /**
         * Shared threshold for button enabling and for highlighting the subtitle.
         */
        const val PASSWORD_MIN_LENGTH = 6

        const val PARAM_MODE = "set_pin_param_mode"
        const val PARAM_BIOMETRIC = "set_pin_param_biometric"

        /**
         * Any other mode value, including the default 0, matches no branch.
         */
        const val MODE_VALUE_KEY_ADD = 1
        const val MODE_VALUE_PASSWORD_CHANGE = 2

        private const val REQUEST_PERMISSION = 2078

    }

}
