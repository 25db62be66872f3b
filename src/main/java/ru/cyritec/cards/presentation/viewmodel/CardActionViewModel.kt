/*
 * Builds the information rows for an account/card pair and the list of action items shown for the
 * card. loadData starts a coroutine on the IO dispatcher, sets LOADING and calls setModel, which
 * stores the Triple as the model, builds Info rows, sets them, posts the card actions and sets
 * DONE. Any exception moves the state to ERROR instead. For a custom card, the extra rows come
 * from a suspend fetch through GetCardListUseCase; otherwise they come from the Bill's bank
 * details. itemsPair turns the stored rows into the Pair list shape that
 * InfoSheetFragment.newInstance accepts.
 */
package ru.cyritec.cards.presentation.viewmodel

import android.annotation.SuppressLint

import androidx.annotation.StringRes
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.info.Info
import ru.cyritec.cards.domain.cards.GetCardListUseCase
import ru.cyritec.cards.presentation.adapter.CardActionItem
import ru.cyritec.cards.presentation.adapter.CardActionType
import ru.cyritec.common_ui_info.R

class CardActionViewModel(private val useCase: GetCardListUseCase) :
    BaseListViewModel<Info, Triple<Bill?, Card?, String?>>() {

    /**
     * Private and writable here, exposed read-only below; it changes only through postValue in
     * initCardActions.
     */
    private var _liveCardActions = MutableLiveData<List<CardActionItem>>()
    val liveCardActions: LiveData<List<CardActionItem>> = _liveCardActions

    /**
     * Null or empty content returns null, so callers add no row instead of showing a blank value.
     */
    private fun getInfo(@StringRes res: Int, content: String?) =
        if (content.isNullOrEmpty()) null else Info(res, content)

    /**
     * Statuses 1 to 3 post About + Empty; an active card (0) also gets Informing. A null card or any other status posts
     * nothing, so observers keep the previous list. postValue is used because this runs on the IO
     * dispatcher.
     */
    @SuppressLint("WrongConstant")
    private fun initCardActions(model: Card?) {
        model?.let {
            when (model.status) {
                0 -> {
                    // An active card also takes SMS / e-mail informing (CardActionFragment opens it).
                    _liveCardActions.postValue(
                        listOf(
                            CardActionItem(cardActionType = CardActionType.About),
                            CardActionItem(CardActionType.Informing),
                            CardActionItem(CardActionType.Empty)
                        )
                    )
                }
                1 -> {
                    _liveCardActions.postValue(
                        listOf(
                            CardActionItem(cardActionType = CardActionType.About),
                            CardActionItem(CardActionType.Empty)
                        )
                    )
                }
                2 -> {
                    _liveCardActions.postValue(
                        listOf(
                            CardActionItem(cardActionType = CardActionType.About),
                            CardActionItem(CardActionType.Empty)
                        )
                    )
                }
                3 -> {
                    _liveCardActions.postValue(
                        listOf(
                            CardActionItem(cardActionType = CardActionType.About),
                            CardActionItem(cardActionType = CardActionType.Empty)
                        )
                    )
                }
            }
        }
    }

    /**
     * The Triple is stored first, so the model is already set even if the card-info fetch below
     * throws.
     */
    private suspend fun setModel(account: Bill? = null, model: Card?, companyId: String?) {
        setModel(Triple(account, model, companyId), true)
        val cardStatus = model?.status
        val items = mutableListOf(
            Info(
                title = R.string.card_info_status,
                value = when (cardStatus) {
                    // The labels do not follow the codes in order: 3 maps to status_4, 1 to
                    // status_3, 2 to status_2, and 0, any other code or a null card map to
                    // status_1.
                    3 -> R.string.card_info_status_4
                    1 -> R.string.card_info_status_3
                    2 -> R.string.card_info_status_2
                    else -> R.string.card_info_status_1
                }
            ),
            Info(
                title = if (model?.isCustom == true) R.string.card_info_number_card_hd else R.string.card_info_number_card,
                value = account?.id?.toMaskedAccount().orEmpty()
            )
        )
        // For custom cards, the row above already used the _hd number label; the rows added here
        // come from a fetch by company, account and card id, with LOADING set again before the
        // call.
        if (model?.isCustom == true) {
            changeState(Status.LOADING, true)
            val cardInfo = useCase.getCardInfo(
                idCompany = companyId,
                idAccount = account?.id,
                idCard = model.cardId.toString()
            )
            getInfo(R.string.account_info_plan, cardInfo?.groupName)?.let { items.add(it) }
            // The fetched typeId takes priority and model.type is the fallback: a null cardInfo or
            // typeId with model.type 5 gives card_info_type_5, while any value other than 4, 5 or
            // 6 adds no type row.
            when (cardInfo?.typeId ?: model.type) {
                4 -> {
                    R.string.card_info_type_4
                }
                5 -> {
                    R.string.card_info_type_5
                }
                6 -> {
                    R.string.card_info_type_6
                }
                else -> null
            }?.let {
                items.add(
                    Info(
                        title = R.string.account_info_type,
                        value = it
                    )
                )
            }
            // The limit is formatted with the account's currency symbol, which becomes an empty
            // string when the account or its symbol is null.
            cardInfo?.limit?.let {
                items.add(
                    Info(
                        title = R.string.account_info_limit,
                        value = CurrencyUtil.getOperationSpannableSumAndCurrency(
                            symbol = account?.currencySymbol.orEmpty(),
                            sum = it
                        )
                    )
                )
            }
            // Unlike the other rows, the SMS and e-mail rows are always added for custom cards: a
            // missing or empty value, including a null cardInfo, shows the account_info_not_add
            // text.
            if (cardInfo?.smsInform.isNullOrEmpty()) {
                items.add(
                    Info(
                        title = R.string.account_info_sms,
                        value = R.string.account_info_not_add
                    )
                )
            } else {
                getInfo(R.string.account_info_sms, cardInfo?.smsInform)?.let { items.add(it) }
            }
            if (cardInfo?.emailInform.isNullOrEmpty()) {
                items.add(
                    Info(
                        title = R.string.account_info_email,
                        value = R.string.account_info_not_add
                    )
                )
            } else {
                getInfo(R.string.account_info_email, cardInfo?.emailInform)?.let { items.add(it) }
            }
        } else {
            // For non-custom cards, each bank-detail row appears only when its Bill field is
            // non-empty; the account_info_cor_hour value is masked first, and InfoSheetFragment
            // strips its dots when copying.
            getInfo(R.string.account_info_inn, account?.tin)?.let { items.add(it) }
            getInfo(R.string.account_info_kpp, account?.rrc)?.let { items.add(it) }
            getInfo(R.string.account_info_bic, account?.bic)?.let { items.add(it) }
            getInfo(R.string.account_info_bank, account?.nameBank)?.let { items.add(it) }
            getInfo(
                R.string.account_info_cor_hour,
                account?.corAccount?.toMaskedAccount()
            )?.let { items.add(it) }
        }
        // setData runs before initCardActions and the DONE state, so the rows are in place by the
        // time DONE is reported.
        setData(items, true)
        initCardActions(model)
        changeState(Status.DONE, force = true)
    }

    /**
     * Recomputed on every read from itemsList: each row's title and value become one Pair in a new
     * mutable list.
     */
    val itemsPair: MutableList<Pair<Int, Any>>
        get() = itemsList.map { Pair(it.title, it.value) }.toMutableList()

    /**
     * A failure in the fetch or in building the rows ends in Status.ERROR carrying the exception;
     * a throw before setData leaves the earlier rows and actions unchanged.
     */
    fun loadData(account: Bill? = null, card: Card? = null, companyId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                setModel(account, card, companyId)
                changeState(Status.DONE, force = true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
