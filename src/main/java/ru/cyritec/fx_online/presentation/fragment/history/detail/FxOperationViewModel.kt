/*
 * Prepares the detail screen of one FX operation. setupData stores a copy of the operation, posts
 * a header built from it, and calls updateContent, which posts a list starting with a progress
 * item and then starts loadStatusList. The status history loaded on IO is mapped to History items,
 * sorted newest first and appended to statusList, and the item at index 0 of the content is
 * removed on the main thread whether loading succeeds or fails. toggleMode flips
 * withHistoryStatuses and then inserts the History items at the head of the content or strips them
 * out.
 */
package ru.cyritec.fx_online.presentation.fragment.history.detail

import android.app.Application
import android.text.SpannableString
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onCompletion
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.fx_online.history.FxOperationFull
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.data.FxOnlineRepoImpl
import ru.cyritec.fx_online.data.entities.FxDocumentStatusRequestBody
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem

class FxOperationViewModel(val app: Application, private val fxRepo: FxOnlineRepoImpl) :
        AndroidViewModel(app) {

    companion object {
        private const val TAG = "FX:OperationViewModel"
    }

    /**
     * Read by expandCollapseStatusList: true means History items should lead the content list,
     * false means they should be absent.
     */
    var withHistoryStatuses = false

    /**
     * Set by setupData to a copy of the given operation; loadStatusList sends 0 for the id and
     * version while it is null.
     */
    var operation: FxOperationFull? = null

    data class FxOperationHeader(
            val title: String,
            val subtitle: String,
            val amountKt: SpannableString,
            val amountDt: String,
            val statusText: String,
            val statusImageResId: Int
    )

    val isLoading = MutableLiveData(false)

    val fxHeader = MutableLiveData<FxOperationHeader?>(null)

    val liveContent = MutableLiveData<List<BaseItem>>()

    /**
     * Starts as an empty ArrayList so that the collect block in loadStatusList can cast it and
     * append to it in place.
     */
    val statusList = MutableLiveData<List<BaseItem>>(arrayListOf())

    /**
     * Does nothing until statusList has items. Whether History items are present is judged only by
     * the first element, so expanding never inserts them twice and collapsing removes every
     * History item. An empty content list is left unchanged.
     */
    private fun expandCollapseStatusList() {
        if (statusList.value.isNullOrEmpty()) return
        if (withHistoryStatuses) {
            liveContent.value?.let {
                if (it.isNotEmpty() && it.first() !is BaseItem.History) {
                    val tmpList = arrayListOf<BaseItem>()
                    tmpList.addAll(it)
                    // Index 0 puts all history rows ahead of the rest, e.g. [Buttons, Info]
                    // becomes [History, History, Buttons, Info].
                    tmpList.addAll(0, statusList.value ?: emptyList())
                    liveContent.postValue(tmpList)
                }
            }
        } else {
            liveContent.value?.let {
                if (it.isNotEmpty() && it.first() is BaseItem.History) {
                    val tmpList = arrayListOf<BaseItem>()
                    tmpList.addAll(it)
                    tmpList.removeAll { item -> item is BaseItem.History }
                    liveContent.postValue(tmpList)
                }
            }
        }
    }

    /**
     * Codes 9, 15 and 132 give the ok icon, and 10 and 133 give the block icon. Any other code, or
     * a null status, gives the wait icon.
     */
    fun getStatusImage(operation: FxOperationFull): Int {
        operation.documentStatus?.let {
            return when (it.code) {
                9L, 15L, 132L -> R.drawable.ic_operation_ok

                10L, 133L     -> R.drawable.ic_operation_block

                else          -> R.drawable.ic_operation_wait
            }
        }
        return R.drawable.ic_operation_wait
    }

    /**
     * A documentNumber of 0 or less shows "---". For 42, the result is "№ 42 " followed by the
     * operation_date_from string filled with the formatted date.
     */
    fun getSubtitle(operation: FxOperationFull): String {
        val date = DateUtil.timeToddMMyyyyHHmmss(operation.date)
        val docNumber =
                "№ ${if (operation.documentNumber > 0) operation.documentNumber else "---"} "
        return docNumber + app.getString(R.string.operation_date_from, date)
    }

    /**
     * isLoading is set before the coroutine starts, and onCompletion clears it after both success
     * and failure.
     */
    private fun loadStatusList() {
        isLoading.postValue(true)
        Log.d(TAG, "loadStatusList call")
        viewModelScope.launch(Dispatchers.IO) {
            FxDocumentStatusRequestBody(
                    documentId = operation?.id ?: 0,
                    documentVersion = operation?.documentVersion ?: 0
            ).let { body ->
                fxRepo.loadDocStatus(body)
                        .catch {
                            Log.d(TAG, "loadStatusList catch: ${it.message}")
                            // On failure the spinner at index 0 is taken out of a copy of the
                            // current list on the main thread, and the copy is set.
                            withContext(Dispatchers.Main) {
                                liveContent.value?.let { content ->
                                    val tmpList = arrayListOf<BaseItem>().apply { addAll(content) }
                                    // Index 0 holds the Progress item that updateContent put
                                    // first, so the spinner disappears when loading fails.
                                    tmpList.removeAt(0)
                                    liveContent.value = tmpList
                                }
                            }
                        }
                        .onCompletion {
                            isLoading.postValue(false)
                        }
                        .collect {
                            Log.d(TAG, "loadStatusList collect: $it")
                            (statusList.value as? ArrayList<BaseItem>)?.run {
                                addAll(
                                        it.map { status ->
                                            BaseItem.History(
                                                    DateUtil.parseDateStringToYYYYMMddTHHmmss(status.eventTime),
                                                    status.eventText,
                                                    status.updateUserName.orEmpty(),
                                                    DateUtil.parseYYYYMMddTHHmmssSSSToMilliseconds(status.eventTime)
                                            )
                                        }
                                                .sortedByDescending { item -> item.dateMillis }
                                )
                            }
                            // On the main thread, after the content posted by updateContent has landed.
                            withContext(Dispatchers.Main) {
                                liveContent.value?.let { content ->
                                    val tmpList = arrayListOf<BaseItem>().apply { addAll(content) }
                                    // Takes out the Progress item at index 0 once the history has
                                    // been stored.
                                    tmpList.removeAt(0)
                                    liveContent.value = tmpList
                                }
                            }
                        }
            }
        }
    }

    /**
     * The Progress item goes first because both outcomes of loadStatusList remove index 0. The
     * Document button is left out only when the status code is 7. The info rows are added only if
     * operation is set.
     */
    fun updateContent() {
        val content = arrayListOf<BaseItem>().apply {
            add(BaseItem.Progress())

            val docStatus = operation?.documentStatus
            if (docStatus?.code != 7L) {
                add(BaseItem.Buttons(listOf(BaseItem.Buttons.Action.Document)))
            }

            operation?.let { operation ->
                add(BaseItem.Info(app.getString(R.string.deal_rate), operation.rate.toString()))
                add(
                        BaseItem.Info(
                                app.getString(R.string.account_from),
                                operation.payerAccountNumber.toMaskedAccount()
                        )
                )
                add(
                        BaseItem.Info(
                                app.getString(R.string.account_to),
                                operation.payeeAccountNumber.toMaskedAccount()
                        )
                )
            }
        }

        // The list is posted rather than set because the caller runs on a background dispatcher.
        liveContent.postValue(content)
        loadStatusList()
    }

    /**
     * This runs on IO, which is why expandCollapseStatusList publishes its result with postValue.
     */
    fun toggleMode() {
        viewModelScope.launch(Dispatchers.IO) {
            withHistoryStatuses = !withHistoryStatuses
            expandCollapseStatusList()
        }
    }

    /**
     * A null operation does nothing. The header and content are built on Default and published
     * with postValue.
     */
    fun setupData(fxOperation: FxOperationFull?) {
        viewModelScope.launch(Dispatchers.Default) {
            fxOperation?.let {
                this@FxOperationViewModel.operation = it.copy()
                fxHeader.postValue(
                        FxOperationHeader(
                                app.getString(R.string.placeholder_deal_pair, it.currencyPair),
                                getSubtitle(it),
                                it.sumKt,
                                it.sumDt,
                                it.statusText,
                                getStatusImage(it)
                        )
                )
                // Runs in the same coroutine, after the header has been posted.
                updateContent()
            }
        }
    }
}
