/*
 * Runs the periodic statement settings screen. It loads the company's statement state through the
 * interactor and either shows one waiting row for an in-progress document or builds a list of
 * header, setting, add-button and limit-message rows for each allowed account. It also posts
 * button state and one-shot events to the UI. Loading starts from afterSetModel, and loadStatement
 * is called only while the interactor has no statementState. User actions either post OpenSetting
 * events or change interactor state and reload the list. saveChange may post a confirmation dialog
 * before reaching save, and most save failures clear the interactor and reload.
 */
package ru.cyritec.statement.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancelChildren
import kotlinx.coroutines.launch
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.event.SingleLiveEvents
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.doc.DocumentInfo
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.filters.convert
import ru.cyritec.data_statement.entities.StatementDocumentStatus
import ru.cyritec.data_statement.entities.StatementState
import ru.cyritec.statement.R
import ru.cyritec.statement.domain.PeriodicFormatUseCase
import ru.cyritec.statement.domain.PeriodicStatementInteractor
import ru.cyritec.statement.domain.model.ConfirmKeyOfferException
import ru.cyritec.statement.domain.model.IssueKeyOfferException
import ru.cyritec.statement.domain.model.NotUserKeyException
import ru.cyritec.statement.domain.model.StatementDialog
import ru.cyritec.statement.domain.model.StatementDoc
import ru.cyritec.statement.presentation.model.ButtonState
import ru.cyritec.statement.presentation.model.StatementEvent
import ru.cyritec.statement.presentation.model.StatementItem

class PeriodicStatementsViewModel(
    private val db: DBHelper,
    private val interactor: PeriodicStatementInteractor,
    private val periodicFormatUseCase: PeriodicFormatUseCase
) : BaseListViewModel<StatementItem, DocumentInfo>() {

    /**
     * Updated with postValue because loading runs on Dispatchers.IO. Nothing hides the button
     * while the waiting row is shown.
     */
    private val _buttonState: MutableLiveData<ButtonState> = MutableLiveData()
    val buttonState: LiveData<ButtonState> = _buttonState

    private val _statementEvent: SingleLiveEvents<StatementEvent> = SingleLiveEvents()
    val events: SingleLiveEvents<StatementEvent> = _statementEvent

    init {
        // Sent once per view model instance, not on each reload.
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Statements.open)
    }

    override suspend fun afterSetModel() {
        onLoadNext()
    }

    /**
     * True when the model passed to the base class carries an id. It changes the in-progress
     * handling, which save overload is called and whether saveChange asks for confirmation.
     */
    private val editMode: Boolean get() = model.value?.id != null

    /**
     * The stored order of accounts decides the order of sections on screen. Accounts that
     * convert() maps to null are dropped.
     */
    private fun getAllowedAccounts(): List<Bill> {
        return (db.readAllEntriesFromDB(DBEnum.ACCOUNT) as List<AccountData>)
            .mapNotNull { it.convert() }
            .filter { it.isActionEnabled(8) }
    }

    /**
     * Opens the dialog with only the account id, unlike onClickedItem, which also passes the
     * existing setting.
     */
    fun onAddParamClicked(item: StatementItem.Button) {
        _statementEvent.postValue(
            StatementEvent.OpenSetting(StatementDialog(item.accountId))
        )
    }

    fun onBack() {
        // если есть изменения - тогда сообщение, если нет тогда обычный выход
        if (interactor.haveChanges()) {
            _statementEvent.postValue(StatementEvent.ShowCloseDialog)
        } else {
            _statementEvent.postValue(StatementEvent.CloseFragment)
        }
    }

    override fun onCleared() {
        super.onCleared()
        interactor.clear()
    }

    fun onClickedItem(item: StatementItem.Item) {
        _statementEvent.postValue(
            StatementEvent.OpenSetting(
                StatementDialog(item.accountId, item.setting),
            )
        )
    }

    override suspend fun onLoadItems(replace: Boolean) {
        try {
            val companyId = this.companyId
            // Error is a Throwable and not an Exception, so it passes both catch blocks below and
            // reaches the caller of onLoadItems.
            if (companyId.isEmpty()) throw Error("Отстутсвует индитификатор компании")

            val document = model.value

            // Later reloads, such as the one after turnOffBill, reuse the interactor's cached
            // state instead of loading again.
            if (interactor.statementState == null) {
                interactor.loadStatement(companyId, document?.externalDocumentId, document?.documentVersion)
            }

            val state = interactor.statementState
            val doc = interactor.localDocument
            // Outside edit mode, an in-progress statement replaces the whole list with one waiting
            // row and returns. In edit mode, an error event is posted and the normal list is still
            // built.
            if (state == StatementState.IN_PROGRESS) {
                if (editMode) {
                    _statementEvent.postValue(StatementEvent.ShowError("Error 1"))
                } else {
                    _buttonState.postValue(ButtonState.Nothing)
                    if (doc == null) throw Error("Отстутсвует документ в InProgress")
                    showInProgress(doc)
                    return
                }
            }

            // Awaited before any row is built; a failure here ends in the ShowServerError event.
            periodicFormatUseCase.getFormatPeriodDirectory()

            val allowedBills: List<Bill> = getAllowedAccounts()

            var showMaxStatementMessage = false
            val items: MutableList<StatementItem> = mutableListOf()
            // Example: account A has an empty alias, id 40702 and two settings, and account B has
            // none. The rows are Header("40702", checked), Item, Item, Button(40702), then
            // Header(B, unchecked).
            allowedBills.forEach { bill: Bill ->
                val setting = doc?.bills?.firstOrNull { bill.id == it.number }
                items.add(
                    StatementItem.Header(
                        (bill.aliase.ifEmpty { bill.id }),
                        setting != null && setting.settings.isNotEmpty(),
                        bill.id
                    )
                )

                // настройки заполнены, значит отрисовываем их, если нет то показываем только заголовок и нет переключателя
                if (setting != null && setting.settings.isNotEmpty()) {
                    setting.settings.forEach {
                        items.add(StatementItem.Item(setting.number, it))
                    }
                    // Up to two settings still allow an add button. At three or more, no button is
                    // added and the shared flag is set.
                    if (setting.settings.size < 3) {
                        // если настроено меньше чем 3 выписки, то можно добавить еще раз
                        // иначе это уже 3 и показываем сообщение что доступно максимум 3 расписания
                        items.add(StatementItem.Button(setting.number))
                    } else {
                        showMaxStatementMessage = true
                    }
                }

            }

            // Added once at the end of the list, however many accounts reached the limit.
            if (showMaxStatementMessage) {
                items.add(StatementItem.MaxStatementMessage)
            }

            // The connect label is used only for INACTIVE. A null or any other state gets the save
            // label.
            val nameButton = if (state == StatementState.INACTIVE) {
                R.string.statements_connect
            } else {
                R.string.statements_save
            }

            // The button is enabled only when the interactor reports unsaved changes.
            _buttonState.postValue(ButtonState.Button(
                enableButton = interactor.haveChanges(),
                buttonText = nameButton,
                showRisk = interactor.haveRiskChanges()
            ))

            setData(items, true)

        } catch (e: CancellationException) {
            // Rethrown so that cancellation from reloadData is not reported as a server error.
            throw e
        } catch (e: Exception) {
            // The current list is left unchanged and only an event is posted.
            _statementEvent.postValue(StatementEvent.ShowServerError)
        }
    }

    private suspend fun showInProgress(document: StatementDoc) {
        // Each status maps to a text, an optional button text and an optional click action. NEW
        // and IN_SING lead to signing, SIGNED leads to sending, and ACCEPTED or any other status
        // shows text only.
        val (text, buttonText, action) = when(document.status) {
            StatementDocumentStatus.NEW, StatementDocumentStatus.IN_SING -> {
                Triple(
                    R.string.statement_wait_new,
                    R.string.statement_wait_new_button
                ) { _statementEvent.postValue(StatementEvent.GotoSign) }
            }
            StatementDocumentStatus.SIGNED -> {
                Triple(
                    R.string.statement_wait_signed,
                    R.string.statement_wait_signed_button
                ) { _statementEvent.postValue(StatementEvent.GotoSend) }
            }
            StatementDocumentStatus.ACCEPTED -> {
                Triple(
                    R.string.statement_wait_accepted,
                    null,
                    null
                )
            }
            else -> {
                Triple(
                    R.string.statement_wait_error,
                    null,
                    null
                )
            }
        }

        setData(listOf(StatementItem.Wait(
            title = text,
            button = buttonText,
            onClicked = action
        )), true)
    }

    /**
     * A checked header means the switch is being turned off: turnOffBill is applied and the list
     * is rebuilt from cached interactor state. An unchecked header opens the settings dialog for
     * the account without a setting.
     */
    fun onSwitched(item: StatementItem.Header) {
        if (item.checked) {
            interactor.turnOffBill(item.accountId)
            reloadData()
        } else {
            _statementEvent.postValue(
                StatementEvent.OpenSetting(StatementDialog(item.accountId))
            )
        }
    }

    override fun reloadData() {
        // Cancels every running child of viewModelScope, including an in-flight save, so an older
        // load cannot overwrite the new result.
        viewModelScope.coroutineContext.cancelChildren(null)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                onLoaded(true)
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The error status is set before the onError hook runs.
                changeState(Status.ERROR, true, e)
                onError()
            }
        }
    }

    /**
     * Read from CompanyStorage on every access, never cached.
     */
    val companyId: String get() = CompanyStorage.getCompanyId()

    fun save() {
        // можно сохранить
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                // Edit mode saves the opened model and closes the screen without setting DONE.
                if (editMode) {
                    interactor.save(companyId, model.value)
                    _statementEvent.postValue(StatementEvent.CloseFragment)
                    return@launch
                }
                // A new statement is saved without the model, and DocumentSigned is posted before
                // the status returns to DONE.
                interactor.save(companyId)
                _statementEvent.postValue(StatementEvent.DocumentSigned)
                changeState(Status.DONE, true)
            } catch (e: NotUserKeyException) {
                changeState(Status.DONE, true)
                _statementEvent.postValue(StatementEvent.ShowNotUserKey)
                interactor.clear()
                super.reloadData()
            } catch (e: IssueKeyOfferException) {
                changeState(Status.DONE, true)
                _statementEvent.postValue(StatementEvent.ShowIssueKeyOffer)
                interactor.clear()
                super.reloadData()
            } catch (e: ConfirmKeyOfferException) {
                changeState(Status.DONE, true)
                _statementEvent.postValue(StatementEvent.ShowConfirmKeyOffer)
                interactor.clear()
                super.reloadData()
            } catch (e: CancellationException) {
                throw e
            } catch (e: Exception) {
                // The message is read before clear() is called, while the interactor still holds
                // its state.
                _statementEvent.postValue(StatementEvent.ShowError(interactor.getUnknownError()))
                interactor.clear()
                super.reloadData()
            }
        }
    }

    fun saveChange() {

        // Disable changes take priority and get their own confirmation dialog before anything else
        // is checked.
        if (interactor.haveDisableChanges()) {
            _statementEvent.postValue(StatementEvent.ShowChangeConfirmDisableDialog)
            return
        }

        // Only edits to an existing connection ask for confirmation. A new connection, or a screen
        // not in edit mode, saves directly.
        if (!interactor.isNewConnect() && editMode) {
            _statementEvent.postValue(StatementEvent.ShowChangeConfirmDialog)
            return
        }

        save()

    }

}
