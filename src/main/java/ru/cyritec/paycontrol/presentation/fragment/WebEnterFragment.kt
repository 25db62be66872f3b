/*
 * Shows the details of a pending web login and lets the user confirm it through a PIN check or
 * decline it. The fragment's arguments (key id, key name, QR code) are passed to the view model in
 * initData. The login info that the view model then publishes is shown in WebEnterAdapter as
 * title/value pairs. Status changes toggle the progress overlay and the bottom buttons, show error
 * dialogs and close the activity on CLOSE. The apply button passes the same three parameters on to
 * the PIN check screen, and onDestroy clears the stored last login.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentWebEnterBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.presentation.fragment.adapters.WebEnterAdapter
import ru.cyritec.paycontrol.presentation.viewmodel.WebEnterViewModel

class WebEnterFragment : BaseVmFragment<WebEnterViewModel>() {

    /**
     * Extends the app-wide container. With allowOverride = false, the page module cannot silently
     * replace a binding that already exists there.
     */
    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    override val di = DI {
        extend(KodeinDI.appDi)
        import(payControlPageModule, allowOverride = false)
    }

    override val layoutId = R.layout.fragment_web_enter

    /**
     * Kodein resolves this lazily from di on first access, so the page module's binding is only
     * looked up once initViewModel reads it.
     */
    private val webEnterViewModel: WebEnterViewModel by instance()

    /**
     * Assigned in onCreateView, so changeStatus and initListeners must only run after the view has
     * been inflated.
     */
    private lateinit var binding: FragmentWebEnterBinding

    /**
     * This is the only place viewModel is assigned, and initData, changeStatus, initListeners and
     * onDestroy all read it.
     */
    override fun initViewModel() {
        viewModel = webEnterViewModel
    }

    override fun initData() {
        // A missing argument becomes an empty string rather than null, so the view model always
        // gets non-null values.
        viewModel.setBaseModel(arguments?.getString("param_key_id") ?: "")
        viewModel.setParams(
            arguments?.getString("param_key_name") ?: "",
            arguments?.getString("param_qr_code") ?: ""
        )
    }

    override fun changeStatus(status: Status) {
        super.changeStatus(status)
        // While LOADING the progress overlay shows and the bottom buttons hide; every other status
        // reverses both.
        binding.rlProgress.isGone = status != Status.LOADING
        binding.llButtonBottom.isVisible = status != Status.LOADING
        if (status == Status.ERROR) {
            val msg = viewModel.messageError.value
            // Only a non-empty String message opens a dialog; a null or empty message leaves the
            // ERROR status silent.
            if (msg is String && msg.isNotEmpty()) {
                ErrorDialog.showErrorDialog(context, msg)
            }
        }
        if (status == Status.CLOSE) {
            // CLOSE ends the whole host activity, not just this fragment.
            activity?.finish()
        }
    }

    override fun initListeners() {
        super.initListeners()
        val adapter = WebEnterAdapter()
        binding.rvMain.adapter = adapter
        viewModel.loginInfo.observe(viewLifecycleOwner) { info ->
            if (info != null) {
                // Each entry becomes a (title, value) pair; a null emission leaves the current
                // list in place.
                adapter.submitList(info.values.map { it.title to it.value })
                adapter.notifyDataSetChanged()
            }
        }
        binding.btnApply.setDebouncedClickListener {
            // If the fragment is detached and activity is null, the click does nothing. The key
            // id, name and QR code go to the PIN check screen in login-activate mode, so that
            // screen can finish the login.
            activity?.let { act ->
                act.findNavController(R.id.nav_base_host_fragment).safeNavigate(
                    R.id.action_webEnterFragment_to_pinCheckFragment, bundleOf(
                        "pin_check_param_mode" to PinCheckFragment.MODE_VALUE_LOGIN_ACTIVATE,
                        "param_key_id" to viewModel.model.value,
                        "param_key_name" to viewModel.keyName,
                        "param_qr_code" to viewModel.qrCode
                    )
                )
            }
        }
        binding.btnCancel.setDebouncedClickListener {
            viewModel.decline()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment framework adds the returned root to the
        // container itself.
        binding = FragmentWebEnterBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroy() {
        // The stored last login is cleared before the base class tears down, while viewModel is
        // still usable.
        viewModel.clearLastLogin()
        super.onDestroy()
    }

}
