/*
 * Runs the SBP flow in one activity, with its own DI container built from the app graph plus
 * sbpModule. On create it sets the layout, watches the view model's state and passes the launching
 * intent to setup. Each state then shows or hides a progress indicator, makes the agreement or QR
 * list screen the navigation root, or shows an error dialog whose button closes the activity.
 */
package ru.cyritec.sbp.presentation.main

import android.view.View
import android.content.DialogInterface
import android.os.Bundle
import androidx.core.view.isVisible
import androidx.navigation.findNavController
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.LazyDI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ActivitySbpBinding
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.presentation.qr.list.QrListFragment

class MainSbpActivity : BaseNavActivity(), DIAware {

    override val navId: Int = R.id.navContaner

    /**
     * DI.lazy defers building the container until it is first used, which happens when viewModel
     * is read in onCreate.
     */
    override val di: LazyDI = DI.lazy {
        extend(KodeinDI.appDi)
        import(sbpModule)
    }

    private val viewModel: MainSbpViewModel by instance()

    private val binding: ActivitySbpBinding by viewBinding(ActivitySbpBinding::bind)

    private fun handleState(state: MainSbpState) {
        when (state) {
            is MainSbpState.Loading -> showLoading(state.state)
            MainSbpState.OpenAgreement -> showAgreement()
            MainSbpState.OpenQrList -> showQrList()
            is MainSbpState.ShowMessage -> showErrorDialog(state.message)
            // Error changes nothing on screen.
            MainSbpState.Error -> Unit
        }
    }

    /**
     * Every button of the error dialog closes the activity, whatever its index.
     */
    private fun onErrorDialogClick(dialog: DialogInterface, which: Int) {
        finish()
    }

    private fun showAgreement() {
        setRootScreen(R.id.agreementFragment, R.navigation.sbp_navigation)
    }

    private fun showErrorDialog(s: String) {
        ErrorDialog.showErrorDialog(
            this,
            s,
            ::onErrorDialogClick,
        )
    }

    private fun showLoading(boolean: Boolean) {
        if (boolean) {
            // The progress indicator and the navigation container are always given opposite
            // visibility.
            binding.progress.isVisible = boolean
            binding.navContaner.isVisible = !boolean
        } else {
            // Hiding the progress is delayed so it does not flicker
            delayAction(600L) {
                binding.progress.isVisible = boolean
                binding.navContaner.isVisible = !boolean
            }
        }
    }

    private fun showQrList() {
        // The root is replaced only when the top fragment is not already the QR list, so a
        // repeated OpenQrList keeps that screen and only reloads it with the intent.
        if (fragments.lastOrNull() !is QrListFragment) {
            setRootScreen(R.id.qrListFragment, R.navigation.sbp_navigation)
        }
        (fragments.lastOrNull() as? QrListFragment)?.viewModel?.onLoad(intent)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_sbp)
        applyLightTheme()
        // Reading binding here makes the delegate bind the views right after setContentView.
        binding
        addDebugButton()
        with(viewModel) {
            // Observing starts before setup(intent), so the states that setup posts reach
            // handleState.
            state.observe(this@MainSbpActivity, ::handleState)
            setup(intent)
        }
    }

    companion object {
        const val ARG_COMPANY_ID = "companyId"
        const val ARG_TSP = "tsp"
        const val ARG_TSP_ID = "tspId"
    }

    override fun onSupportNavigateUp(): Boolean {
        // Up navigation goes to the navigation controller of the navId container.
        return findNavController(navId).navigateUp()
    }
}
