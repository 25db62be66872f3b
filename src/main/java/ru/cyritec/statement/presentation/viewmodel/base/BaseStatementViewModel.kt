/*
 * An abstract view model that produces account or card statements. makeStatement gets a request
 * body from the subclass hooks, then polls the use case until a base64 report arrives. A status in
 * 6..8 ends the run with an error, and after MAX_REPEAT unfinished polls the user is asked whether
 * to keep waiting. Results reach observers through the statement LiveData and changeState. Sharing
 * text is loaded separately, using card flags that must be set through the setters beforehand and
 * the format stored by setFormat.
 */
package ru.cyritec.statement.presentation.viewmodel.base

import android.app.Activity
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import java.net.SocketTimeoutException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.onStart
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.StopException
import ru.cyritec.base_interfaces.statement.Statement
import ru.cyritec.data_statement.entities.StatementBody
import ru.cyritec.data_statement.entities.StatementSharingRequest
import ru.cyritec.data_statement.entities.StatementSharingText
import ru.cyritec.filters.data.ItemBol
import ru.cyritec.filters.domain.statement.GetStatementUseCase
import ru.cyritec.filters.presentation.viewmodel.base.BaseFiltersSheetViewModel
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.statement.R

abstract class BaseStatementViewModel constructor(val useCase: GetStatementUseCase) : BaseFiltersSheetViewModel() {

    companion object {
        /**
         * The dialog first appears on the 21st unfinished response, because the count is checked
         * before it is incremented.
         */
        private const val MAX_REPEAT = 20
        /**
         * With 2000 ms between polls, the first prompt comes after roughly 40 seconds plus request
         * time.
         */
        private const val TIME_DELAY_STATEMENT = 2000L
    }

    /**
     * These three values are read only by getSharingText, so set them before calling it.
     */
    private var cardHolderName: String? = null
    private var isCorpCard: Boolean = false
    private var isCustomCard: Boolean = false

    private val _statement = MutableLiveData<Statement>()
    val statement: LiveData<Statement> get() = _statement

    private val _format = MutableLiveData<ItemBol>()
    /**
     * This is null until setFormat posts a value, and getFormatForRequest then falls back to 4.
     */
    private val format get() = _format.value

    /**
     * Posting null makes observers drop the result built for the previous format.
     */
    override fun clearAfter() {
        _statement.postValue(null)
    }

    /**
     * This cancels every coroutine in viewModelScope, including sharing-text loads, not only
     * makeStatement. The cause must be a CancellationException, because cancelChildren accepts
     * only that type.
     */
    fun cancel() {
        viewModelScope.coroutineContext.cancelChildren(StopException())
    }

    open suspend fun getBody(): StatementBody? = getBaseBody()

    /**
     * When there is no id, status 6 is posted and the state is set to ERROR. Everything running is
     * cancelled, including the calling makeStatement, and the null return makes it stop.
     */
    suspend fun getBaseBody(): StatementBody? {
        getStatementId()?.let { id ->
            return getStatementBody(id)
        }
        _statement.postValue(Statement(6))
        changeState(Status.ERROR, true)
        cancel()
        return null
    }

    abstract suspend fun getStatementId(): Long?
    abstract suspend fun getStatementBody(idStatement: Long): StatementBody?

    fun getAccountId(): String? = getModel()?.second

    /**
     * The model pair holds the company id first and the account id second, and both getters give
     * null when getModel returns null.
     */
    fun getCompanyId(): String? = getModel()?.first

    /**
     * Sharing and non-card requests use the stored id, or 4 when none is set. Card requests map 4
     * or none to 1, 5 to 2 and any other id to 1. For example, id 5 gives 2 for a card but 5 when
     * forSharing is true.
     */
    fun getFormatForRequest(isCard: Boolean, forSharing: Boolean = false): Long =
        when {
            forSharing -> {
                format?.id ?: 4L
            }
            isCard -> {
                val card = format?.id ?: 4L
                when (card == 4L) {

                    true -> {
                        1L
                    }
                    false -> {
                        when (card == 5L) {

                            true -> {
                                2L
                            }
                            false -> {
                                1L
                            }
                        }
                    }
                }
            }
            else -> format?.id ?: 4L
        }

    fun makeStatement(activity: Activity?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                // A null body means getBaseBody has already reported the error.
                val body = getBody() ?: return@launch
                var countRepeat = 0
                var response: Statement? = null
                while (response?.statementReportBase64 == null) {
                    // a failed request is repeated once
                    response = try {
                        useCase.getStatement(body)
                    } catch (ex: Exception) {
                        // If the second attempt also throws, the exception goes to the outer
                        // catch.
                        useCase.getStatement(body)
                    }
                    // Intermediate responses are posted too, so observers can show progress
                    // statuses.
                    _statement.postValue(response)
                    // A null response is not in 6..8, so polling continues. The 200 ms pause lets
                    // observers see the failed statement before it is cleared.
                    if (response?.status in 6..8) {
                        delay(200L)
                        _statement.postValue(null)
                        changeState(Status.ERROR, true, response?.description?.let { Exception(it) })
                        return@launch
                    }
                    if (response?.statementReportBase64 != null) {
                        changeState(Status.DONE, true)
                        return@launch
                    }

                    // The dialog must run on Main. await suspends the IO coroutine until the user
                    // answers, and below the limit it returns true at once.
                    val isRepeat = async(Dispatchers.Main) {
                        when (countRepeat == MAX_REPEAT) {
                            true -> {
                                showTryAgainDialog(activity)
                            }
                            false -> true
                        }
                    }.await()

                    // Declining, or having no usable activity, ends with DONE and no report.
                    if (!isRepeat) {
                        changeState(Status.DONE, true)
                        return@launch
                    }
                    // After the user continues, the count restarts at 1. Polls 22 to 40 then check
                    // counts 1 to 19, so the next prompt comes on poll 41.
                    if (countRepeat == MAX_REPEAT) {
                        countRepeat = 0
                    }
                    countRepeat++
                    delay(TIME_DELAY_STATEMENT)
                }
                changeState(Status.DONE, true)
            } catch (ex: Exception) {
                when (ex) {
                    is SocketTimeoutException -> {
                        // The message is null when activity is null.
                        val message = activity?.getString(R.string.statement_make_file_status_7)
                        _statement.postValue(Statement(7, message))
                        changeState(Status.ERROR, true, Exception(message))
                        delay(200L)
                        _statement.postValue(null)
                    }
                    is StopException -> {
                        // A run stopped by cancel ends quietly as DONE rather than as an error.
                        changeState(Status.DONE, true, null)
                    }
                    else -> {
                        changeState(Status.ERROR, true, ex)
                    }
                }
            }
        }
    }

    /**
     * A null or finishing activity counts as declining. The dialog cannot be dismissed, so the
     * coroutine resumes only when one of the two buttons is pressed.
     */
    private suspend fun showTryAgainDialog(activity: Activity?): Boolean {
        if (activity == null) return false
        if (activity.isFinishing) return false

        return suspendCoroutine { continuation -> //false -> finish
            MessageDialog.showBaseMessage(
                activity,
                title = R.string.statement_try_again_title,
                message = R.string.statement_try_again_content,
                positiveText = R.string.statement_try_again_continue,
                negativeText = R.string.cancel,
                positiveListener = { dialog, _ ->
                    continuation.resume(true)
                    dialog.cancel()
                },
                negativeListener = { dialog, _ ->
                    continuation.resume(false)
                    dialog.cancel()
                },
                cancelable = false)
        }
    }

    private val _sharingText = MutableLiveData<StatementSharingText>()
    val sharingText: LiveData<StatementSharingText> get() = _sharingText

    fun setCardHolderName(cardHolderName: String?) {
        this.cardHolderName = cardHolderName
    }

    fun setCorpCard(isCorpCard: Boolean) {
        this.isCorpCard = isCorpCard
    }

    fun setCustomCard(isCustomCard: Boolean) {
        this.isCustomCard = isCustomCard
    }

    /**
     * A supplied request is sent as is, although format and period are still computed first. For a
     * group, the account number is left out.
     */
    fun getSharingText(request: StatementSharingRequest? = null, isGroup: Boolean = false) {
        viewModelScope.launch {
            val format = getFormatForRequest(isCorpCard || isCustomCard, true)
            val dateType = getFormatPeriod(isCorpCard || isCustomCard, true)
            val dateFrom = dateType.dateFrom
            val dateTo = dateType.dateTo

            val sharingRequest = request ?: StatementSharingRequest(
                accountNumber = if (isGroup) null else getAccountId(),
                isCorporateCard = this@BaseStatementViewModel.isCorpCard,
                isCustomCard = isCustomCard,
                dateFrom = dateFrom,
                dateTo = dateTo,
                formatType = format,
                ownerName = cardHolderName
            )

            useCase.getStatementSharingText(sharingRequest)
                .onStart { changeState(Status.LOADING, true) }
                .onEach { _sharingText.postValue(it) }
                .catch { changeState(Status.ERROR, true) }
                .collect()
        }
    }

    /**
     * clearAfter runs first so the old statement is not shown with the new format. postValue is
     * asynchronous, so format may still hold the old value right after this returns.
     */
    fun setFormat(value: ItemBol) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                clearAfter()
                _format.postValue(value)
            } catch (ignored: Exception) {
            }
        }
    }

}
