/*
 * Runs the sign-in screen: it reads the login and password fields, enables the login button only
 * when both pass a length check, and hands the credentials to SignInViewModel. Results come back
 * two ways. changeStatus reacts to the view model's Status by showing the progress overlay, the
 * password change screen, PIN/biometric setup, two-step auth or a server error. obsCount watches
 * the failed-attempt count and shows a wrong-password dialog or the block info screen. Confirming
 * a dialog runs clearErrors, which empties both fields and resets the count, and every screen
 * change goes through the activity's nav_base_host_fragment controller, passing the typed login
 * along.
 */
package ru.cyritec.authority.presentation.fragment.auth

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import android.widget.TextView

import androidx.annotation.StringRes
import androidx.core.os.bundleOf
import androidx.lifecycle.Observer
import androidx.navigation.findNavController

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentSignInBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.viewmodel.auth.SignInViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.tooltip.Tooltip

class SignInFragment : BaseVmFragment<SignInViewModel>() {

    /**
     * Builds on the application container and adds the user and auth page modules; signInViewModel
     * below is resolved from this container.
     */
    public override val di = DI {
        extend(KodeinDI.appDi)
        import(userModule)
        import(authPageModule)
    }

    private val signInViewModel: SignInViewModel by instance()

    companion object {
        // Stores the login under "login", which restorePrefilledLogin reads back; a null login
        // leaves the field empty.
        fun newInstance(savedLogin: String? = null) =
            SignInFragment().apply {
                this.arguments = Bundle().apply {
                    this.putString("login", savedLogin)
                }
            }

        // Error count that means exactly one failed attempt, answered by a plain single-button
        // dialog.
        private const val FIRST_TRY = 1

        // Minimum password length; for example, 7 characters keeps the button disabled and 8
        // enables it.
        private const val MIN_SYMBOLS = 8

        // Sentinel error count meaning the account is blocked, which opens the block info screen
        // instead of a dialog.
        const val BLOCK_TRY = -1

    }

    /**
     * Assigned in onCreateView, so every method that touches views must run after it.
     */
    private lateinit var binding: FragmentSignInBinding

    override val layoutId = R.layout.fragment_sign_in

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        binding = FragmentSignInBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewModel() {
        viewModel = signInViewModel
    }

    override fun initListeners() {
        super.initListeners()

        viewModel.getErrorCount().observe(viewLifecycleOwner, obsCount)

        // The keyboard's send action calls auth() directly, whatever state the login button is in.
        binding.edtPassword.setOnEditorActionListener(TextView.OnEditorActionListener { tv, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_SEND) {
                auth()
                return@OnEditorActionListener true
            }
            false
        })

        binding.txtRestore.setDebouncedClickListener {
            activity?.findNavController(R.id.nav_base_host_fragment)
                ?.safeNavigate(R.id.action_mainAuthFragment_to_RestoreFragment)
        }

        binding.txtDemo.setDebouncedClickListener {
            // Demo mode is set before the demo request, and onResume turns it off again.
            viewModel.setDemoMode(true)
            viewModel.authDemo {
                activity?.let {
                    // Returns RESULT_OK with LAUNCH_MAIN to the activity's caller, then closes the
                    // auth activity.
                    it.setResult(Activity.RESULT_OK, it.intent.putExtra("navigationId", AuthActivity.LAUNCH_MAIN))
                    it.finish()
                }
            }
        }

        binding.ivHelp.setOnClickListener {
            showTooltip(getString(R.string.main_sign_in_hint_login), binding.ivHelp)
        }

        // Both watchers recheck the fields after every edit, so the button state follows the text.
        binding.edtLogin.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                checkFields()
            }
        })

        binding.edtPassword.addTextChangedListener(object: TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            override fun afterTextChanged(editable: Editable?) {
                checkFields()
            }
        })

        binding.btnLogin.setDebouncedClickListener {
            auth()
        }
    }

    override fun initData() {
        // Starts disabled; if initListeners has already attached the watchers, the setText in
        // restorePrefilledLogin triggers checkFields.
        binding.btnLogin.isEnabled = false
        restorePrefilledLogin()
    }

    private fun restorePrefilledLogin() {
        arguments?.getString("login")?.let {
            binding.edtLogin.setText(it)
        }
    }

    private fun checkFields() {
        // The login needs at least one character and the password at least MIN_SYMBOLS characters.
        binding.btnLogin.isEnabled = !binding.edtLogin.text?.toString().isNullOrEmpty() &&
                binding.edtPassword.text.toString().length >= MIN_SYMBOLS
    }

    private fun auth() {
        hideSoftKeyboard(binding.edtPassword)
        // Repeats checkFields' rule because the IME send path skips the disabled button.
        if (!binding.edtLogin.text?.toString().isNullOrEmpty() &&
            binding.edtPassword.text.toString().length >= MIN_SYMBOLS
        ) {
            // Clears the previous auth state before starting a new request.
            viewModel.clearAuth()
            viewModel.auth(
                login = binding.edtLogin.text.toString(),
                psw = binding.edtPassword.text.toString()
            )
        }
    }

    override fun changeStatus(status: Status) {
        // Only LOADING shows the overlay; any other status hides it.
        binding.rlProgress.visibility = if (status == Status.LOADING) View.VISIBLE else View.GONE
        when (status) {
            Status.NEXT -> changePsw()
            Status.CLOSE -> {
                (activity as? AuthActivity)?.openPinBiometricScreen()
            }
            Status.TWO_STEP_AUTH -> openTwoStepAuthScreen()

            Status.ERROR -> showError(
                R.string.dialog_error_server,
                okBtn = android.R.string.ok,
                listenerOk = DialogInterface.OnClickListener { dialogInterface, _ ->
                    clearErrors()
                    dialogInterface.dismiss()
                }
            )

            else -> Unit
        }
    }

    private fun changePsw() {
        // Sends the typed login to the password change screen under "argumentId".
        activity?.findNavController(R.id.nav_base_host_fragment)
            ?.safeNavigate(
                R.id.action_mainAuthFragment_to_changePswFragment,
                bundleOf(
                    "argumentId" to binding.edtLogin.text.toString()
                )
            )
    }

    override fun onDestroyView() {
        // Removes the same observer instance that initListeners registered, before the view is
        // torn down.
        viewModel.getErrorCount().removeObserver(obsCount)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        // Coming back to this screen ends any demo mode set by the demo link.
        viewModel.setDemoMode(false)
    }

    private val obsCount: Observer<Int> = Observer<Int> { count ->
        // Zero failed attempts: nothing to show
        if (count == 0) return@Observer
        // For example, count 1 shows the wrong-password message with an OK button and no listener,
        // so the fields stay filled.
        if (count == FIRST_TRY) {
            showError(R.string.login_enter_error_psw, okBtn = android.R.string.ok, listenerOk = null)
        } else {
            // Counts such as 2 show the "again" message with Cancel and Try again buttons, and Try
            // again clears the form.
            if (count != BLOCK_TRY) {
                showError(
                    if (count == BLOCK_TRY) R.string.login_enter_block else R.string.login_enter_error_psw_again,
                    cancelBtn = if (count > FIRST_TRY) R.string.cancel else null,
                    okBtn = if (count > FIRST_TRY) R.string.login_try_again else android.R.string.ok,
                    listenerOk = DialogInterface.OnClickListener { dialogInterface, i ->
                        clearErrors()
                        dialogInterface.dismiss()
                    }
                )
            } else {
                openBlockInfoScreen(viewModel.lockoutDuration)
            }
        }
    }

    private fun clearErrors() {
        // Clearing the fields fires the watchers, and the button is then disabled explicitly as
        // well.
        binding.edtLogin.setText("")
        binding.edtPassword.setText("")
        binding.btnLogin.isEnabled = false
        viewModel.clearErrorCount()
    }

    private fun showError(
        @StringRes message: Int,
        @StringRes cancelBtn: Int? = null,
        @StringRes okBtn: Int,
        listenerOk: DialogInterface.OnClickListener?,
    ) {
        // Every error dialog uses the same base title; the cancel button appears only when
        // cancelBtn is non-null.
        ErrorDialog.showErrorDialog(activity, R.string.dialog_error_title_base,
            message, okBtn, cancelBtn, listenerOk)
    }

    private fun showTooltip(text: String, view: View) {
        // Tapping the overlay closes the tooltip.
        Tooltip.on(view)
            .overlayListener { v: View, t: Tooltip ->
                t.close()
            }
            .text(text)
            .show()
    }

    private fun openBlockInfoScreen(lockoutDuration: Int) {
        // Passes the login and the view model's lockoutDuration to the block info screen.
        activity?.findNavController(R.id.nav_base_host_fragment)
            ?.safeNavigate(
                R.id.action_mainAuthFragment_to_BlockInfo,
                bundleOf(
                    "login" to binding.edtLogin.text.toString(),
                    "lockoutDuration" to lockoutDuration
                )
            )
    }

    private fun openTwoStepAuthScreen() {
        // Passes the login and the view model's sessionId so the two-step screen can continue the
        // same session.
        activity?.findNavController(R.id.nav_base_host_fragment)
            ?.safeNavigate(
                R.id.action_mainAuthFragment_to_TwoStepAuth,
                bundleOf(
                    "login" to binding.edtLogin.text.toString(),
                    "sessionId" to viewModel.sessionId
                )
            )
    }

}
