/*
 * A filter sheet for cards, built on BaseStatusFiltersSheetFragment, edits a FilterCard through
 * FiltersCardsViewModel. newInstance puts the starting card and the owner list into arguments and
 * sets the listener. initData hides the account and currency rows, attaches obsFilter to the view
 * model's filter, and then loads the card into the view model. Row clicks open the base class's
 * pickers. onSave clears any full selection, passes the card to the listener and dismisses.
 */
package ru.cyritec.filters.presentation.fragment

import android.view.View
import androidx.appcompat.widget.AppCompatButton
import androidx.appcompat.widget.AppCompatImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.filters.R
import ru.cyritec.filters.data.FilterCard
import ru.cyritec.filters.databinding.FragmentCardsFiltersSheetBinding
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.filters.presentation.fragment.base.BaseStatusFiltersSheetFragment
import ru.cyritec.filters.presentation.viewmodel.FiltersCardsViewModel
import ru.cyritec.filters.view.FilterDateView
import ru.cyritec.filters.view.FilterEdtView
import ru.cyritec.filters.view.FilterView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class FiltersCardsSheetFragment : BaseStatusFiltersSheetFragment<FilterCard, FiltersCardsViewModel>() {

    /**
     * Extends the app-wide container and adds filtersPagesModule, from which filtersCardsViewModel
     * is resolved.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    companion object {
        private const val DATA = "data"
        private const val OWNERS = "dataOwners"

        fun newInstance(
            filter: FilterCard?,
            owners: List<BaseItemFiltersImpl>,
            listener: BaseStatusFiltersSheetFragment.FiltersListener<FilterCard>,
        ): FiltersCardsSheetFragment =
            FiltersCardsSheetFragment().apply {
                // The listener is held only in this field; the bundle carries just the filter and
                // the owners list.
                this.listener = listener
                arguments = bundleOf(DATA to filter, OWNERS to owners)
            }
    }

    override val layoutId: Int
        get() = R.layout.fragment_cards_filters_sheet

    /**
     * This layout has none of these views, so each returns null.
     */
    override val fevFromView: FilterEdtView? = null

    override val fevToView: FilterEdtView? = null

    override val fvAgentView: FilterView? = null

    override val fvTypeDocView: FilterView? = null

    override val fvPeriodView: FilterDateView? = null

    override val btnSaveView: AppCompatButton
        get() = binding.btnSave

    override val fvStatusView: FilterView
        get() = binding.fvStatus

    override val rlProgressView: ConstraintLayout? = null

    override val imgCloseView: AppCompatImageView
        get() = binding.imgClose

    /**
     * Sets the base class's viewModel to the instance resolved from di.
     */
    override fun initViewModel() {
        viewModel = filtersCardsViewModel
    }

    private val binding by viewBinding(FragmentCardsFiltersSheetBinding::bind)

    private val filtersCardsViewModel by instance<FiltersCardsViewModel>()

    override fun initUi(view: View) {
        super.initUi(view)

        binding.fvPeriodCard.setDebouncedClickListener {
            // When currentPeriod() is null, the click does nothing.
            openCalendar(viewModel.currentPeriod() ?: return@setDebouncedClickListener)
        }

        binding.fvStatus.setDebouncedClickListener {
            openMulti(getString(R.string.filters_root_card_status_title), "filterStatusesCard",
                viewModel.getSelectedStatuses())
        }

        binding.fvUsers.setDebouncedClickListener {
            // Only the users picker also receives the owners list stored by newInstance.
            openMulti(getString(R.string.filters_root_card_users_title), "filterOwners",
                viewModel.getSelectedUsers(),
                arguments?.get(OWNERS) as List<BaseItemFiltersImpl>)
        }
    }

    override fun initData() {
        binding.fvAccounts.isVisible = false
        binding.fvCurrency.isVisible = false

        // The observer is attached before setFilter below, so the card that setFilter loads
        // reaches obsFilter.
        viewModel.filter.observe(viewLifecycleOwner, obsFilter)
        super.initData()

        // With no card in arguments, an empty FilterCard is used.
        val card = arguments?.getParcelable<FilterCard>(DATA) ?: FilterCard()
        viewModel.setFilter(card)
    }

    override fun onSave() {
        // If isShowError() is true, nothing is saved and the sheet stays open.
        if (isShowError()) return
        // A selection that covers every option is stored as no restriction
        val card = (getFilter() as? FilterCard)?.apply {
            // Each row's baseCount is compared with the size of its list. With 3 and 3 the list
            // becomes null. With 3 and 2 it is kept, and a null list stays null.
            if (binding.fvAccounts.baseCount == accounts?.size) accounts = null
            if (binding.fvCurrency.baseCount == currencies?.size) currencies = null
            if (binding.fvStatus.baseCount == statuses?.size) statuses = null
            if (binding.fvUsers.baseCount == users?.size) users = null
        }
        listener?.let {
            // If a listener is set and the card is null, this returns before dismiss(), so the
            // sheet stays shown. With no listener, the sheet is dismissed.
            if (card == null) return
            it.setFilter(card)
        }
        dismiss()
    }

    override fun initFields(obj: FilterCard?) {
        // A null obj is shown as an empty FilterCard.
        val item = obj ?: FilterCard()

        initBaseFields(item)
        binding.apply {
            fvUsers.setDescriptions(item.users)
            fvPeriodCard.setDescription(item.period)
            fvStatus.setDescriptions(item.statuses)
            fvAccounts.setDescriptions(item.accounts)
            fvCurrency.setDescriptions(item.currencies?.toList())
            // Currency can be edited only while no accounts are selected.
            fvCurrency.setEnabled(item.accounts.isNullOrEmpty())
        }
    }
}
