/*
 * Drives a screen where the user enters a new password and repeats it, with live checks on both
 * fields. Each edit in either field runs checkFields. It sets whether Next is enabled, recolors
 * the rule hint built by getSpan, and may show an error tooltip. Next passes the new password to
 * the view model's checkPsw. changeStatus then toggles the progress overlay, and on CLOSE it opens
 * SMS confirmation with that password. A layout listener is added in onResume and removed in
 * onPause, and it reports keyboard height so onKeyboardHeightChanged can move the Next button's
 * margin.
 */
package ru.cyritec.authority.presentation.fragment.auth

import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver.OnGlobalLayoutListener
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_NOTHING
import android.view.WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE

import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.updatePadding
import androidx.core.widget.addTextChangedListener
import androidx.navigation.findNavController

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentOldPasswordChangeBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.viewmodel.auth.ChangePasswordViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.applyTouchToHideKeyboardSingle
import ru.cyritec.base.util.keyboardHeightListener
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base.util.OnKeyboardHeightListener
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.onText
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.tooltip.Tooltip

class ChangePasswordFragment: BaseVmFragment<ChangePasswordViewModel>(), OnKeyboardHeightListener {

    /**
     * MIN_SYMBOL is the minimum length every check on this screen uses, and the durations go to
     * Tooltip.show. Each START_/END_ pair bounds a colored span in getSpan as character offsets
     * into the restore_set_psw_auth text, with the end excluded. A SpannableString throws when a
     * bound passes its length, so these must match that string.
     */
    companion object {
        private const val MIN_SYMBOL = 8
        private const val DURATION_2 = 2000L
        private const val DURATION_3 = 3000L
        const val START_NUMBER = 50
        const val START_MIN = 27
        const val START_HIGH_LETTER = 73
        const val START_LOW_LETTER = 57
        const val START_SPECIAL = 90
        const val END_NUMBER = 55
        const val END_MIN = 38
        const val END_HIGH_LETTER = 88
        const val END_LOW_LETTER = 71
        const val END_SPECIAL = 100
    }

    override val layoutId = R.layout.fragment_old_password_change
    /**
     * Extends the app-wide container and adds the user and auth-page modules, so
     * changePasswordViewModel below is resolved from this combined graph.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(userModule)
        import(authPageModule)
    }

    /**
     * Reset to null in onCreateView, so a recreated view gets a listener built for its own root.
     */
    private var layoutListener: OnGlobalLayoutListener? = null
    /**
     * Lazy because resources need an attached context, so it is first read in
     * onKeyboardHeightChanged rather than at construction.
     */
    private val marginRoot: Int by lazy { resources.getDimensionPixelOffset(R.dimen.root_padding) }
    private val changePasswordViewModel: ChangePasswordViewModel by instance()
    private lateinit var binding: FragmentOldPasswordChangeBinding

    /**
     * Every status other than LOADING hides the progress overlay, and CLOSE also leaves for code
     * entry.
     */
    override fun changeStatus(status: Status) {
        if (status == Status.LOADING) binding.rlProgress.visibility = View.VISIBLE
        else binding.rlProgress.visibility = View.GONE
        if(status == Status.CLOSE) openEnterCode()
    }

    private fun openEnterCode(){
        // Turns off resize before leaving, undoing the ADJUST_RESIZE set in onViewCreated.
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
        activity?.run {
            // The new password goes out as argumentId, and this fragment's own argumentId and
            // argumentExtraId go out as argumentExtraId and metaConfId.
            findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_changePasswordFragment_to_confirmSmsFragment,
                bundleOf("argumentId" to binding.etPasswordNew.text?.toString(),
                    "argumentExtraId" to arguments?.getString("argumentId"),
                    "metaConfType" to 3,
                    "metaConfId" to arguments?.getString("argumentExtraId")
                )
            )
        }
    }

    private fun setGlobalLayoutListener(root: View) {
        // The listener is created once per view and reused, so onPause removes the same instance that
        // onResume added.
        if (layoutListener == null) layoutListener = root.keyboardHeightListener(
            this@ChangePasswordFragment
        )
        root.viewTreeObserver.addOnGlobalLayoutListener(layoutListener)
    }

    /**
     * Builds the rule hint and paints green each rule span whose requirement the new password
     * meets; unmet rules keep the default color.
     */
    private fun getSpan(): SpannableString {
        val text = SpannableString(getString(R.string.restore_set_psw_auth))
        // With no text, the hint comes back without any coloring.
        val str = binding.etPasswordNew.text?.toString() ?: return text
        // Every flag except the upper-case one starts false and turns true once its requirement is
        // met.
        var isErrorNumber = false
        var isErrorSmallLetter = false
        var isErrorUpperLetter = true
        var isErrorMin = false
        var isErrorSpecial = false
        val specialChars = "!\"\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~"

        for (i in str.indices) {
            if (Character.isDigit(str[i])) {
                isErrorNumber = true
                break
            }
        }

        // The upper-case flag works the other way: it starts true and drops to false when any A–Z
        // letter is found.
        if (str.matches(".*[A-Z].*".toRegex())) isErrorUpperLetter = false
        if (str.matches(".*[a-z].*".toRegex())) isErrorSmallLetter = true
        for (i in str.indices) {
            if (specialChars.contains(str[i])) {
                isErrorSpecial = true
                break
            }
        }

        // For example, "Abcdef1!" has 8 characters, so the length span turns green, while "Abc1!"
        // leaves it uncolored.
        if (str.length >= MIN_SYMBOL) isErrorMin = true

        // Each span is set on a fresh SpannableString, so a rule that stops being met loses its
        // color on the next edit.
        if (isErrorNumber) {
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(), R.color.green_operation
                    )
                ), START_NUMBER, END_NUMBER, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (!isErrorUpperLetter) {
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(), R.color.green_operation
                    )
                ), START_HIGH_LETTER, END_HIGH_LETTER, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (isErrorSmallLetter) {
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(
                        requireContext(), R.color.green_operation
                    )
                ), START_LOW_LETTER, END_LOW_LETTER, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (isErrorSpecial) {
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.green_operation)
                ),
                START_SPECIAL, END_SPECIAL, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        if (isErrorMin) {
            text.setSpan(
                ForegroundColorSpan(
                    ContextCompat.getColor(requireContext(), R.color.green_operation)
                ), START_MIN, END_MIN, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
            )
        }
        return text
    }

    private fun checkFields() {
        // A null field is read as empty, so both fields fail the length check and Next stays
        // disabled.
        val pass1 = binding.etPasswordNew.text?.toString() ?: ""
        val pass2 = binding.etPasswordNewAgain.text?.toString() ?: ""
        // Next is enabled only when both fields are at least MIN_SYMBOL long and equal. The new password
        // must also have no Cyrillic, only allowed characters, and at least one digit, one special
        // character, one lower-case and one upper-case Latin letter.
        binding.btnNext.isEnabled =
            pass1.length >= MIN_SYMBOL && pass2.length >= MIN_SYMBOL && pass1 == pass2 && !pass1.contains(".*[а-яА-Я].*".toRegex()) && pass1.matches((
                    "[а-яА-Яa-zA-Z0-9!\"#$%&'()*+,\\-.\\/:;<=>?@\\[\\]^_`{|}~]+").toRegex()) && pass1.any { it.isDigit() } && pass1.any { it in "!\"\"#$%&'()*+,-./:;<=>?@[\\]^_`{|}~" } && pass1.matches(".*[a-z].*".toRegex()) && pass1.matches(
            ".*[A-Z].*".toRegex())
        // The hint is rebuilt on every edit, whether or not Next was enabled.
        binding.tvDescription.text = getSpan()
        // Only the first matching branch shows a tooltip, so Cyrillic is reported ahead of other
        // invalid characters. For example, "пароль1" shows the Cyrillic error, and "abc d"
        // (containing a space) shows the invalid-symbols error. An empty field shows neither.
        when {
            pass1.contains(".*[а-яА-Я].*".toRegex()) -> {
                Tooltip.on(binding.tooltipNewPasswordHolder)
                    .text(R.string.change_psw_ru_symbols_error)
                    .show(duration = DURATION_3)
            }

            !pass1.matches((
                    "[а-яА-Яa-zA-Z0-9!\"#$%&'()*+,\\-.\\/:;<=>?@\\[\\]^_`{|}~]+").toRegex()) && pass1.isNotEmpty() -> {
                Tooltip.on(binding.tooltipNewPasswordHolder)
                    .text(R.string.change_psw_invalid_symbols_error)
                    .show(duration = DURATION_3)
            }
        }
    }

    override fun initViewModel() {
        viewModel = changePasswordViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentOldPasswordChangeBinding.inflate(inflater, container, false)
        layoutListener = null
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Added here and removed in onPause, so the listener runs only while the screen is
        // resumed.
        setGlobalLayoutListener(binding.rootView)
        (activity as? AuthActivity)?.initStatusBar(gradient = true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Resize mode lets the layout react to the keyboard while this screen is shown; both exits
        // switch back to ADJUST_NOTHING.
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_RESIZE)
    }

    override fun initData() {
        // Posted so the padding is applied on the view's message queue rather than during the
        // current layout pass, then the root is padded by the activity's top inset.
        binding.rootView.post {
            with(binding.rootView) {
                val statusTextHeight = (requireActivity() as AuthActivity).topInset
                updatePadding(top = statusTextHeight)
            }
        }
        // Next starts disabled until checkFields finds both fields valid.
        binding.btnNext.isEnabled = false
    }

    override fun initListeners() {
        super.initListeners()
        with(binding) {
            this@ChangePasswordFragment.applyTouchToHideKeyboardSingle(rootView)
            // On leaving the first field with fewer than MIN_SYMBOL characters, shows the length
            // rule.
            etPasswordNew.setOnFocusChangeListener { _, hasFocus ->
                if (!hasFocus) {
                    if (etPasswordNew.text.toString().length < MIN_SYMBOL) {
                        Tooltip.on(tooltipNewPasswordHolder)
                            .text(R.string.new_pin_rules)
                            .show(duration = DURATION_2)
                    }
                }
            }
            // The mismatch tooltip waits until the repeat is at least as long as the first
            // password, so no tooltip appears mid-typing. For example, first "Abcdef1!" and repeat
            // "Abcdef1?" shows the tooltip, while a repeat of "Abc" does not.
            etPasswordNewAgain.onText {
                if (etPasswordNewAgain.hasFocus() &&
                    etPasswordNew.text.toString().length >= MIN_SYMBOL &&
                    etPasswordNewAgain.text.toString().length >= etPasswordNew.text.toString().length &&
                    etPasswordNewAgain.text.toString() != etPasswordNew.text.toString()
                )
                    Tooltip.on(tooltipPasswordNewAgainHolder)
                        .text(R.string.new_pin_again_rules)
                        .show(duration = DURATION_2)
            }
            btnNext.setDebouncedClickListener {
                viewModel.checkPsw(
                    psw = etPasswordNew.text.toString()
                )
            }
            // Both fields feed checkFields, so editing either one re-validates the pair.
            etPasswordNew.addTextChangedListener { checkFields() }
            etPasswordNewAgain.onText { checkFields() }
        }
    }

    /**
     * The keyboard counts as visible whenever the reported height is positive. The last margin
     * value is marginRoot plus that height, so a root padding of 16 with a 700 px keyboard gives
     * 716, and a hidden keyboard gives marginRoot alone.
     */
    override fun onKeyboardHeightChanged(height: Int) {
        viewModel.isKeyboardVisible = height > 0
        DisplayUtils.setMargin(binding.btnNext, 0, 0, 0, marginRoot + height)
    }

    override fun onPause() {
        super.onPause()
        // Removes the same instance added in onResume, which setGlobalLayoutListener keeps in
        // layoutListener.
        binding.rootView.viewTreeObserver.removeOnGlobalLayoutListener(this.layoutListener)
    }

    /**
     * Resets the soft input mode the same way openEnterCode does, then navigates to the main
     * screen.
     */
    override fun closeScreen() {
        requireActivity().window.setSoftInputMode(SOFT_INPUT_ADJUST_NOTHING)
        activity?.run {
            findNavController(R.id.nav_base_host_fragment).safeNavigate(
                R.id.action_ChangePswFragment_to_mainFragment
            )
        }
    }
}
