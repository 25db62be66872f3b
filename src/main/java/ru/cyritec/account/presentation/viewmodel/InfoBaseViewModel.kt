/*
 * Loads an account (a Bill paired with a company id) for a screen and lets the user rename it or
 * share its requisites. loadData publishes the passed model first, then replaces it with the
 * database entry, converted and given the caller's cardAmount and the alias fetched through
 * docUseCase. onRename takes the company id and account id from the current model, so it does
 * nothing until loadData has set one. Loading, done and error go through changeState, while
 * sharing reports progress separately through shareLoading.
 */
package ru.cyritec.account.presentation.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.onCompletion
import kotlinx.coroutines.flow.onStart
import ru.cyritec.account.di.DocumentUseCase
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.database.accounts.AccountData
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.cards.domain.requisites.GetAccountsRequisitesUseCase
import ru.cyritec.data_document.data.entities.RenameRequest
import ru.cyritec.filters.presentation.activity.convert
import ru.cyritec.util.clearFilters

class InfoBaseViewModel(
    private val docUseCase: DocumentUseCase,
    private val prefs: Prefs,
    private val db: DBHelper,
    val requisitesUseCase: GetAccountsRequisitesUseCase
) : BaseViewModel<Pair<Bill?, String?>>() {

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Account.open)
    }

    /**
     * Only onShare changes this flag, so it tracks sharing apart from the main state.
     */
    private val _shareLoading = MutableLiveData(false)
    val shareLoading: LiveData<Boolean>
        get() = _shareLoading

    /**
     * A null companyId returns at once; a null model is still published with the id, and the
     * lookups are skipped.
     */
    fun loadData(model: Bill?, companyId: String?) {
        companyId ?: return
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                clearFilters(prefs, 12)
                clearFilters(prefs, 17)

                // The passed model goes out before the lookups, so observers have data even if
                // they fail.
                setModel(Pair(model, companyId), true)

                val id = model?.id
                if (model != null && id != null) {
                    // A missing entry, or one of another type, gives null, and the caller's model
                    // is used instead.
                    val data = db.findEntryInDB(id, DBEnum.ACCOUNT) as? AccountData
                    val storedAccount = data?.convert()?.apply {
                        cardAmount = model.cardAmount
                    }
                    val account = docUseCase.getNameAccount(companyId, id)

                    // When no name comes back, both objects keep their current alias.
                    account?.let {
                        storedAccount?.aliase = it
                        model.aliase = it
                    }

                    // The stored account wins, e.g. with no database entry the caller's model,
                    // with any new alias, is published.
                    setModel(Pair(storedAccount ?: model, companyId), true)
                }
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    fun onRename(name: String?, renamed: () -> Unit) {
        // Null or empty names are ignored, as is any call before a model with both ids exists.
        name?.takeIf { it.isNotEmpty() } ?: return
        val companyId = getModel()?.second ?: return
        val id = getModel()?.first?.id ?: return

        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Account.rename)
        viewModelScope.launch(Dispatchers.IO) {
            try {
                changeState(Status.LOADING, true)
                val response = docUseCase.renameAccount(
                    companyId,
                    RenameRequest(id, name)
                )

                // Only 0 counts as success; any other value still ends in DONE, but the alias is
                // unchanged and renamed is not called.
                if (response == 0) {
                    val bill = getModel()?.first?.apply {
                        aliase = name
                    }

                    setModel(Pair(bill, getModel()?.second), true)
                    // The work runs on IO, so the callback is moved to the main thread.
                    withContext(Dispatchers.Main) {
                        renamed.invoke()
                    }
                }
                changeState(Status.DONE, true)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }

    fun onShare(model: Bill?, shareAction: (ShareInfo) -> Unit) {
        viewModelScope.launch {
            model ?: return@launch
            // onStart and onCompletion write the LiveData value directly, which works because
            // viewModelScope launches on the main dispatcher; onCompletion clears the flag on
            // error too, and catch turns the failure into ERROR.
            requisitesUseCase.get(model)
                .flowOn(Dispatchers.Main)
                .onStart { _shareLoading.value = true }
                .onCompletion { _shareLoading.value = false }
                .catch { changeState(Status.ERROR, true, Exception(it)) }
                .collect {
                    shareAction(it)
                }
        }
    }
}
