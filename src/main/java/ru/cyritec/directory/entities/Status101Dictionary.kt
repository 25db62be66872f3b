/*
 * Keeps field-101 directory entries as generic Item objects in one shared object. initItems
 * fetches them through the injected DirectoryNetDS and replaces the list's contents; until it
 * succeeds, getItems returns an empty list.
 */
package ru.cyritec.directory.entities

import java.util.ArrayList

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.directory.datasources.network.interfaces.DirectoryNetDS
import ru.cyritec.directory.di.directoryModule

object Status101Dictionary: DIAware {
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(directoryModule, allowOverride = false)
    }

    private val directoryUseCase by instance<DirectoryNetDS>()

    private val fullItems: ArrayList<Item> = arrayListOf()

    fun getItems(): ArrayList<Item> {
        return fullItems
    }

    suspend fun initItems() {
        val resp = directoryUseCase.getField101()
        // Error or Exception responses keep whatever items were loaded before.
        if (resp is Directory101Response.Success) {
            fullItems.clear()
            fullItems.addAll(resp.list.map {
                Item(it.code, it.description)
            })
        }
    }
}
