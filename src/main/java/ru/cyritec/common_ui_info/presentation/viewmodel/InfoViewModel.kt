/*
 * Builds the list of labelled info rows shown for an account or a card and publishes them through
 * the base list view model. loadData runs on a background coroutine, wraps the work in LOADING,
 * DONE or ERROR states, and takes the card path when a card is given, otherwise the account path.
 * Each path first stores the (bill, card, companyId) triple as the model, then assembles rows and
 * passes them to setData. Custom cards also fetch details through the use case before their rows
 * are complete.
 */
package ru.cyritec.common_ui_info.presentation.viewmodel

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
import ru.cyritec.common_ui_info.R
import ru.cyritec.common_ui_info.domain.GetCardListUseCase

class InfoViewModel constructor(private val useCase: GetCardListUseCase) :
    BaseListViewModel<Info, Triple<Bill?, Card?, String?>>() {

    /**
     * Returns null for a null or empty value, so callers add a row only when it has content.
     */
    private fun getInfo(res: Int, content: String?): Info? {
        return if (content.isNullOrEmpty()) null else Info(res, content)
    }

    /**
     * A card takes priority over a bill. If both are null, no model or rows are set, yet the state
     * still ends as DONE. Any exception from either path becomes an ERROR state carrying that
     * exception.
     */
    fun loadData(bill: Bill? = null, card: Card? = null, companyId: String?) {
        viewModelScope.launch(Dispatchers.Default) {
            try {
                changeState(Status.LOADING, true)
                when {
                    card != null -> setModel(bill, card, companyId)
                    bill != null -> setModel(bill, companyId)
                }
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    private suspend fun setModel(
        account: Bill? = null,
        model: Card?,
        companyId: String?
    ) {
        setModel(Triple(account, model, companyId), true)
        // A null model or any unlisted status, such as 0, falls to status_1. Status 3 maps to
        // status_4.
        val statusRes = when (model?.status) {
            3 -> R.string.card_info_status_4
            1 -> R.string.card_info_status_3
            2 -> R.string.card_info_status_2
            else -> R.string.card_info_status_1
        }
        val numberRes = if (model?.isCustom == true) {
            R.string.card_info_number_card_hd
        } else R.string.card_info_number_card
        // The number row is always added. With no account, its content is an empty string.
        val infos = mutableListOf(
            Info(R.string.card_info_status, statusRes),
            Info(
                numberRes,
                account?.id?.toMaskedAccount() ?: ""
            )
        )
        // Only custom cards skip the bank details and query the server instead. In the else branch
        // isCustom is true, so model is non-null there.
        if (model?.isCustom != true) {
            getInfo(R.string.account_info_inn, account?.tin)?.let { infos.add(it) }
            getInfo(R.string.account_info_kpp, account?.rrc)?.let { infos.add(it) }
            getInfo(R.string.account_info_bic, account?.bic)?.let { infos.add(it) }
            getInfo(R.string.account_info_bank, account?.nameBank)?.let { infos.add(it) }
            getInfo(R.string.account_info_cor_hour, account?.corAccount?.toMaskedAccount())
                ?.let { infos.add(it) }
        } else {
            // Custom cards load their extra details from the server
            changeState(Status.LOADING, true)
            // Missing company or account ids are sent as empty strings.
            val cardInfo = useCase.getCardInfo(companyId.orEmpty(), account?.id.orEmpty(), model.cardId.toString())
            getInfo(R.string.account_info_plan, cardInfo?.groupName)?.let { infos.add(it) }
            // The fetched type wins over the card's own type. Any type other than 4, 5 or 6 adds
            // no type row.
            val typeRes = when (cardInfo?.typeId ?: model.type) {
                4 -> R.string.card_info_type_4
                5 -> R.string.card_info_type_5
                6 -> R.string.card_info_type_6
                else -> null
            }
            if (typeRes != null) {
                infos.add(Info(R.string.account_info_type, typeRes))
            }
            cardInfo?.limit?.let { limit ->
                val currencySymbol = account?.currencySymbol ?: ""
                val content = CurrencyUtil.getOperationSpannableSumAndCurrency(
                    currencySymbol,
                    limit
                )
                infos.add(Info(R.string.account_info_limit, content))
            }
            // An empty or missing SMS or email value still yields a row, showing the not-added
            // text instead of being dropped.
            if (cardInfo?.smsInform.isNullOrEmpty()) {
                infos.add(Info(R.string.account_info_sms, R.string.account_info_not_add))
            } else {
                getInfo(R.string.account_info_sms, cardInfo?.smsInform)?.let { infos.add(it) }
            }
            if (cardInfo?.emailInform.isNullOrEmpty()) {
                infos.add(Info(R.string.account_info_email, R.string.account_info_not_add))
            } else {
                getInfo(R.string.account_info_email, cardInfo?.emailInform)?.let { infos.add(it) }
            }
        }
        setData(infos, true)
        changeState(Status.DONE, true)
    }

    /**
     * Unlike the card path, this one sets no DONE state itself; loadData does that after it
     * returns.
     */
    private suspend fun setModel(model: Bill?, companyId: String?) {
        setModel(Triple(model, null, companyId), true)
        val infos = mutableListOf<Info>()
        getInfo(
            R.string.account_info_bill,
            model?.id?.toMaskedAccount())?.let { infos.add(it) }
        getInfo(R.string.account_info_inn, model?.tin)?.let { infos.add(it) }
        getInfo(R.string.account_info_kpp, model?.rrc)?.let { infos.add(it) }
        getInfo(R.string.account_info_bic, model?.bic)?.let { infos.add(it) }
        getInfo(R.string.account_info_bank, model?.nameBank)?.let { infos.add(it) }
        getInfo(R.string.account_info_cor_hour, model?.corAccount?.toMaskedAccount())?.let { infos.add(it) }
        setData(infos, true)
    }

}
