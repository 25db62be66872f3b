/*
 * Screen for choosing a new password during account restore. The user types the password and its
 * repeat in a shared overlay editor, and its text is mirrored into one of two fields. Each change
 * to those fields re-runs the rule check that enables the apply button and the error-text update.
 * The overlay shows the rules text with the met rules coloured. Applying hides the keyboard and
 * hands the password to the view model with a callback that navigates to the code screen. The
 * overlay's tag records which step is open, so closeScreen can step back from repeat to password.
 */
package ru.cyritec.authority.presentation.fragment.psw

import android.os.Bundle
import android.text.Editable
import android.text.Spannable
import android.text.SpannableString
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController

import java.util.regex.Pattern

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentRestoreSetPswBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreSetPswViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.showKeyboard
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.TextChanger
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class RestoreSetPswFragment : BaseVmFragment<RestoreSetPswViewModel>() {

    companion object {
        private const val MIN_SYMBOLS = 8
        /**
         * Used as a set of allowed special characters through `in`, so any one of them counts; the
         * doubled quote only repeats one member.
         */
        const val SPECIAL = """!""#$%&'()*+,-./:;<=>?@[\]^_`{|}~"""
        /**
         * Used with matches(), so the leading and trailing .* let a single lowercase Latin letter
         * anywhere satisfy the rule; for example "ABc1" matches.
         */
        const val LOW_SYMBOl = """.*[a-z].*"""
        const val HIGH_SYMBOl = """.*[A-Z].*"""
        /**
         * Used with find(), so any single Cyrillic letter in the range anywhere in the password
         * trips it.
         */
        const val RU_SYMBOL = """.*[а-яА-Я].*"""
        /**
         * Whole-string match: every character must be a listed letter, a digit or one of the
         * listed specials, so a space fails it.
         */
        const val VALID_SYMBOLS =
            """[а-яА-Яa-zA-Z0-9!"#$%&'()*+,\-.\/:;<=>?@\[\]^_`{|}~]+"""

        // Границы фрагментов текста правил пароля для подсветки
        const val START_NUMBER = 23
        /**
         * These are character indices into R.string.change_psw_rules, and setSpan throws if an end
         * passes that string's length, so they must follow the string in every locale.
         */
        const val END_NUMBER = 32
        const val START_LOW_LETTER = 31
        const val END_LOW_LETTER = 49
        const val START_HIGH_LETTER = 50
        const val END_HIGH_LETTER = 66
        const val START_SPECIAL = 67
        const val END_SPECIAL = 88
        const val START_MIN = 88
    }

    /**
     * Extends the app-wide container with two modules; restoreSetPswViewModel is resolved from it
     * lazily on first access.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(userModule)
        import(authPageModule)
    }

    private val restoreSetPswViewModel: RestoreSetPswViewModel by instance()
    private lateinit var binding: FragmentRestoreSetPswBinding
    /**
     * The watcher currently attached to edtEnter, kept so initEnterFields can detach it before
     * attaching the next one.
     */
    private var watcher: TextChanger? = null

    override val layoutId: Int = R.layout.fragment_restore_set_psw

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // binding is lateinit and read by every other method, so they only work after this has
        // run.
        binding = FragmentRestoreSetPswBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        KeyboardUtils.closeKeyboard(requireActivity())
    }

    override fun initListeners() {
        super.initListeners()
        binding.imgClose.setOnClickListener { onBackClick() }
        // Both field watchers run the same pair, so the button state and the error texts reflect
        // the latest values of both fields; text copied in from edtEnter also passes through here.
        binding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkFields()
                setErrorText()
            }
        })

        binding.edtPasswordRepeat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

            override fun afterTextChanged(s: Editable?) {
                checkFields()
                setErrorText()
            }
        })

        binding.btnApply.setDebouncedClickListener { sendRestore() }

        // The IME GO action on the repeat field submits only when the rules have already enabled
        // the button, so it can't skip checkFields.
        binding.edtPasswordRepeat.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO && binding.btnApply.isEnabled) {
                sendRestore()
                true
            } else false
        }

        binding.buttonClose.setOnClickListener {
            KeyboardUtils.hideKeyboard(binding.clMain)
            binding.clEnter.isVisible = false
        }

        // vPassword and vRepeat share one listener, and the clicked view id selects which field
        // the overlay edits.
        val clickListener = View.OnClickListener { v ->
            initEnterFields(v.id)
        }

        binding.vPassword.setOnClickListener(clickListener)
        binding.vRepeat.setOnClickListener(clickListener)
    }

    private fun checkFields() {
        val psw = binding.edtPassword.text?.toString().orEmpty()
        val pswRep = binding.edtPasswordRepeat.text?.toString().orEmpty()
        // Example: "Passw0rd!" in both fields has 9 characters, a digit, "!", lower and upper
        // Latin letters and no Cyrillic, so the button is enabled; "password1!" fails for lack of
        // an uppercase letter.
        binding.btnApply.isEnabled = psw.length >= MIN_SYMBOLS &&
                pswRep.length >= MIN_SYMBOLS &&
                psw == pswRep &&
                psw.any { it.isDigit() } &&
                psw.any { it in SPECIAL } &&
                psw.matches(LOW_SYMBOl.toRegex()) &&
                psw.matches(HIGH_SYMBOl.toRegex()) &&
                !Pattern.compile(RU_SYMBOL).matcher(psw).find() &&
                psw.matches(VALID_SYMBOLS.toRegex())
        binding.imgShadow.isVisible = binding.btnApply.isEnabled
    }

    private fun initEnterFields(@IdRes id: Int) {
        // Tag null marks the password step and true the repeat step; closeScreen reads it to
        // decide what back does.
        binding.clEnter.tag = if (id != R.id.vPassword) true else null
        // Detach the previous watcher first, or loading this field's text would be copied into the
        // previously edited field.
        watcher?.let { binding.edtEnter.removeTextChangedListener(it) }
        val text = if (id == R.id.vPassword) {
            binding.edtPassword.text
        } else {
            binding.edtPasswordRepeat.text
        }
        // Runs before the new watcher is added, so filling edtEnter does not echo back into the
        // target field.
        binding.edtEnter.setText(text)
        binding.edtEnter.setSelection(text?.length ?: 0)
        binding.tvHint.text = if (id == R.id.vRepeat) "" else getSpan()
        binding.tvHint.isVisible = id == R.id.vPassword
        binding.tilEnter.hint =
            getString(if (id == R.id.vPassword) R.string.new_password else R.string.repeat_new_psw)
        showKeyboard(binding.edtEnter)
        binding.buttonConfirm.setText(if (id == R.id.vPassword) R.string.master_next else R.string.master_confirm)

        // Listeners are reassigned on every call so they capture the current id: from the password
        // step Confirm moves on to the repeat step, and from the repeat step it closes the
        // overlay.
        binding.buttonConfirm.setOnClickListener {
            if (id == R.id.vPassword) {
                initEnterFields(R.id.vRepeat)
            } else {
                KeyboardUtils.hideKeyboard(binding.clMain)
                binding.clEnter.isVisible = false
            }
        }
        binding.buttonUp.setOnClickListener { initEnterFields(R.id.vPassword) }
        binding.buttonUp.isVisible = id != R.id.vRepeat
        // Each edit in edtEnter refreshes the hint and copies the whole text into the target field
        // with the cursor at the end, which fires that field's own watcher and so checkFields and
        // setErrorText.
        watcher = object : TextChanger() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                binding.tvHint.text = if (id == R.id.vRepeat) "" else getSpan()
                when (id) {
                    R.id.vPassword -> binding.edtPassword
                    R.id.vRepeat -> binding.edtPasswordRepeat
                    else -> null
                }?.apply {
                    setText(s)
                    setSelection(s?.length ?: 0)
                }
            }
        }
        binding.edtEnter.addTextChangedListener(watcher)
        binding.clEnter.isVisible = true
    }

    /**
     * Rebuilds the rules text on each call and colours a rule's character range green when the
     * overlay's current text meets that condition; it reads edtEnter, not edtPassword, and empty
     * text colours nothing.
     */
    fun getSpan(): SpannableString {
        val str = getString(R.string.change_psw_rules)
        val spanString = SpannableString(str)
        binding.edtEnter.text?.toString()?.let { psw ->
            if (psw.any { it.isDigit() }) {
                spanString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green_operation)),
                    START_NUMBER,
                    END_NUMBER,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (psw.matches(HIGH_SYMBOl.toRegex())) {
                spanString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green_operation)),
                    START_LOW_LETTER,
                    END_LOW_LETTER,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (psw.matches(LOW_SYMBOl.toRegex())) {
                spanString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green_operation)),
                    START_HIGH_LETTER,
                    END_HIGH_LETTER,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            if (psw.any { it in SPECIAL }) {
                spanString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green_operation)),
                    START_SPECIAL,
                    END_SPECIAL,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
            // The highlighted span runs from START_MIN to the end of the rules text.
            if (psw.length >= MIN_SYMBOLS) {
                spanString.setSpan(
                    ForegroundColorSpan(ContextCompat.getColor(requireContext(), R.color.green_operation)),
                    START_MIN,
                    spanString.length,
                    Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        }
        return spanString
    }

    private fun openApplyPhone() {
        activity?.apply {
            // Navigates with the activity's nav host; the incoming argumentId goes out as
            // argumentExtraId, falling back to the typed password, and the typed password goes out
            // as argumentId.
            findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_restoreSetPsw_to_restoreCode,
                bundleOf(
                    "arg_style" to "white",
                    "metaConfType" to 1,
                    "argumentExtraId" to (arguments?.getString("argumentId") ?: binding.edtPassword.text?.toString()),
                    "argumentId" to binding.edtPassword.text?.toString(),
                    "metaConfId" to arguments?.getString("metaConfId")
                )
            )
        }
    }

    private fun sendRestore() {
        hideSoftKeyboard(binding.edtPassword)
        binding.edtPassword.text?.toString()?.let { psw ->
            viewModel.sendRestore(psw) {
                openApplyPhone()
            }
        }
    }

    override fun initViewModel() {
        viewModel = restoreSetPswViewModel
    }

    override fun initData() {
        // Passes the incoming argumentId to the view model when present; the button then stays
        // disabled until checkFields passes.
        arguments?.getString("argumentId")?.let { viewModel.setBaseModel(it) }
        binding.btnApply.isEnabled = false
    }

    private fun setErrorText() {
        val psw = binding.edtPassword.text?.toString().orEmpty()
        val pswRep = binding.edtPasswordRepeat.text?.toString().orEmpty()
        // Only the first failing rule is shown, in this order; for example "abc" gets the digits
        // error even though it also lacks an uppercase letter, a special and length, and empty
        // text clears the error.
        binding.tilPassword.error = if (psw.isEmpty()) {
            null
        } else when {
            !psw.any { it.isDigit() } ->
                getString(R.string.change_psw_digits_error)

            psw.matches(HIGH_SYMBOl.toRegex()).not() ->
                getString(R.string.change_psw_higher_letters_error)

            psw.matches(LOW_SYMBOl.toRegex()).not() ->
                getString(R.string.change_psw_lower_letters_error)

            !psw.any { it in SPECIAL } ->
                getString(R.string.change_psw_symbols_error)

            psw.length < MIN_SYMBOLS ->
                getString(R.string.change_psw_minimum_symbols_error)

            Pattern.compile(RU_SYMBOL).matcher(psw).find() ->
                getString(R.string.change_psw_ru_symbols_error)

            !psw.matches(VALID_SYMBOLS.toRegex()) && psw.isNotEmpty() ->
                getString(R.string.change_psw_invalid_symbols_error)

            else -> null
        }

        // The mismatch message appears only when both fields have text and differ, so an empty
        // repeat field shows nothing.
        binding.tilRepeatPassword.error = if (psw != pswRep && psw.isNotEmpty() && pswRep.isNotEmpty())
            getString(R.string.new_pin_again_rules) else null
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // The progress overlay is shown only while the status is LOADING.
        binding.rlProgress.isVisible = status == Status.LOADING
    }

    private fun onBackClick() = with(activity) {
        // Back is forwarded only when the host is AuthActivity; otherwise the click does nothing.
        if (this is AuthActivity) onBackPressed()
    }

    /**
     * Закрывает открытую панель ввода, иначе передаёт возврат в AuthActivity
     */
    override fun closeScreen() {
        when {
            binding.clEnter.isVisible -> {
                // On the password step (tag null) the overlay closes; on the repeat step it
                // returns to the password step instead.
                if (binding.clEnter.tag == null) {
                    KeyboardUtils.hideKeyboard(binding.clMain)
                    binding.clEnter.isVisible = false
                } else {
                    initEnterFields(R.id.vPassword)
                }
            }

            else -> (activity as? AuthActivity)?.onBack()
        }
    }

}
