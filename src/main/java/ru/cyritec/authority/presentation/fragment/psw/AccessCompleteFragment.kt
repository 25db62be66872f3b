/*
 * Shows the closing screen of an access-restore flow and returns the user to authorization. The
 * boolean argument "argumentId" goes to the view model through setBaseModel, and the view model's
 * model LiveData drives which title and body text are shown. The apply button clears auth state in
 * the view model, switches the activity status bar mode and navigates to the auth destination. Its
 * dependencies come from a DI container that extends the app-wide one.
 */
package ru.cyritec.authority.presentation.fragment.psw

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.navigation.findNavController
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentAccessCompliteBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.viewmodel.psw.AccessCompleteViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class AccessCompleteFragment : BaseVmFragment<AccessCompleteViewModel>() {

    private lateinit var binding: FragmentAccessCompliteBinding


    override val layoutId: Int = R.layout.fragment_access_complite

    /**
     * Layers authPageModule over KodeinDI.appDi, so accessCompleteViewModel resolves against both
     * sets of bindings.
     */
    override val di by DI.lazy {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }

    private val accessCompleteViewModel: AccessCompleteViewModel by instance()

    override fun initData() {
        hideSoftKeyboard()
        // With no arguments or no such key the value is false, which leads to the non-login
        // strings in initFields.
        viewModel.setBaseModel(arguments?.getBoolean("argumentId") ?: false)
    }

    override fun initListeners() {
        super.initListeners()
        viewModel.model.observe(viewLifecycleOwner, obsMode)
        binding.btnApply.setDebouncedClickListener {
            openAuth()
        }
    }

    override fun initViewModel() {
        viewModel = accessCompleteViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAccessCompliteBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        // The same obsMode field instance registered in initListeners is removed here; a new
        // lambda would not match it and so would not be detached.
        viewModel.model.removeObserver(obsMode)
        super.onDestroyView()
    }

    override fun onResume() {
        super.onResume()
        (activity as? AuthActivity)?.initStatusBar(false)
    }

    /**
     * A null emission fails the == true check and counts as false.
     */
    private val obsMode = Observer<Boolean> { isFromPassword ->
        initFields(isFromPassword == true)
    }

    fun openAuth() {
        viewModel.clearAuth()
        (activity as? AuthActivity)?.initStatusBar(true)
        activity?.findNavController(R.id.nav_base_host_fragment)?.safeNavigate(
            R.id.action_restoreComplete_to_auth
        )
    }


    private fun initFields(isFromPassword: Boolean) {
        binding.txtTitle.setText(
            if (isFromPassword)
                R.string.restore_access_login_complete_title
            else
                R.string.restore_access_complete_title
        )
        binding.txtContent.setText(
            if (isFromPassword)
                R.string.restore_access_login_complete_content
            else
                R.string.restore_access_complete_content
        )
    }
}
