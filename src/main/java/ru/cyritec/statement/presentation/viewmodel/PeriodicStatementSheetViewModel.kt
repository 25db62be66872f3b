/*
 * Holds the state of a sheet that adds, edits or removes a periodic statement setting for one
 * account. load must come first: it stores the dialog, reports through isNew whether a setting
 * already exists, prefills the form from that setting and fetches the format and period lists on
 * IO. onSave uses the stored dialog to choose between adding and editing, checks for duplicates
 * through the interactor, and either posts a duplicate warning or saves and posts a dismiss
 * reason. onRemove deletes the stored setting. Until load has run, onSave and onRemove return
 * without doing anything.
 */
package ru.cyritec.statement.presentation.viewmodel

import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.event.SingleLiveEvents
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base_interfaces.filters.convert
import ru.cyritec.data_statement.entities.Format
import ru.cyritec.data_statement.entities.Period
import ru.cyritec.statement.domain.PeriodicFormatUseCase
import ru.cyritec.statement.domain.PeriodicStatementInteractor
import ru.cyritec.statement.domain.model.StatementDialog
import ru.cyritec.statement.domain.model.StatementSetting
import ru.cyritec.statement.presentation.model.DismissReason
import ru.cyritec.statement.presentation.model.StatementItem

class PeriodicStatementSheetViewModel(
    private val db: DBHelper,
    private val periodicFormatUseCase: PeriodicFormatUseCase,
    private val interactor: PeriodicStatementInteractor
) : BaseViewModel<StatementItem>() {

    /**
     * Set only by load, and read by onSave and onRemove for the account id and the existing
     * setting.
     */
    private var statementDialog: StatementDialog? = null

    private val _isNew = MutableLiveData<Boolean>()
    val isNew: LiveData<Boolean>
        get() = _isNew

    private val _formats = MutableLiveData<List<Format>>()
    val formats: LiveData<List<Format>>
        get() = _formats
    private val _periods = MutableLiveData<List<Period>>()
    val periods: LiveData<List<Period>>
        get() = _periods

    private val _setParam = SingleLiveEvents<StatementSetting>()
    val setParam: SingleLiveEvents<StatementSetting>
        get() = _setParam

    private val _dismiss = SingleLiveEvents<DismissReason>()
    val dismiss: SingleLiveEvents<DismissReason>
        get() = _dismiss

    private val _showAddInAllWarning = MutableLiveData<Unit>()
    val openAddInAllWarning: LiveData<Unit>
        get() = _showAddInAllWarning

    /**
     * Reads every stored account and drops those whose convert result is null or for which
     * isActionEnabled(8) is false. It returns the ids of the rest, which become the targets when a
     * new setting is added to all accounts.
     */
    private fun getAllAccounts(): List<String> {
        return (db.readAllEntriesFromDB(DBEnum.ACCOUNT) as List<AccountData>)
            .mapNotNull { it.convert() }
            .filter {
                it.isActionEnabled(8)
            }
            .map { it.id }
    }

    private fun loadFormatPeriodDirectory() {
        // Both lists come from one directory result. A failure is only logged, so formats and
        // periods keep whatever value they had.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                periodicFormatUseCase.getFormatPeriodDirectory().apply {
                    _formats.postValue(this.formats)
                    _periods.postValue(this.periods)
                }
            } catch (t: Throwable) {
                Log.e("PeriodicStatement", t.localizedMessage ?: "")
            }
        }
    }

    fun load(statementDialog: StatementDialog) {
        this.statementDialog = statementDialog
        // A null setting marks a new entry: isNew becomes true and setParam receives nothing.
        // Otherwise the existing setting is sent to prefill the form.
        statementDialog.setting.let { setting ->
            _isNew.postValue(setting == null)
            setting?.let { _setParam.postValue(it) }
        }
        loadFormatPeriodDirectory()
    }

    fun changedAddInAll(addInAll: Boolean) {
        // Only turning the option on is checked, and a refusal posts a warning without resetting
        // the choice.
        if (!addInAll) return
        if (!interactor.canAddInAll()) {
            _showAddInAllWarning.postValue(Unit)
        }
    }

    private val _showDuplicateWarning = MutableLiveData<Unit>()
    val showDuplicateWarning: LiveData<Unit>
        get() = _showDuplicateWarning

    fun onSave(
        format: Format,
        includeDocuments: Boolean,
        period: Period,
        sendToClientTime: String,
        email: String,
        addInAll: Boolean
    ): Job {
        // The Job is returned so a caller can wait for or cancel the save, which runs on Default.
        return viewModelScope.launch(Dispatchers.Default) {
            val accountId = statementDialog?.accountId ?: return@launch
            val setting: StatementSetting? = statementDialog?.setting

            when (setting) {
                null -> {
                    val new = StatementSetting(
                        format,
                        includeDocuments,
                        period,
                        sendToClientTime,
                        email
                    )
                    // With addInAll and three qualifying accounts, both the duplicate check and
                    // addSetting receive those three ids; otherwise they receive only the dialog's
                    // account.
                    val accIds = if (addInAll) {
                        getAllAccounts()
                    } else listOf(accountId)
                    // A duplicate stops the save before anything is written. Only the warning is
                    // posted and no dismiss is sent, so the sheet stays open.
                    if (interactor.hasDuplicate(new, accIds)) {
                        _showDuplicateWarning.postValue(Unit)
                        return@launch
                    }
                    interactor.addSetting(
                        new,
                        accIds
                    )
                    _dismiss.postValue(DismissReason.Added)
                }
                else -> {
                    // The positional arguments replace the first five properties in declaration
                    // order, the same order the new-setting branch passes to the constructor. Any
                    // further properties of the old setting are kept.
                    val newSetting = setting.copy(
                        format,
                        includeDocuments,
                        period,
                        sendToClientTime,
                        email
                    )
                    // The edited setting itself still sits in the bill, so only a change of the
                    // compared fields (all but includeDocuments) can meet another setting.
                    if (newSetting.copy(includeDocuments = setting.includeDocuments) != setting &&
                        interactor.hasDuplicate(newSetting, listOf(accountId))
                    ) {
                        _showDuplicateWarning.postValue(Unit)
                        return@launch
                    }
                    // The old setting is passed along with the new one so the interactor can find
                    // the entry to replace for this account.
                    interactor.editSetting(
                        accountId,
                        setting,
                        newSetting
                    )
                    _dismiss.postValue(DismissReason.Edited)
                }
            }
        }
    }

    /**
     * Runs on the caller's thread, unlike onSave, and does nothing for a new entry because there
     * is no setting to remove.
     */
    fun onRemove() {
        val accountId = statementDialog?.accountId ?: return
        val setting: StatementSetting = statementDialog?.setting ?: return

        interactor.removeSetting(accountId, setting)
        _dismiss.postValue(DismissReason.Removed)
    }

}
