/*
 * Runs a four-digit PIN keypad that either checks a PIN already stored through
 * KeystoreManagerAuthorise or lets the user set or change one. Keypad taps go to the view model,
 * and its model LiveData is observed. Each change redraws the indicator, and at four digits the
 * code is checked for weak patterns and then sent to doCheckPin or to the confirmation step. The
 * arguments choose the mode: an Int "argumentExtraId" means a check that returns a fragment
 * result, any other "argumentExtraId" means a change, and "argumentId" marks the repeat screen.
 * The tag on the back/fingerprint button records whether biometric login is offered.
 */
package ru.cyritec.biometric.presentation.fragment

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.AnimationUtils
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.core.view.updatePadding
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.KeystoreManagerAuthorise
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.biometric.R
import ru.cyritec.biometric.databinding.FragmentShortPinEnterBinding
import ru.cyritec.biometric.di.biometricModule
import ru.cyritec.biometric.presentation.viewmodel.BasePinEnterViewModel
import ru.cyritec.biometric.util.BiometricUtil
import ru.cyritec.biometric.util.biometricAuth
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * The open hooks for closing, confirming, opening the main screen and logging out only press back
 * here, so subclasses supply the real navigation.
 */
open class BasePinEnterFragment<V : BasePinEnterViewModel> : BaseVmFragment<V>() {

    companion object {
        /**
         * Used both as the fragment-result request key and as the key of the value inside the
         * result bundle.
         */
        const val BIOM_SUCCESS = "biomResult"
        /**
         * Typing this many digits triggers validation in changeCode, and testOneByOneChar's index
         * arithmetic relies on this length.
         */
        const val PIN_MAX = 4
    }

    private lateinit var binding: FragmentShortPinEnterBinding

    val prefs: Prefs by instance()

    /**
     * Extends the application container with biometricModule, and allowOverride = false makes that
     * module unable to replace bindings the app already defines.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(biometricModule, allowOverride = false)
    }

    /**
     * Read only in initData's non-change branch to hide the logo, so it must be set before
     * initData runs.
     */
    var isPartScreen = false

    /**
     * Kept as a field so onDestroyView can remove this exact observer.
     */
    private val obsCode = Observer<String> { code ->
        onCodeChanged(code)
    }

    /**
     * Bundle.getInt returns 0 for a missing key, so this is null only when the fragment has no
     * arguments bundle at all.
     */
    private val modeType: Int?
        get() = arguments?.getInt("argumentExtraId")

    private val basePinEnterViewModel: BasePinEnterViewModel by instance()

    private fun onCodeChanged(code: String?) {
        changeCode(code.orEmpty())
    }

    fun clearPin() {
        // Unlike onErrorCheckPin, this plays the shake animation before resetting both the view
        // model and the indicator.
        binding.pinIndicator.startAnimation(AnimationUtils.loadAnimation(requireContext(), R.anim.shake))
        viewModel.onClear()
        binding.pinIndicator.clear()
    }

    open fun closeScreen(pin: String = "") {
        activity?.onBackPressed()
    }

    private fun isChange(): Boolean {
        return arguments?.get("argumentExtraId") != null
    }

    private fun changeCode(code: String) {
        binding.pinIndicator.setActiveCount(code.length)
        // Fewer digits only refresh the button: the fingerprint icon shows when the code is empty
        // and the tag says biometrics are on, and keepTag preserves that flag.
        if (code.length == PIN_MAX) {
            if (isCorrectNewCode(code)) {
                openNextScreen(code)
            } else {
                showMessageError(getString(R.string.pin_code_wrong_error))
                clearPin()
            }
        } else {
            initFinger(binding.keyboard.btnBackFinger.tag != null && code.isEmpty(), true)
        }
    }

    open fun openNextScreen(pin: String) {
        // A stored PIN is checked directly unless this is a change flow with a non-Int extra; that
        // case, and having no PIN yet, go to confirmation.
        if (KeystoreManagerAuthorise.existPin() && (!isChange() || isIntArgument())) {
            doCheckPin(pin)
        } else {
            openNextConfirm(pin)
        }
    }

    open fun doCheckPin(pin: String) {
        if (KeystoreManagerAuthorise.checkPin(pin)) {
            if (modeType != null) {
                returnAfterCheck()
            } else {
                openMain()
            }
        } else {
            viewModel.onClear()
            binding.pinIndicator.clear()
        }
    }

    open fun openMain() {
        if (isIntArgument()) {
            returnAfterCheck()
        }
    }

    open fun openNextConfirm(pin: String = "") {
        activity?.onBackPressed()
    }

    private fun returnAfterCheck() {
        // The 300 ms delay lets the last indicator dot show before leaving, and isAdded stops the
        // result from being sent after the fragment has been detached.
        Handler().postDelayed({
            if (isAdded) onReturnAfterCheck()
        }, 300L)
    }

    private fun onReturnAfterCheck() {
        setFragmentResult(
            BIOM_SUCCESS,
            bundleOf(
                BIOM_SUCCESS to modeType
            )
        )
        // Looks up the NavController by this fragment's id on the activity and pops the check
        // screen after publishing modeType as the result.
        activity?.findNavController(id)?.popBackStack()
    }

    open fun openBiometric(useFinger: Boolean = false) {
        if (KeystoreManagerAuthorise.existPin()) {
            biometricAuth(useFinger)
        }
    }

    open fun openLogOutDialog(confirm: Boolean = false) {
        activity?.onBackPressed()
    }

    open fun addDigit(code: String) {
        viewModel.addDigit(code)
    }

    private fun isCorrectNewCode(code: String): Boolean {
        // On the repeat screen the pattern was already checked the first time, so any code is
        // accepted and matching is left to the next step.
        if (isSecondScreen())
            return true
        return checkEnteredPin(code)
    }

    fun isCorrectCode(pin: String): Boolean {
        // Weak-pattern validation applies only when choosing a first PIN, meaning no PIN is stored
        // and this is not the repeat screen.
        return if (!KeystoreManagerAuthorise.existPin() && !isSecondScreen()) checkEnteredPin(pin) else true
    }

    // Rejects PINs of one repeated digit or of consecutive digits in either direction.
    private fun checkEnteredPin(pin: String): Boolean {
        // True when every digit equals the last, as in "7777".
        if (pin.count { it == pin.last() } == pin.length) {
            return false
        }
        val chars = pin.toCharArray()

        // Example: "1234" passes this ascending test and is rejected; "9876" fails it, but its
        // reversal "6789" passes, so it is rejected too; "1357" fails both and is accepted. "8901"
        // is accepted because '9' + 1 is ':' rather than '0'.
        var result = testOneByOneChar(chars)
        if (!result) {
            // Builds a reversed copy so a descending run can be tested with the same ascending
            // check.
            val charsStr = if (chars.isNotEmpty()) {
                val temp = CharArray(chars.size)
                for (i in (0..chars.lastIndex)) {
                    temp[chars.lastIndex - i] = chars[i]
                }
                temp
            } else {
                chars
            }
            result = testOneByOneChar(charsStr)
            if (!result) {
                return true
            }
        }

        return false
    }

    // True when each of the first three digits is followed by the next higher one.
    private fun testOneByOneChar(testDigits: CharArray): Boolean {
        val length = 3
        val cnt = run {
            // For a four-digit PIN this keeps the first three digits, so the loop compares the
            // pairs (0,1), (1,2) and (2,3).
            if (length < testDigits.size) {
                testDigits.asIterable().take(length)
            } else {
                testDigits.asIterable()
            }
        }
        val testDigitsNew = cnt.map { i ->
            i
        }

        val digitOneByOne = ArrayList<Char>()
        testDigitsNew.forEachIndexed { idx, i ->
            if (i + 1 != testDigits[idx + 1]) {
                digitOneByOne.add(i)
            }
        }
        return digitOneByOne.isEmpty()
    }

    private fun isSecondScreen(): Boolean {
        return arguments?.get("argumentId") != null
    }

    private fun isIntArgument(): Boolean {
        return arguments?.get("argumentExtraId") is Int
    }

    override val layoutId: Int = R.layout.fragment_short_pin_enter

    @Suppress("UNCHECKED_CAST")
    override fun initViewModel() {
        // The binding resolves as BasePinEnterViewModel and the cast is unchecked, so a subclass's
        // V must match the bound instance.
        viewModel = basePinEnterViewModel as V
    }

    override fun initListeners() {
        super.initListeners()

        // Every digit, backspace and clear reaches the screen through this observer rather than
        // through the click handlers.
        viewModel.model.observe(viewLifecycleOwner, obsCode)
        // The digit comes from the button's label, so each button's text must be exactly its
        // digit.
        val digitListener = View.OnClickListener { view ->
            onDigitClick(view)
        }
        binding.keyboard.button0.setOnClickListener(digitListener)
        binding.keyboard.button1.setOnClickListener(digitListener)
        binding.keyboard.button2.setOnClickListener(digitListener)
        binding.keyboard.button3.setOnClickListener(digitListener)
        binding.keyboard.button4.setOnClickListener(digitListener)
        binding.keyboard.button5.setOnClickListener(digitListener)
        binding.keyboard.button6.setOnClickListener(digitListener)
        binding.keyboard.button7.setOnClickListener(digitListener)
        binding.keyboard.button8.setOnClickListener(digitListener)
        binding.keyboard.button9.setOnClickListener(digitListener)

        binding.keyboard.btnBackFinger.setOnClickListener {
            onBackFingerClick(it)
        }

        binding.keyboard.buttonExit.setDebouncedClickListener {
            openLogOutDialog(false)
        }
        binding.imgClose.setDebouncedClickListener {
            closeScreen()
        }
    }

    private fun onBackFingerClick(view: View) {
        val isPinEmpty = viewModel.getModel().isNullOrEmpty()
        // With an empty PIN and the biometric tag set, the button starts biometric login;
        // otherwise it deletes the last digit.
        if (isPinEmpty && view.tag != null) {
            openBiometric(useFinger = true)
        } else {
            viewModel.onBackSpace()
        }
    }

    private fun onDigitClick(view: View) {
        addDigit((view as TextView).text.toString())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentShortPinEnterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() {
        binding.pinIndicator.setActiveCount(0)
        hideSoftKeyboard()

        val withExtraId = isIntArgument()

        // An Int extra marks a PIN check: the logo and exit button are shown, and the fingerprint
        // follows the saved preference.
        if (withExtraId) {
            binding.txtToolbar.isInvisible = true
            binding.imgLogo.isVisible = true
            binding.imgClose.isInvisible = true
            binding.keyboard.buttonExit.isVisible = true
            initFinger(prefs.shouldUseBioMetric)
            binding.tvTitle.setText(R.string.enter_psw)
        } else {
            if (isChange()) {
                binding.txtToolbar.isVisible = true
                binding.imgLogo.isInvisible = true
                binding.imgClose.isVisible = true
                binding.keyboard.buttonExit.isInvisible = true
                initFinger()
                binding.txtToolbar.setText(R.string.set_enter_change_pin)
                binding.tvTitle.setText(if (!isIntArgument()) R.string.set_enter_new_pin else R.string.enter_psw)
            } else {
                // Despite the name, this is true when a PIN is already stored.
                val isFirstEnter = KeystoreManagerAuthorise.existPin()

                // The exit button and logo appear only when a PIN exists and modeType is null,
                // which requires the arguments bundle to be absent.
                binding.keyboard.buttonExit.isInvisible = !(isFirstEnter && modeType == null)
                binding.imgLogo.isInvisible = !(isFirstEnter && modeType == null && !isPartScreen)
                binding.txtToolbar.isInvisible = isFirstEnter
                binding.imgClose.isInvisible = !isSecondScreen()
                binding.imgClose.setImageResource(R.drawable.bg_white_selector_back)
                binding.txtToolbar.setText(R.string.code_access)

                binding.tvTitle.setText(
                    when {
                        !isFirstEnter && isSecondScreen() -> R.string.enter_repeat_code
                        !isFirstEnter && !isSecondScreen() -> R.string.short_pin_enter_content
                        else -> R.string.enter_code
                    }
                )

                // Branches are tried in order: with no biometric hardware the button stays
                // backspace only; otherwise it follows prefs.shouldUseBioMetric when a PIN exists,
                // or when BiometricUtil.isUseBiometric allows it.
                when {
                    !BiometricUtil.isExitsBiometric() -> initFinger()
                    isFirstEnter -> initFinger(prefs.shouldUseBioMetric)
                    !isFirstEnter && !BiometricUtil.isUseBiometric() -> initFinger()
                    !isFirstEnter && BiometricUtil.isUseBiometric() -> initFinger(prefs.shouldUseBioMetric)
                }
            }
        }
    }

    fun initFinger(canBiometric: Boolean = false, keepTag: Boolean = false) {
        binding.keyboard.btnBackFinger.setImageResource(if (canBiometric) R.drawable.bg_selector_fingerprint else R.drawable.bg_selector_keyboard_close)
        if (!keepTag) {
            // A non-null tag is the flag that onBackFingerClick and changeCode read to decide
            // whether biometric login is offered.
            binding.keyboard.btnBackFinger.tag = if (canBiometric) true else null
        }
    }

    /**
     * Switches the titles for the repeat-entry step, and in change mode it also restores the
     * toolbar and close button.
     */
    fun initConfirm() {
        if (isChange()) {
            binding.txtToolbar.isVisible = true
            binding.imgLogo.isVisible = false
            binding.imgClose.isVisible = true
            binding.tvTitle.setText(R.string.set_enter_new_repeat_pin)
        } else {
            binding.tvTitle.setText(R.string.enter_repeat_code)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Posted so the padding and background are applied after the view is attached and laid
        // out.
        binding.rootView.post { onRootViewReady() }
    }

    private fun onRootViewReady() {
        // Adds 28 dp of top padding, converted to pixels for the current display.
        binding.rootView.updatePadding(top = DisplayUtils.dp2px(requireContext(), 28f).toInt())

        if (KeystoreManagerAuthorise.existPin())
            binding.rootView.setBackgroundColor(Color.TRANSPARENT)
    }

    override fun onDestroyView() {
        // Removed here explicitly; registration with viewLifecycleOwner would also drop it when
        // the view's lifecycle ends.
        viewModel.model.removeObserver(obsCode)
        super.onDestroyView()
    }

    /**
     * Clears a rejected entry without the shake that clearPin plays.
     */
    fun onErrorCheckPin() {
        viewModel.onClear()
        binding.pinIndicator.clear()
    }

    fun showHideProgress(show: Boolean) {
        binding.screenProgress.isVisible = show
    }
}
