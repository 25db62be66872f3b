/*
 * Runs a password-change screen with three fields (current, new, repeat) that the user edits
 * through one overlay input. Tapping a field row calls initEnterFields, which binds the overlay
 * edtEnter to that field. Each keystroke is copied into the target field, and that field's own
 * watcher reruns checkFields, which decides whether btnApply is enabled. Validation messages are
 * stored on the view model and are only pushed into the field layouts when the overlay closes.
 * Apply calls the view model's sendRestore, and the resulting Status drives the progress view,
 * field errors or an error dialog; CLOSE navigates on with the entered passwords.
 */
package ru.cyritec.main_page.presentation.fragments.other.fragment

import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextWatcher
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.navigation.findNavController

import java.util.regex.Pattern

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.authority.di.userModule
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.showKeyboard
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.FragmentChangeSetPswBinding
import ru.cyritec.main_page.di.companyPageModule
import ru.cyritec.main_page.domain.exception.PasswordNewException
import ru.cyritec.main_page.domain.exception.PasswordOldException
import ru.cyritec.main_page.presentation.fragments.other.viewmodel.ChangePswViewModel
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.TextChanger
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class ChangePswFragment: BaseVmFragment<ChangePswViewModel>() {

    /**
     * Lazily built container that extends the app-wide one with the user and company-page modules;
     * changePswViewModel below is resolved from it.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(userModule)
        import(companyPageModule)
    }

    override val layoutId = R.layout.fragment_change_set_psw

    private lateinit var binding: FragmentChangeSetPswBinding
    /**
     * Resolved from di above and handed to the base class as viewModel in initViewModel.
     */
    private val changePswViewModel: ChangePswViewModel by instance()

    /**
     * The single listener currently attached to edtEnter; it is kept so the next initEnterFields
     * call can detach it before binding the overlay to another field.
     */
    private var watcher: TextChanger? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentChangeSetPswBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Apply stays disabled until checkFields first finds all three fields valid.
     */
    override fun initData() {
        binding.btnApply.isEnabled = false
    }

    override fun initListeners() {
        super.initListeners()

        binding.imgClose.setOnClickListener {
            activity?.onBackPressed()
        }

        // Each of the three real fields revalidates the whole form after any change, including
        // changes made through the overlay mirror in initEnterFields.
        binding.edtOldPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkFields()
            }
        })

        binding.edtPassword.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkFields()
            }
        })

        binding.edtPasswordRepeat.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(s: Editable?) {
                checkFields()
            }
        })

        binding.btnApply.setDebouncedClickListener {
            sendRestore()
        }

        // On the repeat field, the keyboard's Go action submits only if the form currently passes
        // validation; returning true consumes the action, and false lets the default handling run.
        binding.edtPasswordRepeat.setOnEditorActionListener { view, actionId, keyEvent ->
            if (actionId == EditorInfo.IME_ACTION_GO && binding.btnApply.isEnabled) {
                sendRestore()
                true
            } else {
                false
            }
        }

        binding.buttonClose.setOnClickListener {
            showHideInputView(false)
        }

        // The three row views share one listener; the clicked view's id selects which field the
        // overlay edits.
        val listener = View.OnClickListener {
            initEnterFields(it.id)
        }
        binding.vPassword.setOnClickListener(listener)
        binding.vRepeat.setOnClickListener(listener)
        binding.vOldPsw.setOnClickListener(listener)
    }

    override fun initViewModel() {
        viewModel = changePswViewModel
    }

    /**
     * Recomputes form validity and the per-field messages from the current text of all three
     * fields. It runs on every text change, so it must stay cheap and free of side effects beyond
     * view state.
     */
    private fun checkFields(){
        binding.tilEnter.isErrorEnabled = false

        val oldPassword =
            binding.edtOldPassword.text?.toString() ?: ""
        val newPassword =
            binding.edtPassword.text?.toString() ?: ""
        val newPasswordRepeat =
            binding.edtPasswordRepeat.text?.toString() ?: ""

        // All of these must hold: each field has at least MIN_SYMBOLS characters, new equals
        // repeat, and the new password has a digit, a listed special character, a Latin lowercase
        // and an uppercase letter, no letters in the а-я/А-Я range, and only allowed characters.
        // For example, "Abcdef1!" passes, while "abcdef1!" fails because it has no uppercase
        // letter.
        val isValid = oldPassword.length >= MIN_SYMBOLS && newPassword.length >= MIN_SYMBOLS &&
                newPasswordRepeat.length >= MIN_SYMBOLS &&
                newPassword == newPasswordRepeat &&
                newPassword.any { it.isDigit() } && newPassword.any { it in "!\"\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~" } &&
                ".*[a-z].*".toRegex().matches(newPassword) &&
                ".*[A-Z].*".toRegex().matches(newPassword) &&
                !Pattern.compile(".*[а-яА-Я].*").matcher(newPassword).find() &&
                "[а-яА-Яa-zA-Z0-9!\"#\$%&'()*+,\\-.\\/:;<=>?@\\[\\]^_`{|}~]+".toRegex().matches(newPassword)

        // A mismatch is only reported once both new fields are non-empty, so a half-filled form
        // shows no mismatch message.
        if (newPassword != newPasswordRepeat){
            viewModel.repeatPasswordError = if(newPassword.isNotEmpty() && newPasswordRepeat.isNotEmpty())
                "Пароли не совпадают" else
                null
        } else{
            viewModel.repeatPasswordError = null
        }

        // The overlay error checks the а-я/А-Я letter range first and takes precedence; the
        // invalid-character message shows only for non-empty input that the allowed-character
        // regex rejects.
        binding.tilEnter.setError(
            if(Pattern.compile(".*[а-яА-Я].*").matcher(newPassword).find())
                getString(R.string.change_psw_ru_symbols_error) else
            if(!"[а-яА-Яa-zA-Z0-9!\"#\$%&'()*+,\\-.\\/:;<=>?@\\[\\]^_`{|}~]+".toRegex().matches(newPassword) && newPassword.isNotEmpty())
                getString(R.string.change_psw_invalid_symbols_error) else
            null)

        // The old password is flagged only when it is 1 to MIN_SYMBOLS-1 characters long; an empty
        // field gets no message.
        viewModel.oldPasswordError = if (oldPassword.isNotEmpty() && oldPassword.length < MIN_SYMBOLS)
            getString(R.string.change_psw_minimum_symbols_error) else
            null

        binding.btnApply.isEnabled = isValid
        // The shadow view is tied to the same validity flag as the button, so both switch
        // together.
        binding.imgShadow.visibility = if (isValid) VISIBLE else GONE
    }

    /**
     * Builds the rules text with each satisfied rule colored green, and records the last failing
     * rule's message as viewModel.passwordError. It reads edtEnter, the overlay input, so it is
     * only meaningful while the overlay edits the new password, which is the only case in which it
     * is called.
     */
    private fun getSpan(): SpannableString {
        val text = getString(R.string.change_psw_rules)
        val span = SpannableString(text)

        // The color ranges are fixed character offsets into the change_psw_rules string, so
        // editing that resource requires adjusting the offsets.
        binding.edtEnter.text?.let {
            val text = it.toString()
            // Empty input clears the stored error and returns the uncolored rules text without
            // touching buttonConfirm.
            if (text.isEmpty()) {
                viewModel.passwordError = null
                return span
            }

            // Each failed check overwrites error, so when several rules fail, the message of the
            // last failing check in this order is kept.
            var isValid = true
            var error: String? = null

            if (text.any { it.isDigit() }) {
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.green_operation
                        )
                    ), 23, 32, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                error = getString(R.string.change_psw_digits_error)
                isValid = false
            }

            if (".*[A-Z].*".toRegex().matches(text)) {
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.green_operation
                        )
                    ), 50, 66, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                error = getString(R.string.change_psw_lower_letters_error)
                isValid = false
            }

            if (".*[a-z].*".toRegex().matches(text)) {
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.green_operation
                        )
                    ), 31, 49, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                error = getString(R.string.change_psw_higher_letters_error)
                isValid = false
            }

            if (text.any { it in "!\"\"#\$%&'()*+,-./:;<=>?@[\\]^_`{|}~" }) {
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.green_operation
                        )
                    ), 67, 88, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                error = getString(R.string.change_psw_symbols_error)
                isValid = false
            }

            // This last range runs to the end of the rules text, whatever its length.
            if (text.length >= MIN_SYMBOLS) {
                span.setSpan(
                    ForegroundColorSpan(
                        ContextCompat.getColor(
                            requireContext(),
                            R.color.green_operation
                        )
                    ), 88, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            } else {
                error = getString(R.string.change_psw_minimum_symbols_error)
                isValid = false
            }

            // These two checks only replace the message; isValid, and so buttonConfirm, depend
            // only on the five checks above.
            if (Pattern.compile(".*[а-яА-Я].*").matcher(text).find()){
                error = getString(R.string.change_psw_ru_symbols_error)
            }

            if(!"[а-яА-Яa-zA-Z0-9!\"#\$%&'()*+,\\-.\\/:;<=>?@\\[\\]^_`{|}~]+".toRegex().matches(text) && text.isNotEmpty()){
                error = getString(R.string.change_psw_invalid_symbols_error)
            }

            viewModel.passwordError = error
            binding.buttonConfirm.isEnabled = isValid
        } ?: kotlin.run {
            viewModel.passwordError = null
        }

        return span
    }

    /**
     * Points the overlay at the field identified by id, remembered in clEnter.tag for closeScreen.
     * It loads that field's text, sets the hint and button labels, and wires forward and back
     * navigation: old → new → repeat → close, with buttonUp going the other way.
     */
    private fun initEnterFields(id: Int) {
        binding.clEnter.tag = id
        // The previous watcher is removed before setText below; otherwise loading this field's
        // text would be copied into the previously edited field.
        watcher?.let {
            binding.edtEnter.removeTextChangedListener(it)
        }

        // Any id other than vPassword or vRepeat is treated as the old-password field.
        val text: CharSequence? = if (id == R.id.vPassword) binding.edtPassword.text else
            if (id == R.id.vRepeat) binding.edtPasswordRepeat.text else
                binding.edtOldPassword.text
        binding.edtEnter.setText(text)
        // Puts the cursor at the end of the loaded text; null text gives position 0.
        binding.edtEnter.setSelection(text?.length ?: 0)
        binding.tilEnter.setHint(
            getString(
                if (id == R.id.vPassword) R.string.change_new_password else
                    if (id == R.id.vRepeat) R.string.change_enter_new_repeat_password else
                        R.string.change_old_password
            )
        )
        initHint(id)

        showKeyboard(binding.edtEnter)
        binding.buttonConfirm.setText(if (id == R.id.vRepeat) R.string.master_confirm else R.string.master_next)
        binding.buttonConfirm.setOnClickListener {
            if (id == R.id.vPassword) initEnterFields(R.id.vRepeat) else
                if (id == R.id.vRepeat) showHideInputView(false) else
                    initEnterFields(R.id.vPassword)
        }
        binding.buttonUp.setOnClickListener {
            if (id == R.id.vPassword) initEnterFields(R.id.vOldPsw) else
                if (id == R.id.vRepeat) initEnterFields(R.id.vPassword) else
                    if (id == R.id.vOldPsw) this.showHideInputView(false)
        }
        binding.buttonUp.visibility = if (id == R.id.vOldPsw) View.GONE else VISIBLE
        // The new watcher is added only after setText, so loading the field does not echo back.
        // Every later keystroke refreshes the hint and writes the text into the target field,
        // which triggers checkFields through that field's own watcher.
        binding.edtEnter.addTextChangedListener(object : TextChanger() {
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                super.onTextChanged(s, start, before, count)
                initHint(id)

                // An unknown id maps to no field, so typing then updates nothing.
                val edit = when (id) {
                    R.id.vPassword -> binding.edtPassword
                    R.id.vRepeat -> binding.edtPasswordRepeat
                    R.id.vOldPsw -> binding.edtOldPassword
                    else -> null
                }

                edit?.let {
                    it.setText(s)
                    it.setSelection(s?.length ?: 0)
                }
            }
        }.also {
            watcher = it
        })
        // This resets the button to enabled after initHint may already have called getSpan, so the
        // getSpan call below is needed to reapply the validity-based state for the new-password
        // field.
        binding.buttonConfirm.isEnabled = true
        showHideInputView(true)

        if (id == R.id.vPassword) {
            getSpan()
        }
    }

    /**
     * Only the new-password field shows the hint, and its text is the live colored rules span; the
     * other two get a fixed prompt string.
     */
    private fun initHint(id: Int) {
        binding.tvHint.visibility = if (id == R.id.vPassword) VISIBLE else GONE
        binding.tvHint.text = if (id == R.id.vPassword) getSpan() else if (id == R.id.vRepeat)
            getString(R.string.change_enter_new_repeat_password) else
            getString(R.string.change_enter_cur_password)
    }

    /**
     * Navigates from the base host's nav controller, passing the old password as argumentExtraId,
     * the new one as argumentId, and the resend delay and session id currently held by the view
     * model. Nothing happens if the fragment has no activity.
     */
    private fun openApplyPhone() {
        activity?.let { it ->
            val navController = it.findNavController(R.id.nav_base_host_fragment)
            navController.safeNavigate(
                    R.id.action_changePsw_to_restoreCode,
                    bundleOf(
                            "arg_style" to "white",
                            "metaConfType" to 4,
                            "argumentExtraId" to binding.edtOldPassword.text?.toString(),
                            "argumentId" to binding.edtPassword.text?.toString(),
                            "arg_resendDelaySeconds" to viewModel.resendDelaySeconds,
                            "metaConfId" to viewModel.sessionRecoverId
                    )
            )
        }
    }

    /**
     * Passes the new password first and the old one second; if either field's text is null, the
     * call is skipped after the keyboard is hidden.
     */
    private fun sendRestore(){
        hideSoftKeyboard(binding.edtPassword)
        viewModel.sendRestore(
            binding.edtPassword.text?.toString() ?: return,
            binding.edtOldPassword.text?.toString() ?: return
        )
    }

    /**
     * Errors are held in the view model while the overlay is open and are only copied into the
     * three field layouts when it hides; passing null clears a layout's error.
     */
    private fun showHideInputView(isShow: Boolean) {
        binding.clEnter.visibility = if (isShow) VISIBLE else GONE
        if (!isShow) {
            binding.tilPassword.setError(viewModel.passwordError)
            binding.tilOldPassword.setError(viewModel.oldPasswordError)
            binding.tilRepeatPassword.setError(viewModel.repeatPasswordError)
        }
    }

    /**
     * Besides the base handling, LOADING shows the progress overlay, CLOSE moves to the next
     * screen, and ERROR routes the failure.
     */
    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        binding.rlProgress.visibility = if (status == Status.LOADING) VISIBLE else GONE

        if (status == Status.CLOSE) {
            openApplyPhone()
        }

        if (status == Status.ERROR) {
            // Old- and new-password exceptions go to their field as inline errors; any other
            // failure shows messageError in a dialog, as a resource id if it is an Int and
            // otherwise as text.
            if (viewModel.errorException.value is PasswordOldException) {
                binding.tilOldPassword.setError(viewModel.errorException.value?.message ?: "")
            } else if (viewModel.errorException.value is PasswordNewException) {
                binding.tilPassword.setError(viewModel.errorException.value?.message ?: "")
            } else {
                viewModel.messageError.value?.let {
                    activity?.let { a ->
                        if (it is Int) ErrorDialog.showErrorDialog(a, it) else ErrorDialog.showErrorDialog(a, it.toString())
                    }
                }
            }
        }
    }

    /**
     * Back press while the overlay is open steps back one field (new → old, repeat → new) and
     * closes the overlay from the old-password field. With the overlay hidden, it hands back
     * navigation to MainPageActivity when that is the host.
     */
    override fun closeScreen() {
        if (binding.clEnter.visibility == VISIBLE) {
            // The tag holds the Int view id stored by initEnterFields; it is round-tripped through
            // its string form, and a missing tag yields null, which closes the overlay.
            val id = binding.clEnter.tag?.toString()?.toInt()
            if (id != null && id == R.id.vPassword) {
                initEnterFields(R.id.vOldPsw)
            } else if (id != null && id == R.id.vRepeat) {
                initEnterFields(R.id.vPassword)
            } else {
                showHideInputView(false)
            }
        } else {
            (activity as? ru.cyritec.main_page.presentation.MainPageActivity)?.onBack()
        }
    }

    companion object {
        /**
         * Minimum length applied to all three fields in checkFields and to the overlay's length
         * rule in getSpan.
         */
        private const val MIN_SYMBOLS = 8
    }
}
