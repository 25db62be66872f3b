/*
 * Builds the header and the list of detail rows for one restriction screen and publishes both
 * through LiveData. setupRestriction stores the item and account number, posts the header, then
 * branches on the item type. Account and ETP items become rows at once. Card items first show a
 * progress row, then fetch detail from RestrictionsRepo on the IO dispatcher and cache the
 * response in cardInfoDetails. The payer, recipient and requisites sections collapse or expand
 * according to expandedSection. toggleSection flips one id and rebuilds the whole screen through
 * setupRestriction, and every update uses postValue, so publishing works from background threads.
 */
package ru.cyritec.file_cabinet.presentation.fragment.restriction.detail

import android.app.Application
import android.text.SpannableString
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.catch
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.accounts.file_cabinet.card_index_info.CardIndex
import ru.cyritec.base_interfaces.accounts.file_cabinet.hold_list_etp_info.EtpBlocked
import ru.cyritec.base_interfaces.accounts.file_cabinet.restriction_info.AccountBlockedInfo
import ru.cyritec.base_interfaces.restriction.BaseRestrictionItem
import ru.cyritec.file_cabinet.R
import ru.cyritec.file_cabinet.data.entities.cardIndex.CardIndexDetailResponse
import ru.cyritec.file_cabinet.data.entities.cardIndex.CreditInfo
import ru.cyritec.file_cabinet.data.entities.cardIndex.DebitInfo
import ru.cyritec.file_cabinet.data.entities.exception.ExceptionHelper
import ru.cyritec.file_cabinet.data.repo.RestrictionsRepo
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.mobile.kit.utils.TextUtils

/**
 * The Application resolves every string resource here and is also handed to AndroidViewModel; the
 * repo is used only to fetch card detail.
 */
class RestrictionViewModel(
    val app: Application,
    private val restrictionsRepo: RestrictionsRepo,
) : AndroidViewModel(app) {

    /**
     * Header state for the screen; amount is already styled by the item, and unpaidAmount is the
     * item's own formatted text.
     */
    data class RestrictionHeader(
        val title: String,
        val subtitle: String,
        val amount: SpannableString,
        val unpaidAmount: String
    )

    /**
     * The item last passed to setupRestriction; updateContentList replays setup with it, and the
     * collapsed requisites row reads its comment.
     */
    var restriction: BaseRestrictionItem? = null
    /**
     * Used as the card header title; it starts as "---", so a card header posted before the
     * response arrives shows "---", and only a response with no document type sets it to null and
     * brings in the resource fallback.
     */
    private var cardIndexTitle: String? = "---"
    private var accountNumber: String? = null

    /**
     * Once non-null, setupCardRestriction rebuilds from this cache instead of fetching again,
     * which keeps section toggles off the network.
     */
    internal val cardInfoDetails = MutableLiveData<CardIndexDetailResponse?>(null)

    private val _restrictionHeader = MutableLiveData<RestrictionHeader?>(null)
    private val _liveContent = MutableLiveData<List<BaseItem>>()
    /**
     * Receives the user-facing message built by ExceptionHelper when the card detail flow fails.
     */
    internal val _error = MutableLiveData<String?>(null)

    /**
     * Ids of expanded sections, empty at start so every section begins collapsed; it also serves
     * as the lock for toggles and card rebuilds.
     */
    private val expandedSection = mutableSetOf<String>()

    val restrictionHeader: LiveData<RestrictionHeader?>
        get() = _restrictionHeader

    val liveContent: LiveData<List<BaseItem>>
        get() = _liveContent

    val error: LiveData<String?>
        get() = _error


    /**
     * The header is posted before the type branch so it appears for every type; the casts assume
     * the type matches the concrete class, and a mismatch throws ClassCastException.
     */
    fun setupRestriction(restriction: BaseRestrictionItem, accountNumber: String?) {
        this.restriction = restriction
        this.accountNumber = accountNumber

        setupHeader(restriction)

        when (restriction.type) {
            BaseRestrictionItem.Type.CARD -> setupCardRestriction(restriction as CardIndex, accountNumber)
            BaseRestrictionItem.Type.ACCOUNT -> setupAccountRestriction(restriction as AccountBlockedInfo)
            BaseRestrictionItem.Type.ETP -> setupEtpRestriction(restriction as EtpBlocked)
        }
    }

    /**
     * A null info yields no rows, so the whole section disappears; otherwise a header row is
     * followed either by detail rows (expanded) or by one reversed summary row (collapsed).
     */
    private fun getPayerInfoList(info: DebitInfo?): List<BaseItem> {
        if (info == null) return emptyList()

        val list = ArrayList<BaseItem>()
        val payerExpanded = expandedSection.contains(SECTION_PAYER)

        list.add(BaseItem.Header(SECTION_PAYER, app.getString(ru.cyritec.operation.R.string.title_payer), payerExpanded))
        if (payerExpanded) {
            list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_payer_name_hint), info.clientName ?: ""))
            list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_payer_account_hint), info.account.toMaskedAccount(), true))
            // rvc gets a row only when it is non-empty; name and account rows are always added,
            // with a null name shown as "".
            if (!info.rvc.isNullOrEmpty()) {
                list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_payer_kpp_hint), info.rvc))
            }
        } else {
            list.add(BaseItem.InfoReversed(SECTION_PAYER, info.clientName ?: "", info.account.toMaskedAccount()))
        }
        return list
    }

    /**
     * Same shape as the payer section; when expanded, tin, rvc and bankName each add a row only
     * when non-empty.
     */
    private fun getRecipientInfoList(info: CreditInfo?): List<BaseItem> {
        if (info == null) return emptyList()

        val list = ArrayList<BaseItem>()
        val recipientExpanded = expandedSection.contains(SECTION_RECIPIENT)

        list.add(BaseItem.Header(SECTION_RECIPIENT, app.getString(ru.cyritec.operation.R.string.title_recipient), recipientExpanded))
        if (recipientExpanded) {
            list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_recipient_name_hint), info.clientName ?: ""))
            list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_recipient_account_hint), info.account.toMaskedAccount(), true))
            if (!info.tin.isNullOrEmpty()) list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_recipient_inn_hint), info.tin))
            if (!info.rvc.isNullOrEmpty()) list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_recipient_kpp_hint), info.rvc))
            if (!info.bankName.isNullOrEmpty()) list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_recipient_bank_hint), info.bankName))
        } else {
            list.add(BaseItem.InfoReversed(SECTION_RECIPIENT, info.clientName ?: "", info.account.toMaskedAccount()))
        }
        return list
    }

    /**
     * When expanded, each row appears only if its field is present, and server dates are
     * reformatted by DateUtil; when collapsed, the summary shows the restriction's comment rather
     * than payComments from the response.
     */
    private fun getRequisitesInfoList(info: CardIndexDetailResponse?): List<BaseItem> {
        if (info == null) return emptyList()

        val list = ArrayList<BaseItem>()
        val requisitesExpanded = expandedSection.contains(SECTION_REQUISITES)

        list.add(BaseItem.Header(SECTION_REQUISITES, app.getString(ru.cyritec.operation.R.string.title_details), requisitesExpanded))
        if (requisitesExpanded) {
            if (!info.payComments.isNullOrEmpty()) list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_requisite_purpose_payment_hint), info.payComments))
            if (info.priority != null) list.add(BaseItem.Info(app.getString(ru.cyritec.operation.R.string.item_requisite_payment_priority_hint), info.priority.toString()))
            if (!info.documentDate.isNullOrEmpty()) list.add(BaseItem.Info(app.getString(R.string.item_card_index_card_add_date), DateUtil.serverDateToddMMyyyy(info.documentDate)))
            // acceptSrok fills the placeholder twice: as the number and through
            // getDaysMultiplicityString for the matching day word.
            if (info.acceptSrok != null) list.add(BaseItem.Info(app.getString(R.string.item_card_index_accept_time_limit), app.getString(R.string.placeholder_accept_time_limit, info.acceptSrok, TextUtils.getDaysMultiplicityString(info.acceptSrok))))
            if (!info.acceptEndDate.isNullOrEmpty()) list.add(BaseItem.Info(app.getString(R.string.item_card_index_accept_end_date), DateUtil.serverDateToddMMyyyy(info.acceptEndDate)))
        } else {
            list.add(BaseItem.InfoReversed(SECTION_REQUISITES, app.getString(ru.cyritec.operation.R.string.item_requisite_purpose_payment_hint), restriction?.comment ?: ""))
        }
        return list
    }

    /**
     * A null response is ignored, leaving the current list (for example the progress row) in
     * place. The title is updated here, but the header is refreshed only by the caller. Row order
     * is the document button, then payer, recipient and requisites.
     */
    internal fun onCardRestriction(response: CardIndexDetailResponse?) {
        if (response == null) return
        cardIndexTitle = response.documentType?.name

        val list = ArrayList<BaseItem>()

        list.add(BaseItem.Buttons(listOf(BaseItem.Buttons.Action.Document)))

        list.addAll(getPayerInfoList(response.debitInfo))
        list.addAll(getRecipientInfoList(response.creditInfo))
        list.addAll(getRequisitesInfoList(response))

        _liveContent.postValue(list)
    }

    /**
     * The first call posts a lone progress row and collects the flow. On failure, catch posts an
     * error and the progress row stays. Null account or operNum values are sent as "".
     */
    private fun setupCardRestriction(index: CardIndex, accName: String?) {
        val existingCardDetails = cardInfoDetails.value
        if (existingCardDetails == null) {
            val list = ArrayList<BaseItem>()
            list.add(BaseItem.Progress())
            _liveContent.postValue(list)

            viewModelScope.launch(Dispatchers.IO) {
                restrictionsRepo.getCardIndexDetail(accName ?: "", index.operNum ?: "")
                    .catch { e ->
                        _error.postValue(with(ExceptionHelper) { e.getUserMessage(app.applicationContext) })
                    }.collect {
                        Log.d(TAG, "setupCardRestriction collect block: $it")
                        // The response is cached before the list is built, so later toggles take
                        // the cached branch.
                        cardInfoDetails.postValue(it)
                        // The lock keeps this rebuild from reading expandedSection while
                        // toggleSection is changing it.
                        synchronized(expandedSection) { onCardRestriction(it) }
                        // The header is re-posted because setupRestriction posted it before
                        // cardIndexTitle was known.
                        setupHeader(index)
                    }
            }
        } else {
            synchronized(expandedSection) { onCardRestriction(existingCardDetails) }
        }
    }

    private fun getSubtitle(restriction: BaseRestrictionItem): String {
        val createDate = DateUtil.timeToddMMyyyyHHmmssNoZeros(restriction.valueDate)
        return when (restriction.type) {
            BaseRestrictionItem.Type.ACCOUNT -> {
                restriction as AccountBlockedInfo
                val decisionDateValue = restriction.decisionDateValue
                val docNumber = restriction.id ?: ""
                val decisionDate = DateUtil.timeToddMMyyyyHHmmssNoZeros(decisionDateValue)

                // For example, id "15" with a non-zero decision date gives "№ 15" plus the
                // from-date text; id "0" with a date gives the date alone; a zero date with id
                // "15" gives "№ 15"; anything else gives "".
                when {
                    docNumber.isNotEmpty() && docNumber != "0" && decisionDateValue != 0L ->
                        "\u2116 $docNumber ${app.getString(ru.cyritec.operation.R.string.operation_date_from, decisionDate)}"

                    decisionDateValue != 0L ->
                        decisionDate
                    // Этот кейс: если дата 0, а номер документа есть
                    docNumber.isNotEmpty() && docNumber != "0" ->
                        "\u2116 $docNumber"
                    else -> ""
                }
            }

            BaseRestrictionItem.Type.ETP ->
                createDate

            else -> {
                // For CARD, id "15" gives "№ 15" plus the from-date text built from createDate; an
                // empty id or "0" gives createDate alone.
                val docNumber = restriction.id ?: ""
                if (docNumber.isNotEmpty() && docNumber != "0") "\u2116 $docNumber ${app.getString(ru.cyritec.operation.R.string.operation_date_from, createDate)}" else createDate
            }
        }
    }

    /**
     * Called from setupRestriction and again after card detail arrives. For ACCOUNT, unknown or
     * null blockSource codes fall to the generic restriction title.
     */
    internal fun setupHeader(item: BaseRestrictionItem) {
        val title = when (item.type) {
            BaseRestrictionItem.Type.CARD -> cardIndexTitle ?: app.getString(R.string.restriction_card_index_title)

            BaseRestrictionItem.Type.ACCOUNT -> {
                when ((item as AccountBlockedInfo).blockSource) {
                    "FNS" -> app.getString(R.string.block_source_fns_full)
                    "FTS" -> app.getString(R.string.block_source_fts_full)
                    "44FZ" -> app.getString(R.string.block_source_44fz)
                    "CRED" -> app.getString(R.string.block_source_cred)
                    "FSSP" -> app.getString(R.string.block_source_fssp_full)
                    "INOE" -> app.getString(R.string.block_source_inoe)
                    "COURT" -> app.getString(R.string.block_source_court)
                    "MKB_SFM" -> app.getString(R.string.block_source_mkb_sfm)
                    else -> app.getString(R.string.title_account_restriction_info)
                }
            }

            BaseRestrictionItem.Type.ETP ->
                item.getBlockSourceName(app.applicationContext)
        }

        val subtitle = getSubtitle(item)
        val amount = item.getSpannableAmount()
        // The item formats its unpaid amount into the given placeholder resource.
        val unpaidAmount = item.getAmountUnPaid(app.getString(R.string.placeholder_info_unpaid))

        _restrictionHeader.postValue(RestrictionHeader(title, subtitle, amount, unpaidAmount))
    }

    /**
     * These rows have no sections: each appears only when its value is non-null or non-empty, and
     * maxOrder is shown via toString. A toggle rebuild therefore reposts the same list.
     */
    private fun setupAccountRestriction(info: AccountBlockedInfo) {
        val list = ArrayList<BaseItem>()

        val blockReason = info.blockReason
        if (!blockReason.isNullOrEmpty()) list.add(BaseItem.Info(app.getString(R.string.info_restriction_reason_title), blockReason))
        val kindOfRestriction = info.kindOfRestriction
        if (!kindOfRestriction.isNullOrEmpty()) list.add(BaseItem.Info(app.getString(R.string.info_restriction_type_title), kindOfRestriction))
        val maxOrder = info.maxOrder
        if (maxOrder != null) list.add(BaseItem.Info(app.getString(R.string.info_restriction_max_order_title), maxOrder.toString()))

        val organizationName = info.organizationThatSetRestrictionInfo?.name
        if (!organizationName.isNullOrEmpty()) {
            list.add(BaseItem.Info(app.getString(R.string.info_organization_name_title), organizationName))
        }

        val organizationTin = info.organizationThatSetRestrictionInfo?.tin
        if (!organizationTin.isNullOrEmpty()) {
            list.add(BaseItem.Info(app.getString(R.string.info_organization_tin_title), organizationTin))
        }

        val organizationRvc = info.organizationThatSetRestrictionInfo?.rvc
        if (!organizationRvc.isNullOrEmpty()) {
            list.add(BaseItem.Info(app.getString(R.string.info_organization_rvc_title), organizationRvc))
        }

        // Only these four codes get a hint block; every other source gets none.
        val hintTextId = when (info.blockSource) {
            "FNS" -> R.string.block_hint_fns
            "FTS" -> R.string.block_hint_fts
            "FSSP" -> R.string.block_hint_fssp
            "COURT" -> R.string.block_hint_court
            else -> null
        }

        if (hintTextId != null) {
            // getText keeps any styling in the hint resource, unlike getString.
            list.add(BaseItem.StrokeInfo(app.getString(R.string.restriction_hint_title), app.getText(hintTextId)))
        }

        _liveContent.postValue(list)
    }

    /**
     * operatorName and appId are only null-checked, so an empty string still yields a row with an
     * empty value; the hint block is always appended last.
     */
    private fun setupEtpRestriction(blocked: EtpBlocked) {
        val list = ArrayList<BaseItem>()

        val operatorName = blocked.operatorName
        if (operatorName != null) list.add(BaseItem.Info(app.getString(R.string.info_trading_post_title), operatorName))
        val appId = blocked.appId
        if (appId != null) list.add(BaseItem.Info(app.getString(R.string.info_lot_number_title), appId))

        list.add(BaseItem.StrokeInfo(app.getString(R.string.restriction_hint_title), app.getText(R.string.restriction_hint_etp)))

        _liveContent.postValue(list)
    }

    /**
     * This reruns the full setup, so the header is reposted along with the list; it does nothing
     * before setupRestriction has been called.
     */
    private fun updateContentList() {
        restriction?.let {
            setupRestriction(it, accountNumber)
        }
    }

    /**
     * The flip and the rebuild run under one lock, so two quick taps apply in order. JVM monitors
     * are reentrant, so the nested synchronized in setupCardRestriction does not deadlock.
     */
    fun toggleSection(id: String) {
        viewModelScope.launch(Dispatchers.IO) {
            synchronized(expandedSection) {
                if (expandedSection.contains(id)) {
                    expandedSection.remove(id)
                } else {
                    expandedSection.add(id)
                }
                updateContentList()
            }
        }
    }

    /**
     * The section ids serve both as keys in expandedSection and as ids on header and summary rows,
     * so an id passed back to toggleSection matches the key.
     */
    companion object {
        private const val TAG = "CAB:RestrictionVM"
        private const val SECTION_PAYER = "SECTION_PAYER"
        private const val SECTION_RECIPIENT = "SECTION_RECIPIENT"
        private const val SECTION_REQUISITES = "SECTION_REQUISITES"
    }
}
