/*
 * Shows the actions available for one card and reacts when one is picked. The account, company id
 * and card come from the arguments that newInstance writes and the getters at the bottom read.
 * initModels asks the view model to load data for them, then fills the adapter from the view
 * model's live action list. Picking About hands the view model's pair to the parent fragment, and
 * picking Informing opens an activity for a result. binding is set in onCreateView and used in
 * initModels, so the view must exist first.
 */
package ru.cyritec.cards.presentation.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import org.kodein.di.DI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.cards.R
import ru.cyritec.cards.databinding.FragmentCardActionsBinding
import ru.cyritec.cards.di.cardsPageModule
import ru.cyritec.cards.presentation.activity.CardMakeInfoActivityContract
import ru.cyritec.cards.presentation.adapter.CardActionType
import ru.cyritec.cards.presentation.adapter.CardActionsAdapter
import ru.cyritec.cards.presentation.viewmodel.CardActionViewModel
import ru.cyritec.data_card.di.cardModule

class CardActionFragment : BaseVmFragment<CardActionViewModel>() {
    /**
     * Extends the app-wide container with the card modules; cardActionViewModel is resolved from
     * it by instance().
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(cardModule)
        import(cardsPageModule)
    }

    override val layoutId = R.layout.fragment_card_actions

    private lateinit var binding: FragmentCardActionsBinding
    private val cardActionViewModel: CardActionViewModel by instance()

    /**
     * Registered as a field initializer because AndroidX requires launchers to be registered
     * before the fragment is created. A result of OAction.NONE is ignored, and any other result
     * calls loadInfo.
     */
    private val makeInfoLauncher = registerForActivityResult(CardMakeInfoActivityContract()) {
        if (it == OAction.NONE)
            return@registerForActivityResult
        loadInfo()
    }

    override fun initViewModel() {
        viewModel = cardActionViewModel
    }

    override fun initData() = initModels()

    fun initModels() {
        viewModel.loadData(account, card, companyId)

        val adapter =
            CardActionsAdapter(card?.status) { onSelectCardAction(it) }

        viewModel.liveCardActions.observe(this) { adapter.setItems(it) }

        binding.cardActionsRecyclerView.adapter = adapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentCardActionsBinding.inflate(inflater, container, false)
        return binding.root
    }

    private fun onSelectCardAction(type: CardActionType) {
        when (type) {
            CardActionType.About ->
                (parentFragment as? CardsPageFragment)?.setInfoCard(viewModel.itemsPair)
            CardActionType.Informing -> makeInfoLauncher.launch(
                CardMakeInfoFragment.getBundle(companyId, account?.id, card)
            )
            else -> {}
        }
    }

    private fun loadInfo() {}

    /**
     * An argument of the wrong type becomes null through as? and does not throw.
     */
    private val account
        get() = arguments?.get("argumentId") as? Bill

    private val card
        get() = arguments?.getParcelable<Card>(ARG_CARD)

    private val companyId
        get() = arguments?.getString("argumentExtraId")

    companion object {
        const val ARG_CARD = "argCard"

        fun newInstance(
            model: Bill?,
            companyId: String?,
            card: Card? = null,
        ) = CardActionFragment().apply {
            // These keys must match the ones the account, card and companyId getters read.
            arguments = bundleOf(
                "argumentId" to model,
                "argumentExtraId" to companyId,
                ARG_CARD to card,
            )
        }
    }
}
