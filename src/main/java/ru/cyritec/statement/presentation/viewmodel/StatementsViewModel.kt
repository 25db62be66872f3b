/*
 * Serves a list of statement settings through the shared list view model, sourcing items from the
 * static Statements list. It builds its own DI container that extends the app container. Setting
 * the base model triggers the next page load. Failures in removal or model setup are reported as
 * an ERROR state instead of being thrown.
 */
package ru.cyritec.statement.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.base_interfaces.statement.StatementSetting
import ru.cyritec.data_statement.di.statementModule
import ru.cyritec.statement.di.statementPageModule

internal class StatementsViewModel :
    BaseListViewModel<StatementSetting, Pair<String?, String?>>(), DIAware {

    /**
     * Extends the app-wide container with the statement page and statement data modules; passing
     * false to import forbids them from overriding existing bindings.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)

        import(statementPageModule, false)
        import(statementModule, false)
    }

    /**
     * Without a trigger, Kodein resolves injected values when they are first accessed.
     */
    override val diTrigger: DITrigger? = null


    /**
     * Loads the same static list, replacing the existing items when replace is set.
     */
    override suspend fun onLoadItems(replace: Boolean) =
        setData(list = Statements.statements, replace = replace)


    /**
     * The removal runs on an IO coroutine; any exception goes to the ERROR state.
     */
    fun removeItem(model: StatementSetting) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                data.remove(model)
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }


    fun setBaseModel(accountId: String?, companyId: String?) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                // The pair is built as company first, then account, which is the reverse of the
                // parameter order. loadNext then fills the list for the new model.
                setModel(Pair(companyId, accountId), true)
                loadNext()
            } catch (e: Exception) {
                changeState(Status.ERROR, true, e)
            }
        }
    }
}
