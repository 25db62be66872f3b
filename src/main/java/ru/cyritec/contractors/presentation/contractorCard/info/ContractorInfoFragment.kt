/*
 * Shows one detail page for a contractor: its general info, one account or one contact, picked by
 * the "info_type" argument. onViewCreated copies the arguments into the view model, whose listData
 * feeds the list adapter and whose state drives the progress bar, error dialogs and the return
 * after a deletion. The toolbar actions sheet either opens an edit form, whose result replaces the
 * contractor and rebuilds the list, or asks the view model to remove the item. Both edit and
 * delete hand the new contractor back to the previous screen under the "updatedContractor" key of
 * its saved state.
 */
package ru.cyritec.contractors.presentation.contractorCard.info

import android.Manifest
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.core.net.toUri
import androidx.core.os.bundleOf
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.base.util.FileUtil
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.common_ui_info.presentation.adapter.InfoAdapter
import ru.cyritec.contractors.R
import ru.cyritec.contractors.data.api.model.ContractorAccount
import ru.cyritec.contractors.data.api.model.ContractorContacts
import ru.cyritec.contractors.databinding.FragmentContractorInfoBinding
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorPropertyModel
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldBindForm
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldFormActivity
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldFormActivityContract
import ru.cyritec.mobile.kit.ui.activity.initStatusBarGradient
import ru.cyritec.mobile.kit.ui.bottom.actionsSheet.Action
import ru.cyritec.mobile.kit.ui.bottom.actionsSheet.ActionsSheetFragment
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract
import ru.cyritec.ui_select_payment_type.SelectPaymentTypeDialog

/**
 * The layout id has a default, so the fragment can be created with no arguments; the content is
 * configured through its arguments bundle instead.
 */
class ContractorInfoFragment(
    @LayoutRes override val layoutId: Int = R.layout.fragment_contractor_info
) : BaseFragment() {

    /**
     * The container builds on the app-wide graph and adds the contractors module with
     * allowOverride = false. The view model below is resolved from this container.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(contractorsModule, allowOverride = false)
    }

    /**
     * The binding is read from the fragment's view, so it is only valid between view creation and
     * view destruction.
     */
    private val binding by viewBinding(FragmentContractorInfoBinding::bind)

    private val viewModel: ContractorInfoViewModel by instance()

    /**
     * setupRV assigns a new adapter on every call. The listData observer reads this property each
     * time it fires, so later lists go to the newest adapter.
     */
    private lateinit var infoAdapter: InfoAdapter

    /**
     * Result launchers have to be registered while the fragment is being created, which is why
     * this one is built in a property initializer rather than inside a click handler.
     */
    private val addContractorFieldLauncher = registerForActivityResult(
        AddContractorFieldFormActivityContract()
    ) {
        // A null result means the form returned no data, and nothing changes.
        if (it == null) return@registerForActivityResult
        val updatedContractor = it.getParcelableExtra<Contractor>("updatedContractor")
        updatedContractor ?: return@registerForActivityResult
        viewModel.contractor = updatedContractor
        // The edited contractor is stored under "updatedContractor" on the previous back stack
        // entry's saved state, the same key the field-deleted path writes before popping.
        findNavController().previousBackStackEntry?.savedStateHandle?.set("updatedContractor", updatedContractor)
        setupRV()
        // editPosition defaults to 0 and indexes straight into contacts or accounts. A position
        // outside the list throws instead of being skipped.
        val editPosition = it.getIntExtra("editPosition", 0)
        when (viewModel.infoType) {
            "typeContact" -> {
                val contact = ContractorPropertyModel.ContractorContact(updatedContractor.contacts[editPosition])
                viewModel.setupContact(contact)
            }

            "typeAccount" -> {
                val account = ContractorPropertyModel.ContractorAccount(updatedContractor.accounts[editPosition])
                viewModel.setupAccount(account)
            }

            "typeInfo" -> {
                viewModel.setupContractor(updatedContractor)
            }
        }

    }

    /**
     * The payment form's result is not used; the launcher exists only to start the form.
     */
    private val makePaymentLauncher = registerForActivityResult(
        FormActivityContract(1492)
    ) { }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        // The status bar styling is applied after a 400 ms delay instead of at once.
        delayAction(400) {
            requireActivity().initStatusBarGradient(
                false,
                android.R.color.transparent,
                R.color.background_white,
                true
            )
        }

        observeViewModel()
        setupActions()
        setupRV()

        // The top margin is set inside post, after the toolbar is attached. The cast means the
        // fragment must be hosted by ContractorsActivity, which supplies topInset.
        binding.toolbar.post {
            val params = binding.toolbar.layoutParams as ViewGroup.MarginLayoutParams
            params.topMargin = (requireActivity() as ContractorsActivity).topInset
            binding.toolbar.layoutParams = params
        }

        (arguments?.getString("info_type"))?.let { type ->
            viewModel.infoType = type
            (arguments?.getParcelable<Contractor>("contractor"))?.let {
                // If either "info_type" or "contractor" is missing, the view model is not filled
                // and setupUI is never called, so the page shows its layout defaults.
                viewModel.contractor = it
                when (viewModel.infoType) {
                    "typeInfo" -> {
                        // For the info type, the contractor parcelable is read a second time from
                        // the same key.
                        viewModel.setupContractor(arguments?.getParcelable("contractor"))
                    }

                    "typeAccount" -> {
                        viewModel.setupAccount(arguments?.getParcelable("account"))
                    }

                    "typeContact" -> {
                        viewModel.setupContact(arguments?.getParcelable("contact"))
                    }
                }
                setupUI()
            }
        }
    }

    /**
     * Observers are registered before setupRV creates infoAdapter. This works because LiveData
     * only delivers values once the view lifecycle has started, and by then the adapter exists.
     */
    private fun observeViewModel() {
        viewModel.listData.observe(viewLifecycleOwner) {
            infoAdapter.submitList(it)
        }
        viewModel.state.observe(
            viewLifecycleOwner,
            ::onStateChanged
        )
    }

    private fun setupActions() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }
        binding.toolbar.setOnMenuItemClickListener(::onMenuItemSelected)

        // Taps within 1200 ms of each other are ignored. What the button does depends on infoType;
        // for "typeInfo" the button is hidden by setupUI.
        binding.btnAction.setDebouncedClickListener({
            when (viewModel.infoType) {
                "typeAccount" -> {
                    context?.let {
                        // Chain for an account: the chosen payment type's id gives an operation
                        // document from the view model. The document text is saved to a file, and
                        // the payment form is then opened with that file's path and skipValidation
                        // set to true.
                        SelectPaymentTypeDialog.showSelectedPaymentAccount(
                            context = it,
                            childFragmentManager = parentFragmentManager,
                            useSingleClickType = false,
                            useZeroPayBalance = false,
                            successListener = { selectionItem ->
                                val id = selectionItem.id
                                val doc = viewModel.getOperationDocument(id)
                                FileUtil.saveDocumentToFile(
                                    context = requireActivity(),
                                    data = doc.toString(),
                                    callbacks = { file ->
                                        makePaymentLauncher.launch(
                                            bundleOf(
                                                Pair("payment", Payment.getPaymentType(id)),
                                                // The saved document is passed by its file path
                                                Pair("argumentId", file.path),
                                                Pair("skipValidation", true)
                                            )
                                        )
                                    }
                                )
                            }
                        )
                    }
                }

                "typeContact" -> {
                    // The call starts only if CALL_PHONE is granted; a refusal silently does
                    // nothing. setupUI already hides this button when callNumber is null or empty.
                    withPermission(permissions = arrayOf(Manifest.permission.CALL_PHONE)) { granted ->
                        if (granted) {
                            val intent = Intent(
                                Intent.ACTION_CALL,
                                "tel:${viewModel.callNumber?.toRussianPhone()}".toUri()
                            )
                            startActivity(intent)
                        }
                    }
                }
            }
        }, 1200L)

    }

    /**
     * Called again after every edit, so the list is rebuilt from scratch instead of being updated
     * in place.
     */
    private fun setupRV() {
        infoAdapter = InfoAdapter(true)
        binding.rvInfo.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                LinearLayoutManager.VERTICAL,
                false
            )
            setHasFixedSize(true)
            adapter = infoAdapter
        }
    }

    /**
     * Menu item 0 is the actions entry; this relies on the toolbar menu being inflated from the
     * layout. The info type hides both the menu item and the action button, so the page is
     * read-only.
     */
    private fun setupUI() {
        when (viewModel.infoType) {
            "typeContact" -> {
                binding.toolbar.menu.getItem(0).isVisible = true
                // The call button stays visible only when there is a number to dial.
                binding.btnAction.setText(R.string.call)
                binding.btnAction.visibility =
                    if (viewModel.callNumber.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            "typeAccount" -> {
                binding.toolbar.menu.getItem(0).isVisible = true
                binding.btnAction.setText(R.string.create_pay)
            }

            "typeInfo" -> {
                binding.toolbar.menu.getItem(0).isVisible = false
                binding.btnAction.visibility = View.GONE
            }
        }
    }

    /**
     * Loading toggles the progress bar. Error shows a dialog. FieldDeleted hands the updated
     * contractor to the previous screen and closes this one.
     */
    private fun onStateChanged(state: ContractorInfoState) {
        when (state) {
            is ContractorInfoState.Loading -> {
                binding.progress.visibility = if (state.state) View.VISIBLE else View.GONE
            }

            is ContractorInfoState.Error -> {
                binding.progress.visibility = View.GONE
                // A missing message is treated as an unknown failure: the dialog shows the generic
                // server-error text and closes the screen once dismissed.
                val unknown = state.errorMessage == null
                showErrorMessage(
                    errorMessage = state.errorMessage ?: getString(R.string.dialog_error_server),
                    unknown = unknown
                )
            }

            is ContractorInfoState.FieldDeleted -> {
                val navController = findNavController()
                // The saved state is written before popBackStack, so the previous entry can read
                // it when it resumes. If there is no previous entry, the set is skipped and the
                // pop still runs.
                navController.previousBackStackEntry?.savedStateHandle?.set("updatedContractor", state.updatedContractor)
                navController.popBackStack()
            }
        }
    }

    /**
     * Pressing the positive button cancels the dialog, which also ends in the dismiss listener, so
     * every way of closing it goes through the unknown check.
     */
    private fun showErrorMessage(errorMessage: String, unknown: Boolean = false) {
        MessageDialog.showBaseMessage(
            context = requireContext(),
            title = R.string.dialog_error_title_base,
            message = errorMessage,
            positiveListener = { dialog: DialogInterface, _: Int ->
                dialog.cancel()
            },
            dismissListener = { _: DialogInterface ->
                // Leave the screen when the error carried no message
                if (unknown) {
                    findNavController().popBackStack()
                }
            }
        )
    }

    private fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        // Only the actions item is handled. Returning false lets any other item fall through to
        // default handling.
        if (menuItem.itemId == R.id.actionActions) {
            // Each entry pairs a sheet row with the callback that runs when that row is chosen.
            val actions = ArrayList<Pair<Action, () -> Unit>>()
            val edit = Action(
                title = getString(R.string.template_action_edit),
                iconResId = R.drawable.ic_menu_edit_new
            )
            actions.add(
                Pair(edit) {
                    addContractorFieldLauncher.launch(
                        Intent(context, AddContractorFieldFormActivity::class.java).apply {
                            when (viewModel.infoType) {
                                "typeAccount" -> {
                                    putExtra(
                                        "bindType",
                                        AddContractorFieldBindForm.BindType.ACCOUNT
                                    )
                                    // Account and contact extras are only added when the view
                                    // model holds one. The form always receives the bind type for
                                    // the current infoType.
                                    viewModel.account?.let {
                                        putExtra(
                                            "account",
                                            ContractorAccount(it)
                                        )
                                    }
                                }

                                "typeContact" -> {
                                    putExtra(
                                        "bindType",
                                        AddContractorFieldBindForm.BindType.CONTACT
                                    )
                                    viewModel.contact?.let {
                                        putExtra("contact", ContractorContacts(it))
                                    }
                                }
                            }
                            // The whole contractor is always sent to the form, so it can return an
                            // updated copy in its result.
                            putExtra("contractor", viewModel.contractor)
                        }
                    )
                })

            // An account can be removed only while the contractor has more than one
            if (viewModel.infoType == "typeContact" ||
                (viewModel.infoType == "typeAccount" &&
                    (viewModel.contractor?.accounts?.size ?: 0) > 1)
                ) {
                val remove = Action(
                    title = getString(R.string.remove),
                    iconResId = R.drawable.ic_menu_remove
                )
                actions.add(
                    Pair(remove) {
                        // Removal runs in the view model. Its outcome comes back through state as
                        // FieldDeleted or Error, not as a return value.
                        viewModel.removeItem()
                    })
            }

            val sheet = ActionsSheetFragment.newInstance(
                title = R.string.actions,
                actions = actions
            )
            // The sheet is shown with the child fragment manager, so it belongs to this fragment.
            sheet.show(childFragmentManager, "ActionsSheetFragment")

            return true
        }
        return false
    }

}
