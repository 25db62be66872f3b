/*
 * Turns any Throwable into a localized message: an UnknownHostException gets the no-network text,
 * and everything else gets the generic operations error.
 */
package ru.cyritec.file_cabinet.data.entities.exception

import android.content.Context

import java.net.UnknownHostException

import ru.cyritec.file_cabinet.R

object ExceptionHelper {

    fun Throwable.getUserMessage(context: Context): String = when (this) {
        is UnknownHostException -> context.getString(R.string.error_base_no_network_connection_full)
        else -> context.getString(R.string.operations_items_error)
    }

}
