/*
 * Implements the payment Logger by passing every call through to android Log while collecting the
 * messages of the "PCNetwork" tag into a buffer. A message containing both "Sending" and "with URL
 * :" starts a new buffer and records the start time. A message containing "response type" ends it.
 * At that point a snapshot of the buffer and the start time is mapped to a LogNetwork on
 * GlobalScope, stored through UpdateLogNetworkUseCase, and reported to Crashlytics when the code
 * is not 200. The buffer and the start time are state shared by every logging call.
 */
package ru.cyritec.base.data.payment

import android.util.Log
import kotlinx.coroutines.FlowPreview
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import payment.core.Logger
import ru.cyritec.analytics.domain.CrashCategories
import ru.cyritec.analytics.util.CrashlyticsUtil
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.debug.domain.entity.LogNetwork
import ru.cyritec.debug.domain.interactor.UpdateLogNetworkUseCase
import java.net.HttpURLConnection

class PayControlLogger(
    private val updateLogNetworkUseCase: UpdateLogNetworkUseCase,
    private val mapper: Mapper<Pair<Long, List<String>>, LogNetwork>
) : Logger {

    /**
     * Epoch milliseconds taken at the last begin line; it stays 0 until the first one arrives and
     * is reused if an end line comes without a new begin.
     */
    private var timeStartHandler = 0L

    /**
     * Lines of the exchange in progress, kept in arrival order so the mapper reads the request
     * before the response.
     */
    private val bufferLogs: MutableList<String> = mutableListOf()

    override fun e(tag: String, msg: String): Int {
        handleRequest(tag, msg)
        return Log.e(tag, msg)
    }

    override fun e(tag: String, msg: String, tr: Throwable): Int {
        handleRequest(tag, msg, tr)
        return Log.e(tag, msg, tr)
    }

    override fun d(tag: String, msg: String): Int {
        handleRequest(tag, msg)
        return Log.d(tag, msg)
    }

    fun d(tag: String, msg: String, tr: Throwable): Int {
        handleRequest(tag, msg, tr)
        return Log.d(tag, msg, tr)
    }

    override fun i(tag: String, msg: String): Int {
        handleRequest(tag, msg)
        return Log.i(tag, msg)
    }

    fun i(tag: String, msg: String, tr: Throwable): Int {
        handleRequest(tag, msg, tr)
        return Log.i(tag, msg, tr)
    }

    override fun v(tag: String, msg: String): Int {
        handleRequest(tag, msg)
        return Log.v(tag, msg)
    }

    fun v(tag: String, msg: String, tr: Throwable): Int {
        handleRequest(tag, msg, tr)
        return Log.v(tag, msg, tr)
    }

    override fun w(tag: String, msg: String): Int {
        handleRequest(tag, msg)
        return Log.w(tag, msg)
    }

    override fun w(tag: String, msg: String, tr: Throwable): Int {
        handleRequest(tag, msg, tr)
        return Log.w(tag, msg, tr)
    }

    private fun handleRequest(tag: String, msg: String, tr: Throwable? = null) {
        // Lines with any other tag reach only android Log and never touch the buffer.
        if (!isNetworkMessages(tag)) return

        // Because the test is greater than 20, the buffer can hold 21 lines. The 22nd call clears
        // it and then adds its own line, leaving 1.
        if (bufferLogs.count() > LOGER_BUFFER_SIZE) bufferLogs.clear()

        when {
            // The begin test is checked first, so a line matching both markers counts as a begin
            // and is not parsed. Clearing here drops the leftovers of an exchange that never
            // ended.
            isBeginSending(tag, msg) -> {
                bufferLogs.clear()

                bufferLogs.add(msg)

                timeStartHandler = System.currentTimeMillis()
            }
            // The end line is added before parsing so the mapper sees it too.
            isEndSending(tag, msg) -> {
                bufferLogs.add(msg)

                parsLogs()
            }
            else -> bufferLogs.add(msg)
        }
    }

    private fun isBeginSending(tag: String, msg: String) =
        isNetworkMessages(tag) && msg.contains("Sending")
            && msg.contains("with URL :")

    private fun isEndSending(tag: String, msg: String) =
        isNetworkMessages(tag) && msg.contains("response type")

    private fun isNetworkMessages(tag: String) =
        tag == "PCNetwork"

    @OptIn(FlowPreview::class)
    private fun parsLogs() {
        // toList takes a copy, so later clears or adds on the caller's thread do not change what
        // the coroutine maps.
        val logs = Pair(timeStartHandler, bufferLogs.toList())
        GlobalScope.launch {
            flowOf(logs)
                .map {
                    mapper.transform(it)
                }
                .flatMapConcat { logNetwork ->
                    // не всегда request приходит корректно заполненым
                    if (logNetwork.request.url.isEmpty()) {
                        // Nothing is stored or reported for such an entry; emitting Unit just lets
                        // the flow finish.
                        return@flatMapConcat flowOf(Unit)
                    }

                    updateLogNetworkUseCase.update(logNetwork)

                    // A null response gives a null code, and the mapper turns an unparsed code
                    // into -1, so both of these are reported as well as real non-200 codes.
                    if (logNetwork.response?.code != HttpURLConnection.HTTP_OK) {
                        // The wait time is the response time minus the request time. For example,
                        // 1500 - 1000 gives "500"; a missing response gives 0 minus the start
                        // time.
                        CrashlyticsUtil.reportError(
                            category = CrashCategories.payControl,
                            message = logNetwork.systemError,
                            data = mapOf(
                                "response_url" to logNetwork.request.url,
                                "response_code" to logNetwork.response?.code.toString(),
                                "response_body" to (logNetwork.response?.body ?: ""),
                                "response_wait_time" to ((logNetwork.response?.dateTime ?: 0L) - logNetwork.request.dateTime).toString()
                            )
                        )
                    }

                    flowOf(logNetwork)
                }
                .catch {}
                .collect()
        }
    }

    companion object {
        /**
         * Limit used by handleRequest before each add; see the count check there.
         */
        val LOGER_BUFFER_SIZE = 20
    }
}
