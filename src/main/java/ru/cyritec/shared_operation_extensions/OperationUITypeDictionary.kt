/*
 * Maps an operation document type, plus an optional sub-type id, to an Android drawable resource
 * id. The Context comes from a DI container extending the app-wide one.
 */
package ru.cyritec.shared_operation_extensions

import android.content.Context

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.dictionary.OperationTypeDictionary

object OperationUITypeDictionary :DIAware {
    private const val ICON_PREFIX = "ic_payment_type_"
    private const val ICON_TYPE = "drawable"
    override val di: DI = DI {
        extend(KodeinDI.appDi)
    }
    private val context: Context by instance()
    fun getIconById(
        documentType: Long,
        typeId: Long=0L,
    ): Int? {
        val byId = OperationTypeDictionary.getById(documentType)
        byId ?: return null
        if(byId.defaultIcon.isNullOrEmpty() && byId.iconsByType.isNullOrEmpty()) {
            return null;
        }
        // Prefers the icon whose typeId matches, then the default icon, then an empty name.
        val icon = byId.iconsByType?.firstOrNull { t -> t.typeId == typeId }?.icon?: 
                byId.defaultIcon ?: ""
        return try{
            // getIdentifier returns 0 when no drawable has that name, so callers may receive 0
            // rather than null.
            Integer.valueOf(context.resources.getIdentifier(
                "$ICON_PREFIX$icon",
                ICON_TYPE,
                context.packageName))
        }catch (t :Exception ){
            null
        }
    }
}
