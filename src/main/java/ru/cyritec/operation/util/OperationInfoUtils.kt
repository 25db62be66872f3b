/*
 * Loads the bundled asset operation_info.json and parses it with Moshi into a list of ViewInfo
 * entries. A missing or unreadable asset yields null rather than an exception.
 */
package ru.cyritec.operation.util

import android.content.Context
import android.util.Log

import com.squareup.moshi.Types

import java.io.IOException

import ru.cyritec.base.util.SerializationUtil

object OperationInfoUtils {

    private fun readData(context: Context): String? {
        var inputData: ByteArray? = null
        try {
            val inputStream = context.assets.open("operation_info.json")
            // The buffer is sized from available(), and a single read call fills it.
            val size = inputStream.available()
            inputData = ByteArray(size)
            inputStream.read(inputData)
            inputStream.close()
        } catch (e: IOException) {
            Log.e("OperationInfoUtils", e.message, e)
        }
        // Null only when open or available() fails before the buffer exists.
        return inputData?.let { String(it) }
    }

    @Throws(IOException::class)
    fun getOperationInfoList(context: Context): List<ViewInfo>? {
        val adapter = SerializationUtil
            .kotlinMoshi
            .adapter<List<ViewInfo>>(
                Types.newParameterizedType(List::class.java, ViewInfo::class.java)
            )
        // Absent asset text returns null, but malformed JSON still throws from fromJson.
        val json = readData(context) ?: return null
        return adapter.fromJson(json)
    }
}
