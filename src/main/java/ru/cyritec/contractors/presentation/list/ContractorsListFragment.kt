/*
 * Shows the contractor list screen and sends user actions back to a view model resolved from a DI
 * container that extends the app-wide one with the contractors module. Two observed streams drive
 * the UI: `state` controls loading, filter-count and error display, and `contractors` fills the
 * sectioned RecyclerView, substituting placeholder rows when the list is empty. Search, filter,
 * refresh, creation and resume events call back into the view model, and most of them end in
 * `loadContractors()`. The observers are registered before `setupRV` assigns
 * `contractorsSectionAdapter`, and both handlers use that adapter.
 */
package ru.cyritec.contractors.presentation.list

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.view.updateLayoutParams
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.FragmentContractorsListBinding
import ru.cyritec.contractors.model.ContractorSection
import ru.cyritec.contractors.presentation.ContractorsActivity
import ru.cyritec.contractors.presentation.creation.CreateContractorActivityContract
import ru.cyritec.contractors.presentation.list.filters.FiltersContractorsSheetFragment
import ru.cyritec.contractors.presentation.list.settings.ContractorsSettingsSheetFragment
import ru.cyritec.contractors.di.contractorsModule
import ru.cyritec.filters.data.ContractorFilters
import ru.cyritec.mobile.kit.ui.activity.initStatusBarGradient
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show

class ContractorsListFragment : BaseFragment() {
    @Suppress("unused")
    override val di = DI {
        extend(KodeinDI.appDi)
        import(contractorsModule)
    }
    override val layoutId: Int = R.layout.fragment_contractors_list

    private val binding by viewBinding(FragmentContractorsListBinding::bind)
    private val viewModel: ContractorsListViewModel by instance()
    /**
     * Lazy, so the activity is looked up only on first use, in `onResume`, when the fragment is
     * attached; the cast assumes the host is `ContractorsActivity`.
     */
    private val activityViewModel by lazy { (requireActivity() as ContractorsActivity).viewModel }
    /**
     * The launcher is registered at construction, as the Activity Result API requires, and its
     * callback reloads the list whatever the result is.
     */
    private val createContractorLauncher = registerForActivityResult(CreateContractorActivityContract()) {
        viewModel.loadContractors()
    }
    private lateinit var contractorsSectionAdapter: ContractorsSectionAdapter
    /**
     * Set true by `observeViewModel` for each new view and cleared by the first `handleState` call
     * after it.
     */
    private var isFirstStateForView = false

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        observeViewModel()
        setupRV()
        setupActions()

        // Posted so the margin is applied after the current pass, reading the activity's
        // `topInset` at that later moment.
        binding.rootView.post {
            applyTopInset()
        }
    }

    private fun observeViewModel() {
        // Reset on every new view so that this view's first delivered state is the one checked for
        // staleness.
        isFirstStateForView = true
        viewModel.state.observe(
            viewLifecycleOwner,
            ::handleState
        )
        viewModel.contractors.observe(
            viewLifecycleOwner,
            ::onContractorsList
        )
    }

    private fun handleState(
        state: ContractorListState
    ) {
        // The first state a new view receives may be a stale one left over from an earlier view.
        val isStaleCandidate = isFirstStateForView
        isFirstStateForView = false
        // Only `ShowFilters` is skipped when stale, so a recreated view does not reopen the sheet.
        // The other states just set view content and are safe to apply again.
        when (state) {
            is ContractorListState.Loading -> {
                // A true loading flag swaps the whole list for a single LOADING row. A false flag
                // only shows the FAB, and the data arrives through `onContractorsList`.
                if (state.state) {
                    binding.tvError.isVisible = false
                    contractorsSectionAdapter.submitList(
                        listOf(ContractorSection(itemType = ContractorSection.Companion.ItemType.LOADING))
                    )
                } else {
                    binding.fabCreate.show()
                }
            }
            is ContractorListState.ShowFilters -> if (!isStaleCandidate) showFiltersScreen()
            is ContractorListState.FiltersSet -> {
                filtersUpdate(state.filters)
            }
            is ContractorListState.ListError -> {
                // Clears the rows so the error text is not shown over an old list.
                contractorsSectionAdapter.submitList(null)
                binding.tvError.apply {
                    setText(state.messageResId)
                    show()
                }
            }
        }
    }

    private fun filtersUpdate(filters: ContractorFilters) {
        binding.findView.changeCount(count = filters.countFilters)
    }

    private fun onContractorsList(
        contractorsList: List<ContractorSection>
    ) {
        // The list is submitted first and may then be replaced by one placeholder row. The
        // precedence is search query, then filters, then plain error text. For example, query "ab"
        // with 2 filters gives NOT_FOUND_SEARCH.
        contractorsSectionAdapter.submitList(contractorsList)
        binding.tvError.isVisible = false
        if (contractorsList.isEmpty()) {
            val currentSearch = viewModel.currentSearchQuery

            if (currentSearch?.isNotEmpty() == true) {
                contractorsSectionAdapter.submitList(
                    listOf(
                        ContractorSection(itemType = ContractorSection.Companion.ItemType.NOT_FOUND_SEARCH)
                    )
                )
            } else if (viewModel.filters.countFilters > 0) {
                contractorsSectionAdapter.submitList(
                    listOf(
                        ContractorSection(itemType = ContractorSection.Companion.ItemType.NOT_FOUND_FILTERS)
                    )
                )
            } else {
                binding.tvError.apply {
                    setText(R.string.error_contractors_empty)
                    show()
                }
            }
        }

    }

    private fun applyTopInset() {
        val beginInset = (requireActivity() as ContractorsActivity).topInset
        binding.rootView.updateLayoutParams<ViewGroup.MarginLayoutParams> {
            topMargin = beginInset
        }
    }

    private fun setupActions() {
        with(binding) {
            toolbar.setNavigationOnClickListener(::onNavigationClick)
            toolbar.setOnMenuItemClickListener(::handleMenuItemClick)

            // The spinner is turned off right after the load starts, without waiting for it to
            // finish.
            swrMain.setOnRefreshListener { onRefreshContractors(this@with) }
            findView.setListeners(
                openFilterCallback = { viewModel.onClickFilters() },
                clearCallback = { viewModel.onClickClearFilters() },
                searchCallback = { viewModel.onSearch(it) }
            )
            // Debounced to 1200 ms, which keeps a fast double tap from launching creation twice.
            fabCreate.setDebouncedClickListener(
                { createContractorLauncher.launch(null) },
                1200L
            )
        }
    }

    private fun onRefreshContractors(
        binding: FragmentContractorsListBinding
    ) {
        viewModel.loadContractors()
        binding.swrMain.isRefreshing = false
    }

    private fun onNavigationClick(view: View) {
        requireActivity().onBackPressed()
    }

    private fun handleMenuItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionSettings -> {
                ContractorsSettingsSheetFragment
                    .newInstance()
                    .show(childFragmentManager, "ContractorsSettingsSheet")
                return true
            }
        }
        // Other item ids return false, leaving them unhandled here.
        return false
    }

    private fun setupRV() {
        with(binding) {
            // A tapped contractor is passed to the card screen under the bundle key "contractor".
            contractorsSectionAdapter = ContractorsSectionAdapter(
                onContractorClick = {
                    findNavController().safeNavigate(
                        R.id.action_contractors_list_to_contractor_card,
                        bundleOf("contractor" to it)
                    )
                }
            )
            rvMain.apply {
                layoutManager = LinearLayoutManager(requireContext(), RecyclerView.VERTICAL, false)
                setHasFixedSize(true)
                adapter = contractorsSectionAdapter
            }
            // Runs every time a view is created, so each recreated view loads its own data.
            viewModel.loadContractors()
        }
    }

    private fun showFiltersScreen() {
        // The sheet starts from the view model's current filters, and any filters it returns go to
        // `updateFilter`.
        return FiltersContractorsSheetFragment
            .newInstance(
                filters = viewModel.filters,
                listener = {
                    viewModel.updateFilter(it)
                },
            )
            .show(childFragmentManager, "FiltersContractorsSheetFragment")
    }

    override fun onResume() {
        super.onResume()
        requireActivity().initStatusBarGradient(
            isNeedDrawClickable = false,
            background = android.R.color.transparent,
            foreground = R.color.white,
            isMainScreen = true
        )
        // Reading the flag clears it, so one toggle reloads the list once.
        if (activityViewModel.isNeedUpdateContractors())
            // `onResume` also follows the first creation, so this load can come in addition to the
            // one made in `setupRV`.
            viewModel.loadContractors()
    }
}
