/*
 * Reuses the PIN and biometric flow of ShortPinEnterFragment with its own DI graph and
 * SignInByCodeViewModel. It starts the biometric prompt on its own when that is enabled, and when
 * the view model reports an error it logs out and goes back to the main auth screen.
 */
package ru.cyritec.authority.presentation.fragment.auth

import androidx.lifecycle.Observer
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.di.userModule
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.FileUtil

class SignInByCodeFragment : ShortPinEnterFragment() {

    /**
     * Extends the application graph; with allowOverride false, the imported modules cannot replace
     * its bindings.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(authPageModule, allowOverride = false)
        import(userModule, allowOverride = false)
    }

    private val vm by instance<SignInByCodeViewModel>()

    /**
     * Only non-null errors trigger logout. Files are deleted before the main auth screen opens.
     */
    private val obsError = Observer<Throwable?> { exception ->
        exception?.let {
            viewModel.logOut {
                FileUtil.deleteAllFilesInMKb(requireActivity())
                (requireActivity() as? AuthActivity)?.openMainAuthScreen()
            }
        }
    }

    override fun initViewModel() {
        // The base class works through viewModel, so the DI-provided instance must be assigned
        // here before it is used.
        viewModel = vm
    }

    override fun initListeners() {
        super.initListeners()

        vm.error.observe(viewLifecycleOwner, obsError)

        // The prompt opens as soon as listeners are set, without waiting for the user to tap
        // anything.
        if (prefs.shouldUseBioMetric) openBiometric(true)
    }

    override fun onDestroyView() {
        vm.error.removeObserver(obsError)
        super.onDestroyView()
    }

    companion object {
        fun newInstance(): SignInByCodeFragment {
            return SignInByCodeFragment()
                    .apply {
                        isPartScreen = true
                    }
        }
    }

}
