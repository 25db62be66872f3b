/*
 * Runs the file cabinet screen. It passes the account from its arguments to its view model, shows
 * the sections, and moves to the restriction list on request. A row tap sends the section index to
 * viewModel.onSectionSelected. The view model then emits a title and a CardIndex list on
 * selectedItems, and proceedToList hands the fragment arguments to the activity view model and
 * navigates with a bundle built from that data. The section adapter is created before any observer
 * that writes to it.
 */
package ru.cyritec.file_cabinet.presentation.fragment.cabinet

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.base.util.safeNavigate
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.CardIndex
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.file_cabinet.R
import ru.cyritec.file_cabinet.data.model.CabinetSectionItem
import ru.cyritec.file_cabinet.data.model.RestrictionSectionItem
import ru.cyritec.file_cabinet.databinding.FragmentFileCabinetBinding
import ru.cyritec.file_cabinet.presentation.activity.RestrictionsActivity
import ru.cyritec.file_cabinet.presentation.adapter.CabinetSectionAdapter
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FileCabinetFragment : Fragment(R.layout.fragment_file_cabinet), DIAware {

    override val di: DI by closestDI()
    /**
     * The DI context is bound to this fragment instance.
     */
    override val diContext: DIContext<*> get() = diContext(this)

    private val binding by viewBinding(FragmentFileCabinetBinding::bind)

    private val viewModel: FileCabinetViewModel by instance()

    /**
     * Casts the host on first use, so this fragment must be hosted by RestrictionsActivity or that
     * access throws.
     */
    private val activityViewModel by lazy {
        (requireActivity() as RestrictionsActivity).viewModel
    }

    private lateinit var sectionAdapter: CabinetSectionAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Without arguments, setupData is never called and the view model keeps whatever account
        // it already had.
        arguments?.let {
            val account = it.getParcelable<Bill>("account")
            it.getString("accountId", "")

            viewModel.setupData(account)
        }

        setupActions()
        setupRV()
        // Observation starts after setupRV because onSectionsChanged writes to the lateinit
        // sectionAdapter, which must be assigned first.
        observeViewModel()
    }

    private fun setupActions() {
        binding.imgBack.setDebouncedClickListener {
            requireActivity().onBackPressed()
        }
    }


    private fun setupRV() {
        sectionAdapter = CabinetSectionAdapter {
            viewModel.onSectionSelected(it.index)
        }
        binding.rvSections.apply {
            layoutManager = LinearLayoutManager(
                requireContext(),
                RecyclerView.VERTICAL,
                false
            )
            // Row content changes do not change the list's size, so RecyclerView can skip
            // remeasuring itself on updates.
            setHasFixedSize(true)
            adapter = sectionAdapter
        }
    }

    private fun observeViewModel() {

        // Observers are tied to the view lifecycle, so they stop when the view is destroyed even
        // if the fragment object survives.
        viewModel.sections.observe(viewLifecycleOwner, ::onSectionsChanged)

        viewModel.selectedItems.observe(viewLifecycleOwner, ::onNavigationRequested)
    }

    private fun onNavigationRequested(data: Pair<String, List<CardIndex>>) {
        proceedToList(data.first, data.second)
    }

    private fun onSectionsChanged(sections: List<CabinetSectionItem>) {
        sectionAdapter.update(sections)
    }

    private fun proceedToList(sectionTitle: String, items: List<CardIndex>) {
        // The fragment's own arguments, which may be null, go to the activity view model before
        // navigating.
        activityViewModel.setNavListFromCabinet(arguments)

        // The target gets a section tagged CARD_INDEX with the selected title, the CardIndex list
        // and the view model's current account.
        findNavController().safeNavigate(
            R.id.action_cabinet_to_restriction_list,
            bundleOf(
                "sectionInfo" to RestrictionSectionItem(
                    name = sectionTitle,
                    section = RestrictionSectionItem.Section.CARD_INDEX
                ),
                "items" to items,
                "account" to viewModel.account
            )
        )
    }
}
