/*
 * Collects an email and a phone number to start restoring account access, then moves to the
 * code-entry screen. Each edit in either field runs checkFields, which enables the apply button
 * only for a pattern-valid email and a non-empty phone. Tapping apply, or the keyboard's Go action
 * while the button is enabled, calls sendRestore. sendRestore hands the email and the digits-only
 * phone to the view model, and the view model's callback triggers navigation. changeStatus mirrors
 * the view model's status into the progress overlay and the error text. Every member that touches
 * binding needs onCreateView to have run first, because binding is lateinit.
 */
package ru.cyritec.authority.presentation.fragment.psw

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.util.Patterns
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo

import androidx.core.os.bundleOf
import androidx.navigation.findNavController

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentRestoreEmailPhoneBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreEmailPhoneViewModel
import ru.cyritec.base.KodeinDI
import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.input_master.data.items.MaskedNumberInputItem
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class RestoreEmailPhoneFragment : BaseVmFragment<RestoreEmailPhoneViewModel>() {

    override val layoutId: Int
        get() = R.layout.fragment_restore_email_phone

    /**
     * Extends the app-wide graph and adds the user and auth-page modules; the view model below is
     * resolved lazily from this container.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(userModule)
        import(authPageModule)
    }

    private val restoreEmailPhoneViewModel: RestoreEmailPhoneViewModel by instance()

    private lateinit var binding: FragmentRestoreEmailPhoneBinding

    /**
     * Formatting watcher that initData attaches to the phone field through MaskedNumberInputItem;
     * its descriptor is built from PredefinedSlots.SINGLE_SLOT.
     */
    private val maskWatcher = DescriptorFormatWatcher(
        UnderscoreDigitSlotsParser(),
        true,
        MaskDescriptor().apply {
            slots = PredefinedSlots.SINGLE_SLOT
        }
    )

    // Phone number with every non-digit character stripped
    private val number: String?
        get() = binding.edtPhone.text?.toString()
            ?.filter { it.isDigit() }
            ?.fold("") { acc, c -> acc + c }

    /**
     * Passes the view model's current restoreFields value as "argumentExtraId", with a white style
     * and a metaConfType of 2; nothing happens if the fragment has no activity.
     */
    private fun openApplyPhone() {
        activity?.findNavController(R.id.nav_base_host_fragment)
            ?.safeNavigate(R.id.action_restoreEmailPhone_to_restoreCode, bundleOf(
                "arg_style" to "white",
                "metaConfType" to 2,
                "argumentExtraId" to viewModel.restoreFields.value
            ))
    }

    /**
     * The email must be non-empty and match Android's EMAIL_ADDRESS pattern. The phone is checked
     * only as non-empty raw text, not as the digits-only number. The shadow is shown exactly when
     * the button is enabled.
     */
    private fun checkFields() {
        val email = binding.edtEmail.text?.toString()
        val phone = binding.edtPhone.text?.toString()
        val isEnabledBottom = !email.isNullOrEmpty() && Patterns.EMAIL_ADDRESS.matcher(email).matches() && !phone.isNullOrEmpty()
        binding.btnApply.isEnabled = isEnabledBottom
        binding.imgShadow.visibility = if (isEnabledBottom) View.VISIBLE else View.GONE
    }

    /**
     * Hides the keyboard first, then returns silently if the email text or the digits-only number
     * is null. Navigation happens only when the view model invokes the passed callback.
     */
    private fun sendRestore() {
        hideSoftKeyboard(binding.edtPhone)
        binding.run {
            viewModel.sendRestore(edtEmail.text?.toString() ?: return, number ?: return) {
                openApplyPhone()
            }
        }
    }

    /**
     * The progress overlay is visible only while LOADING, and the error text only on ERROR. The
     * error message comes from the view model's messageError, falling back to a generic string
     * when that is null.
     */
    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        binding.rlProgress.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
        binding.tvError.visibility = if (status == Status.ERROR) View.VISIBLE else View.GONE
        if (status == Status.ERROR) binding.tvError.text = viewModel.messageError.value?.toString()
            ?: getString(R.string.restore_access_error_email_phone)
    }

    override fun initViewModel() {
        viewModel = restoreEmailPhoneViewModel
    }

    /**
     * Both text watchers revalidate and hide the error after every change, so a stale error
     * vanishes as soon as the user edits.
     */
    override fun initListeners() {
        super.initListeners()
        binding.run {
            btnApply.setDebouncedClickListener { sendRestore() }

            imgClose.setOnClickListener { activity?.onBackPressed() }

            edtEmail.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    checkFields()
                    tvError.visibility = View.GONE
                }

            })
            edtPhone.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                override fun afterTextChanged(s: Editable?) {
                    checkFields()
                    tvError.visibility = View.GONE
                }

            })
            // Go submits only when the button is already enabled and then consumes the event; any
            // other action returns false so default handling runs.
            edtPhone.setOnEditorActionListener { _, actionId, _ ->
                if (actionId == EditorInfo.IME_ACTION_GO && btnApply.isEnabled) {
                    sendRestore()
                    return@setOnEditorActionListener true
                }
                false
            }
        }
    }

    override fun initData() {
        MaskedNumberInputItem().apply {
            initMaskInMaster(maskWatcher, binding.edtPhone)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestoreEmailPhoneBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * The phone field is used as the anchor view for hiding the keyboard.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        hideSoftKeyboard(binding.edtPhone)
    }
}
