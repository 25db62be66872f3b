/*
 * Backs a card list screen and the status banner of one card. setBaseModel stores the pair of bill
 * and company id that onLoadItems later reads, then either shows a given card on its own or loads
 * the list from the use case. Card status is worked out off the main thread and published through
 * cardStatusState. onShare collects account requisites and reports progress through the shared
 * changeState.
 */
package ru.cyritec.cards.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.cards.domain.cards.GetCardListUseCase
import ru.cyritec.cards.domain.requisites.GetAccountsRequisitesUseCase
import ru.cyritec.cards.presentation.adapter.getStatusImg

internal class CardPageViewModel(
    private val requisitesUseCase: GetAccountsRequisitesUseCase,
    private val useCase: GetCardListUseCase,
    private val db: DBHelper,
) : BaseListViewModel<Card, Pair<Bill?, String?>>() {

    /**
     * Written only with postValue, because every writer runs on the IO dispatcher.
     */
    private val _cardStatusState = MutableLiveData<CardStatusState>()
    val cardStatusState: LiveData<CardStatusState> = _cardStatusState

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CardsLinked.open)
    }

    override suspend fun onLoadItems(replace: Boolean) {
        // The model's second value is the company id and its first is the bill; a null bill or
        // null isCustoms sends false.
        val items = useCase.getCards(getModel()?.second, getModel()?.first?.id, getModel()?.first?.isCustoms == true)
        return setData(ArrayList(items), 1, items.size, replace)
    }

    fun onShare(bill: Bill?, shareAction: (ShareInfo) -> Unit) {
        viewModelScope.launch {
            // A null bill ends the coroutine before any state change, so no loading state is
            // shown.
            bill ?: return@launch
            // onCompletion sits upstream of catch, so on failure the state goes LOADING, then
            // DONE, then ERROR.
            requisitesUseCase.get(bill)
                .flowOn(Dispatchers.Main)
                .onStart { this@CardPageViewModel.changeState(Status.LOADING, true) }
                .onCompletion { this@CardPageViewModel.changeState(Status.DONE, true) }
                .catch { this@CardPageViewModel.changeState(Status.ERROR, true, Exception(it)) }
                .collect { info: ShareInfo -> shareAction(info) }
        }
    }

    fun setBaseModel(companyId: String?, account: Bill?, card: Card?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // A full loading state is shown only when no data is on screen yet; otherwise the
                // state is NONE.
                val status = if (isEmptyData()) Status.LOADING else Status.NONE
                changeState(status, true)

                // onLoadItems reads first as the bill and second as the company id: set on the main
                // thread before it reads them (a posted value may not have landed yet).
                withContext(Dispatchers.Main) { setModel(Pair(account, companyId)) }
                delay(500)
                // A given card is shown alone and skips the use case, and its status banner is set
                // up from it.
                if (card != null) {
                    setupCardStatus(card)
                    val data = listOf(card)
                    setData(ArrayList(data), 1, data.size, true)
                } else
                    onLoadItems(true)

                changeState(Status.DONE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    fun setupCard(card: Card?) {
        // Runs on IO because status 3 reads the database.
        viewModelScope.launch(Dispatchers.IO) {
            setupCardStatus(card)
        }
    }

    /**
     * Maps the numeric status to a banner state; a null card leaves the last state in place.
     * Status -1, 0 and any unlisted value hide the banner.
     */
    private fun setupCardStatus(card: Card?) {
        card ?: return
        card.getStatusImg()
        when (card.status) {
            -1,
            0 -> _cardStatusState.postValue(
                CardStatusState.StatusGone
            )
            1 -> _cardStatusState.postValue(
                CardStatusState.StatusClose
            )
            2 -> _cardStatusState.postValue(
                CardStatusState.StatusBlock
            )
            // For example, status 3 with branchId 42 looks up point "42" by id and, if that finds
            // nothing, by external id; the result may still be null.
            3 -> _cardStatusState.postValue(
                CardStatusState.StatusWait(
                    db.getPointById(card.branchId.toString()) ?: db
                        .getPointByExternalId(card.branchId.toString())
                )
            )
            else -> _cardStatusState.postValue(CardStatusState.StatusGone)
        }
    }
}
