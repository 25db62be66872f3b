/*
 * Loads the operation type dictionary from a JSON file bundled in the app assets and parses it
 * into a list with Moshi. readData turns the asset into a string, and getAllOperationTypes parses
 * that string into objects. When either step fails, the caller gets an empty list instead of an
 * exception.
 */
package ru.cyritec.base.data.dictionary.datasource.local

import android.content.Context
import android.util.Log
import com.squareup.moshi.Types
import java.io.IOException
import java.lang.reflect.ParameterizedType
import ru.cyritec.base.data.dictionary.OperationType
import ru.cyritec.base.util.SerializationUtil

class DictionaryLocalDataSourceImpl(val context: Context): DictionaryLocalDataSource {

    companion object {
        private const val OPERATION_TYPES_DICTIONARY_FILE = "operation_info.json"
    }

    private suspend fun readData(path: String?): String? {
        if (path == null) return null
        var byteArray: ByteArray? = null
        try {
            val inputStream = context.assets.open(path)
            byteArray = ByteArray(inputStream.available())
            inputStream.read(byteArray)
            inputStream.close()
        } catch (e: IOException) {
            Log.e("DictionaryLocalDataSourceImpl", e.message, e)
        }
        // Null only when path is null or opening the asset failed; Kotlin's String(ByteArray)
        // decodes the bytes as UTF-8.
        return byteArray?.let { String(it) }
    }

    override suspend fun getAllOperationTypes(): List<OperationType> = try {
        readData(OPERATION_TYPES_DICTIONARY_FILE)?.let { json ->
            val parametrizedType: ParameterizedType = Types.newParameterizedType(List::class.java, OperationType::class.java)
            // A top-level JSON null parses to null, which is mapped to an empty list here.
            SerializationUtil.getKotlinMoshi().adapter<List<OperationType>>(parametrizedType).fromJson(json) ?: emptyList()
        } ?: ArrayList()
    } catch (e: IOException) {
        Log.e(this::class.java.simpleName, e.message, e)
        ArrayList()
    }
}
