/*
 * Bottom sheet for the company's contractor settings, resolved through its own Kodein container.
 * initUi subscribes obsState to the view model's state and then calls init, so loading progress
 * and the loaded switches reach the views. The action button saves only when a switch differs from
 * the loaded settings; otherwise it simply closes the sheet. EditSettingsSuccess and, when
 * flagged, an error dialog's close also dismiss the sheet.
 */
package ru.cyritec.contractors.presentation.list.settings

import androidx.fragment.app.Fragment
import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.view.View
import androidx.lifecycle.Observer
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.FragmentContractorsSettingsSheetBinding
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * Contractors settings of the company (contractors from payments, from operations): loaded when
 * the sheet opens, saved by the action button when a switch changed.
 */
class ContractorsSettingsSheetFragment : BaseSheetDialogFragment(), DIAware {
    override val layoutId = R.layout.fragment_contractors_settings_sheet
    /**
     * A new container is built for each fragment instance. It extends the app-wide graph, so
     * shared bindings resolve alongside contractorsModule.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(contractorsModule)
    }

    // Kodein resolves the Fragment-scoped view models of contractorsModule on this fragment.
    override val diContext: DIContext<*> get() = diContext<Fragment>(this)

    private val binding by viewBinding(FragmentContractorsSettingsSheetBinding::bind)
    private val viewModel: ContractorsSettingsViewModel by instance()

    companion object {
        fun newInstance() = ContractorsSettingsSheetFragment()
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Loading shows or hides the progress bar, and SettingsSuccess sets both switches. Error shows
     * a dialog with the server message, or a generic retry text when the message is null; closing
     * that dialog dismisses the sheet only when finish is true.
     */
    private val obsState = Observer<ContractorsSettingsState> { state ->
        when (state) {
            is ContractorsSettingsState.Loading -> binding.progress.visibility = if (state.state) View.VISIBLE else View.GONE
            is ContractorsSettingsState.SettingsSuccess -> with(binding) {
                switchPayments.isChecked = state.settings.isPayments
                switchOperations.isChecked = state.settings.isOperations
            }
            is ContractorsSettingsState.Error -> ErrorDialog.showErrorDialog(
                context,
                state.message ?: getString(R.string.dialog_error_try_again),
                listenerClose = { if (state.finish) dismiss() }
            )
            // A successful save closes the sheet without showing anything else.
            ContractorsSettingsState.EditSettingsSuccess -> dismiss()
        }
    }

    override fun initUi(view: View) {
        // The observer is bound to the view lifecycle, so it stops when the sheet's view is
        // destroyed.
        viewModel.state.observe(viewLifecycleOwner, obsState)
        with(binding) {
            ivClose.setOnClickListener { dismiss() }
            btnAction.setDebouncedClickListener {
                // The switches' current values are compared with the loaded settings. Only a
                // difference leads to a save request; otherwise the button acts like close.
                if (viewModel.isSettingsChanged(switchPayments.isChecked, switchOperations.isChecked)) {
                    viewModel.updateSettings(switchPayments.isChecked, switchOperations.isChecked)
                } else {
                    dismiss()
                }
            }
        }
        // Loading starts only after the observer is attached, so the resulting states land in the
        // bound views.
        viewModel.init()
    }
}
