/*
 * A base view model that builds its own Kodein container from the app-wide one plus
 * directoryModule, and holds a LiveData screen state that starts at STATE_NOT_DEFINED. Lookups run
 * on an IO coroutine scope whose Job is cancelled in onCleared. Results reach the caller through
 * callbacks switched onto the main thread.
 */
package ru.cyritec.input_master.base

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.directory.datasources.network.interfaces.DirectoryNetDS
import ru.cyritec.directory.di.directoryModule
import ru.cyritec.directory.entities.Directory106Response
import ru.cyritec.directory.entities.Status101Dictionary

open class BaseInputMasterViewModel(
    val applicationContext: Application
) : AndroidViewModel(applicationContext), DIAware {

    /**
     * The container extends the app container and imports directoryModule with overriding
     * disallowed.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(directoryModule, false)
    }
    /**
     * The Kodein delegate resolves this lazily, on first access inside a get106Variants coroutine.
     */
    private val directoryUseCase: DirectoryNetDS by instance()

    /**
     * The companion inherits BaseInputMasterStates, so constants such as STATE_NOT_DEFINED can be
     * used unqualified here.
     */
    companion object : BaseInputMasterStates()

    var state = MutableLiveData<State>()

    private val job = Job()
    /**
     * Every coroutine launched here is a child of job, so onCleared cancels all pending lookups
     * and their callbacks.
     */
    val scope = CoroutineScope(Dispatchers.IO + job)

    override fun onCleared() {
        job.cancel()
        super.onCleared()
    }

    init {
        // The activity replaces this value with its start state only while it still equals
        // STATE_NOT_DEFINED.
        state.value = State(STATE_NOT_DEFINED)
    }

    fun get101Variants(callback: () -> Unit) {
        scope.launch {
            Status101Dictionary.initItems()
            withContext(Dispatchers.Main) {
                // The callback receives no data and runs on the main thread once initItems has
                // returned.
                callback.invoke()
            }
        }
    }

    fun get106Variants(bic: String, corrAccountNumber: String, recipientAccountNumber: String, callback: (ArrayList<Item>) -> Unit) {
        scope.launch {
            val apiResponse = directoryUseCase.getField106(bic, corrAccountNumber, recipientAccountNumber)

            withContext(Dispatchers.Main) {
                // Any response other than Success gives an empty list, so the caller sees a
                // failure the same as no variants.
                callback(if (apiResponse is Directory106Response.Success) {
                    arrayListOf<Item>().apply {
                        apiResponse.list.forEach {
                            add(Item(it.code, it.description))
                        }
                    }
                } else {
                    arrayListOf()
                })
            }
        }
    }

}
