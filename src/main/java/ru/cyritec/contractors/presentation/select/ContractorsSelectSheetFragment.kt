/*
 * Bottom sheet that lets the user pick a contractor whose client type matches a payment type set
 * beforehand, then passes the choice to a caller-supplied callback. Data arrives from
 * ContractorsListViewModel's LiveData: state drives the loading and error rows, while the
 * contractor sections are filtered against payment and sent to the section adapter. Search edits,
 * pull-to-refresh, onResume and setupRV all ask the view model to load or filter. A contractor
 * with exactly one account is selected at once; otherwise a nested action sheet picks one account.
 * setPaymentType has to be called before contractors arrive, because payment is lateinit.
 */
package ru.cyritec.contractors.presentation.select

import androidx.fragment.app.Fragment
import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.content.DialogInterface
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.DialogContreactorSelectBinding
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.contractors.model.ContractorSection
import ru.cyritec.contractors.presentation.list.ContractorListState
import ru.cyritec.contractors.presentation.list.ContractorsListViewModel
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.ui.bottom.actionsSheet.Action
import ru.cyritec.mobile.kit.ui.bottom.actionsSheet.ActionsSheetFragment
import ru.cyritec.mobile.kit.utils.show

class ContractorsSelectSheetFragment : BaseSheetDialogFragment(), DIAware {
    override val layoutId = R.layout.dialog_contreactor_select
    /**
     * The container extends the app graph with contractorsModule, so the view model below is
     * resolved from that module.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(contractorsModule)
    }
    override val diTrigger = null

    // Kodein resolves the Fragment-scoped view models of contractorsModule on this fragment.
    override val diContext: DIContext<*> get() = diContext<Fragment>(this)

    private val binding by viewBinding(DialogContreactorSelectBinding::bind)

    /**
     * Kodein resolves this lazily on first access, through the Fragment diContext above.
     */
    private val viewModel: ContractorsListViewModel by instance()

    private lateinit var contractorsSectionAdapter: ContractorsSelectSectionAdapter
    /**
     * Filled only by the builder setters below; while null, selections and dismissals reach no
     * caller.
     */
    private var onChangeContractorListener: ((Contractor) -> Unit)? = null
    private var onDismissListener: (() -> Unit)? = null
    /**
     * onContractorsList reads this, so reading it before setPaymentType throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var payment: Payment

    companion object {
        fun newInstance(): ContractorsSelectSheetFragment = ContractorsSelectSheetFragment()
    }

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    override fun onStart() {
        super.onStart()
        // Set dialog height to match_parent
        (requireView().parent as? ViewGroup)?.apply {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Observers are registered before setupRV assigns the adapter, yet LiveData delivers only
        // once the view lifecycle is STARTED, so no callback runs before the adapter exists.
        observeViewModel()
        setupRV()
        setupActions()
    }

    override fun initUi(view: View) {}

    private fun observeViewModel() {
        with(viewModel) {
            state.observe(viewLifecycleOwner, ::forwardListState)
            contractors.observe(viewLifecycleOwner, ::onContractorsList)
        }
    }

    /**
     * Codes map as 1 to INDIVIDUAL, 2 through 6 to LEGAL_ENTITY and 7 to PAYMENT_BUDGET, and any
     * other code to null, which matches no payment value. With payment LEGAL_ENTITY, a section
     * holding codes 1, 3 and 7 keeps only the code-3 contractor.
     */
    private fun onContractorsList(sectionList: List<ContractorSection>) {
        // Keep only contractors whose client type matches the selected payment type
        val sectionListWithFilterContractorList = sectionList.mapNotNull { section ->
            val contractorList = section.contractors.filter { contractor ->
                when (contractor.clientType.code) {
                    1 -> Payment.INDIVIDUAL
                    2, 3, 4, 5, 6 -> Payment.LEGAL_ENTITY
                    7 -> Payment.PAYMENT_BUDGET
                    else -> null
                } == payment
            }

            // An emptied section becomes null and mapNotNull drops it; otherwise a copy carries
            // only the matching contractors.
            section.takeIf { contractorList.isNotEmpty() }?.copy(contractors = contractorList)
        }

        contractorsSectionAdapter.submitList(sectionListWithFilterContractorList)

        // The error text is hidden on every emission and shown again only when nothing matches and
        // neither a search nor a filter accounts for it.
        with(binding.tvError) {
            visibility = View.GONE

            if (sectionListWithFilterContractorList.isEmpty()) {
                when {
                    // The search query is checked first, so a query of "ab" with two active
                    // filters shows the not-found-search row, not the filters one.
                    !viewModel.currentSearchQuery.isNullOrEmpty() -> {
                        contractorsSectionAdapter.submitList(
                            listOf(
                                ContractorSection(
                                    itemType = ContractorSection.Companion.ItemType.NOT_FOUND_SEARCH
                                )
                            )
                        )
                    }
                    viewModel.filters.countFilters > 0 -> {
                        contractorsSectionAdapter.submitList(
                            listOf(
                                ContractorSection(
                                    itemType = ContractorSection.Companion.ItemType.NOT_FOUND_FILTERS
                                )
                            )
                        )
                    }
                    else -> {
                        setText(
                            R.string.error_contractors_empty
                        )
                        show()
                    }
                }
            }
        }
    }

    /**
     * Loading with a false flag changes nothing here, and any other state is ignored, so the list
     * stays as the contractors observer left it.
     */
    private fun forwardListState(state: ContractorListState) {
        when (state) {
            is ContractorListState.Loading -> {
                if (state.state) {
                    with(binding.tvError) {
                        visibility = View.GONE
                    }
                    contractorsSectionAdapter.submitList(
                        listOf(
                            ContractorSection(
                                itemType = ContractorSection.Companion.ItemType.LOADING
                            )
                        )
                    )
                }
            }
            is ContractorListState.ListError -> {
                // Clearing the adapter leaves the error text as the only visible content.
                contractorsSectionAdapter.submitList(null)
                with(binding.tvError) {
                    setText(state.messageResId)
                    show()
                }
            }
            else -> {}
        }
    }

    private fun setupActions() {
        with(binding) {
            imgClose.setOnClickListener(::onCloseClick)
            swrMain.setOnRefreshListener(::onRefresh)

            edtSearch.addTextChangedListener(object : TextWatcher {
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                }

                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                }

                override fun afterTextChanged(s: Editable?) {
                    // Every edit, deletions included, sends the whole current text to the view
                    // model.
                    viewModel.onSearch(s.toString())
                }
            })
        }
    }

    private fun onCloseClick(view: View) {
        dismissAllowingStateLoss()
    }

    private fun onRefresh() {
        with(binding) {
            viewModel.loadContractors()
            // The refresh spinner is cleared right after the load is requested, not when it
            // finishes; the LOADING row gives the feedback instead.
            swrMain.isRefreshing = false
        }
    }

    private fun setupRV() {
        with(binding) {
            // Exactly one account selects the contractor directly; any other count, zero included,
            // opens an account picker.
            contractorsSectionAdapter = ContractorsSelectSectionAdapter { contractor ->
                if (contractor.accounts.size == 1) {
                    onChangeContractorListener?.invoke(contractor)
                    dismissAllowingStateLoss()
                } else {
                    ActionsSheetFragment.newInstance(
                        R.string.contractor_selected_account,
                        contractor.accounts.map { account ->
                            Action(
                                account.number.toMaskedAccount(),
                                account.bankName,
                            ) to {
                                // The copy narrows accounts to the chosen one, so the caller
                                // always receives a single account here.
                                onChangeContractorListener?.invoke(
                                    contractor.copy(accounts = listOf(account))
                                )
                                dismissAllowingStateLoss()
                            }
                        }
                    ).show(childFragmentManager, "ActionsSheetFragment")

                }
            }
            rvMain.apply {
                layoutManager = LinearLayoutManager(requireContext(),
                    LinearLayoutManager.VERTICAL,
                    false)
                setHasFixedSize(true)
                adapter = contractorsSectionAdapter
            }
            // This is the first load; onResume also calls loadContractors, so opening the sheet
            // requests a load twice.
            viewModel.loadContractors()
        }
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadContractors()
    }

    /**
     * The setters return this so they chain after newInstance(). Values are kept only in fields,
     * not in arguments, so a recreated fragment starts without them.
     */
    fun setOnChangeContractorListener(listener: ((Contractor) -> Unit)): ContractorsSelectSheetFragment {
        this.onChangeContractorListener = listener
        return this
    }

    fun setOnDismissListener(listener: () -> Unit): ContractorsSelectSheetFragment {
        this.onDismissListener = listener
        return this
    }

    fun setPaymentType(payment: Payment): ContractorsSelectSheetFragment {
        this.payment = payment
        return this
    }

    /**
     * Runs on every dismissal, including the close button and a completed selection.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        onDismissListener?.invoke()
    }
}
