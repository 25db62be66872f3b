/*
 * Runs a screen where the user enters a login to restore access. The entered login is sent to the
 * view model, and the statuses passed to changeStatus drive the screen. LOADING shows a progress
 * overlay and ERROR shows an error under the field. DONE opens the set-password screen with the
 * login as "argumentId". Submitting works only while the field is non-empty, whether by button or
 * keyboard action.
 */
package ru.cyritec.authority.presentation.fragment.psw

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.EditorInfo
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.R
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.databinding.FragmentRestoreLoginBinding
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.viewmodel.psw.RestoreLoginViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.biometric.presentation.fragment.BaseSmsReceiverFragment
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

@Suppress("DEPRECATION")
class RestoreLoginFragment : BaseSmsReceiverFragment<RestoreLoginViewModel>() {

    private lateinit var binding: FragmentRestoreLoginBinding

    /**
     * Extends the app-wide container with the user and auth page modules, so restoreLoginViewModel
     * resolves from all three.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(userModule)
        import(authPageModule)
    }

    override val layoutId = R.layout.fragment_restore_login

    private val restoreLoginViewModel: RestoreLoginViewModel by instance()

    /**
     * Hands the injected view model to the base class field that sendRestore calls through.
     */
    override fun initViewModel() {
        viewModel = restoreLoginViewModel
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs in onCreate, so it happens once per fragment instance and not each time the view is
        // recreated.
        startSmsReceiver()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRestoreLoginBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        activity?.let {
            if (it is AuthActivity) it.initLightStatusBar(R.color.white_second)
        }
    }

    override fun onDestroyView() {
        // Hides the keyboard before super while the edit field is still bound.
        hideSoftKeyboard(binding.edtLogin)
        super.onDestroyView()
    }

    /**
     * Without an attached activity the let block is skipped and nothing navigates.
     */
    private fun openNotRememberLogin() = activity?.let { activity ->
        val nav = activity.findNavController(R.id.nav_base_host_fragment)
        nav.safeNavigate(R.id.action_restoreLogin_to_restoreEmailPhone)
    }

    private fun openSetPassword() = activity?.let { activity ->
        val nav = activity.findNavController(R.id.nav_base_host_fragment)
        // Reads the field again at DONE time instead of reusing the value sent to the view model.
        nav.safeNavigate(
            R.id.action_restoreLogin_to_restoreSetPsw,
            bundleOf("argumentId" to binding.edtLogin.text?.toString())
        )
    }

    private fun sendRestore() {
        hideSoftKeyboard(binding.edtLogin)
        // A null text returns early and sends nothing.
        viewModel.sendRestoreLogin(binding.edtLogin.text?.toString() ?: return)
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)

        // Any status other than ERROR clears the field error, and only LOADING shows the progress
        // overlay.
        binding.rlProgress.isVisible = status == Status.LOADING
        binding.tiLogin.error = if (status == Status.ERROR) {
            getString(R.string.restore_access_error_login)
        } else null

        when (status) {
            // For example, after sending "user1" a DONE status navigates with argumentId =
            // "user1".
            Status.DONE -> openSetPassword()
            else -> Unit
        }
    }

    override fun initData() {
        // Starts disabled; only the text watcher below enables it.
        binding.btnApply.isEnabled = false
    }

    override fun initListeners() {
        super.initListeners()

        // The close icon behaves like the back button.
        binding.imgClose.setOnClickListener { activity?.onBackPressed() }

        // не помню логин
        binding.tvNotRememberLogin.setDebouncedClickListener {
            openNotRememberLogin()
        }

        // продолжить
        binding.btnApply.setDebouncedClickListener {
            sendRestore()
        }

        // поле логина
        binding.edtLogin.addTextChangedListener(
            object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Typing "a" enables the button and shows the shadow, while clearing the field
                    // disables it again; every edit removes a shown error.
                    binding.btnApply.isEnabled = !s.isNullOrEmpty()
                    binding.imgShadow.isVisible = !s.isNullOrEmpty()
                    binding.tiLogin.error = null
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) = Unit
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) = Unit
            }
        )
        binding.edtLogin.setOnEditorActionListener { _, actionId, _ ->
            if (actionId == EditorInfo.IME_ACTION_GO && binding.btnApply.isEnabled) {
                sendRestore()
                true
            } else false
        }
    }
}
