package ru.cyritec.cards.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.navigation.fragment.findNavController
import androidx.recyclerview.widget.RecyclerView
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.FragmentCardsBinding
import ru.cyritec.cards.di.cardsPageModule
import ru.cyritec.cards.di.requisitesModule
import ru.cyritec.cards.presentation.adapter.CardListener
import ru.cyritec.cards.presentation.adapter.CardsAdapter
import ru.cyritec.cards.presentation.fragment.base.BaseCardsFragment
import ru.cyritec.cards.presentation.viewmodel.CardsViewModel
import ru.cyritec.data_card.di.cardModule
import ru.cyritec.filters.data.FilterCard
import ru.cyritec.filters.presentation.fragment.FiltersCardsSheetFragment
import ru.cyritec.filters.presentation.fragment.base.BaseStatusFiltersSheetFragment

/**
 * The cards of an account as a list, for accounts with no cards or more than CardsActivity shows
 * as a pager. A tap opens the card in CardsPageFragment.
 */
internal class CardsFragment : BaseCardsFragment<Card, CardsViewModel>() {

    private lateinit var binding: FragmentCardsBinding

    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(cardModule, false)
        import(cardsPageModule, false)
        import(requisitesModule, false)
    }

    override val layoutId: Int = R.layout.fragment_cards

    private val cardsViewModel: CardsViewModel by instance()

    /** The account and company come from CardsActivity's extras, as for CardsPageFragment. */
    private val account: Bill?
        get() = activity?.intent?.extras?.getParcelable("argumentExtraId")

    private val companyId: String?
        get() = activity?.intent?.getStringExtra("argumentId")

    override val rvMainView: RecyclerView?
        get() = binding.rvMain

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCardsBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initViewModel() {
        viewModel = cardsViewModel
    }

    override fun initAdapter() {
        adapter = CardsAdapter(account?.currencySymbol ?: "", object : CardListener {
            override fun onItem(item: Card, position: Int) {
                openCard(item)
            }

            /** The adapter reports the size of each list it shows; none shows the empty text. */
            override fun onUpdate(position: Int) {
                binding.txtEmpty.isVisible = position == 0
            }
        })
    }

    override fun initData() {
        super.initData()
        initPaging()
        binding.toolbar.setNavigationOnClickListener { onBack() }
        viewModel.setBaseModel(companyId, account)
    }

    override fun initListeners() {
        super.initListeners()
        binding.txtRefresh.setOnClickListener { viewModel.reloadData() }
        // The view model has nothing to search by: the FindView only opens and clears the filters.
        binding.srvMain.setListeners({ openFilters() }, { viewModel.clearFilters() }, {})
        // setBaseModel publishes the account's first filters; each published filter loads the list.
        viewModel.getFilters().observe(viewLifecycleOwner) {
            binding.srvMain.changeCount(count = it?.countFilters ?: 0)
            viewModel.reloadData()
        }
    }

    override fun openFilters() {
        FiltersCardsSheetFragment.newInstance(viewModel.currentFilters, viewModel.owners,
            object : BaseStatusFiltersSheetFragment.FiltersListener<FilterCard> {
                override fun setFilter(filter: FilterCard) {
                    viewModel.setFilters(filter)
                }
            }).show(childFragmentManager, "BaseFiltersSheetFragment")
    }

    private fun openCard(card: Card) {
        // The page is a destination of the same graph (no action leads there): navigated to by its id.
        findNavController().navigate(
            R.id.navigation_cards_page,
            bundleOf(
                CardsPageFragment.ARGUMENT_CARD to card,
                "argumentExtraId" to account,
                "argumentId" to companyId
            )
        )
    }

    fun onBack() {
        activity?.finish()
    }
}
