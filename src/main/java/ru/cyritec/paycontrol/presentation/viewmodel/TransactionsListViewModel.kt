/*
 * Loads the transactions for one key into the base list state and reports progress through
 * changeState as LOADING, then ERROR or DONE. setParams stores the key id and name and loads only
 * when the id differs from the stored one. loadData can also be called directly, for example to
 * refresh without showing LOADING. All loading runs in viewModelScope on the IO dispatcher.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.paycontrol_extensions.data.TransactionItem
import ru.cyritec.paycontrol_extensions.domain.TransactionManager

class TransactionsListViewModel(private val transactionManager: TransactionManager) : BaseListViewModel<TransactionItem, String>() {
    /**
     * Starts empty, so the first setParams with a non-empty id counts as a change and triggers a
     * load.
     */
    var keyId = ""
        private set
    var keyName = ""
        private set

    fun loadData(showLoading: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (showLoading)
                    changeState(Status.LOADING, true)
                val result = transactionManager.getTransactions(keyId)
                when (result) {
                    is TransactionManager.Result.Error -> {
                        changeState(Status.ERROR, true, Exception(result.message))
                        return@launch
                    }
                    is TransactionManager.Result.Success -> {
                        // The result list is copied into a mutable list before it is handed to
                        // setData.
                        setData(result.list.toMutableList(), true)
                        changeState(Status.DONE, true)
                    }
                }
            } catch (ex: Exception) {
                // Exceptions thrown by getTransactions or the state calls end up here, not on the
                // Result.Error branch.
                setError(ex)
            }
        }
    }

    fun setParams(keyId: String, keyName: String = "") {
        // Example: setParams("a") loads, but a later setParams("a", "name") only updates keyName
        // and does not reload.
        val changed = this.keyId != keyId
        this.keyId = keyId
        this.keyName = keyName
        if (changed)
            loadData(true)
    }
}
