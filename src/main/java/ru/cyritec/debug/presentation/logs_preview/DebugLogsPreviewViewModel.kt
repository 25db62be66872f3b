/*
 * Holds the log entry that the preview screen shows and formats its text for display and sharing.
 * load publishes a non-null item through logItem and signals logError when the item is null.
 * getTextShare reads the current logItem value, so it returns an empty string until an item has
 * been delivered.
 */
package ru.cyritec.debug.presentation.logs_preview

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.debug.domain.interactor.GetShareLogNetworkUseCase

internal class DebugLogsPreviewViewModel(
    private val shareLogNetworkUseCase: GetShareLogNetworkUseCase
) : ViewModel() {

    private val _logItem = MutableLiveData<LogItem>()
    val logItem: LiveData<LogItem>
        get() = _logItem

    private val _logError = MutableLiveData<Unit>()
    val logError: LiveData<Unit>
        get() = _logError


    fun getTextShare(): String {
        return logItem.value?.let(shareLogNetworkUseCase::shareText).orEmpty()
    }

    // Long bodies are shortened to their head and tail
    fun getBodyText(body: String): String {
        // Bodies over 5000 chars are cut. For 6000 chars, indices 0..1000 (1001 chars) and 5000
        // until 6000 (1000 chars) are kept.
        return if (body.length > 5000) {
            val out = body.substring(0..1000)
            out + " " +
                    "\n" +
                    "(...)" +
                    "\n" +
                    " " +
                    body.substring(body.length - 1000, body.length)
        } else body
    }

    fun load(item: LogItem?) {
        // Null sets logError at once. A real item is posted to the main thread, so logItem.value
        // can still hold the old item right after this call returns.
        if (item == null) _logError.value = Unit
        else _logItem.postValue(item)
    }
}
