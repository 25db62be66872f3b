/*
 * Loads the full key list from KeyManager on the IO dispatcher and publishes it through the base
 * list view model. This happens once at construction and again whenever a silent reload is
 * requested.
 */
package ru.cyritec.paycontrol.presentation.viewmodel

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.kodein.di.DI
import org.kodein.di.DIAware
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.Status
import ru.cyritec.base.ui.viewmodel.base.BaseListViewModel
import ru.cyritec.paycontrol_extensions.data.model.KeyModel
import ru.cyritec.paycontrol_extensions.di.payControlExtensionsModule
import ru.cyritec.paycontrol_extensions.domain.KeyManager

class KeysViewModel(private val keyManager: KeyManager) :
    BaseListViewModel<KeyModel.KeyItem, String>(), DIAware {

    /**
     * Builds a container that extends the app container and adds the extensions module, with
     * overrides not allowed.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(payControlExtensionsModule, false)
    }

    init {
        loadData()
    }

    /**
     * When showLoading is false, the LOADING state is skipped, so only DONE or an error is
     * signalled.
     */
    private fun loadData(showLoading: Boolean = true) {
        viewModelScope.launch(Dispatchers.IO) {
            try {
                if (showLoading) changeState(Status.LOADING, true)
                val data = keyManager.getKeysList().toMutableList()
                setData(data, true)
                changeState(Status.DONE, true)
            } catch (error: Exception) {
                setError(error)
            }
        }
    }

    /**
     * Reloads the list without signalling LOADING first.
     */
    fun reloadDataLost() {
        loadData(false)
    }
}
