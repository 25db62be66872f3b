/*
 * Turns a start time and the buffered log lines into a LogNetwork by scanning each line for text
 * markers. When several lines match the same marker, the last one wins. Status is always SUCCESS
 * and system is always PAY_CONTROL, whatever the code.
 */
package ru.cyritec.base.data.payment

import android.util.Log
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.debug.domain.entity.LogNetwork

class PayControlLoggerMapper : Mapper<Pair<Long, List<String>>, LogNetwork> {
    override fun transform(value: Pair<Long, List<String>>): LogNetwork {
        var url = ""
        var method = ""
        var headers = ""
        var response = ""
        var code = ""
        val errorResponse = mutableListOf<String>()

        Log.d("PayControlNetwork", "---------------------------")

        val bufferLogs = value.second
        bufferLogs.forEach {
            Log.d("PayControlNetwork", it)
            if (it.contains("Sending") && it.contains("with URL :")) {
                // For "Sending X with URL : 'p'", method becomes " 'p'" and url becomes "p", the
                // text between the first two single quotes.
                method = it.substringAfter("URL :")
                url = it.substringAfter('\'').substringBefore('\'')
            }

            if (it.contains("parameters :"))
                headers = it.substringAfter("parameters :")

            if (it.contains("Response Code :"))
                // Keeps what follows the first ": ". For "Response Code : 200" that is "200"; text
                // that is not a number later becomes -1.
                code = it.substringAfter(": ")

            if (it.contains("Response json result")) {
                val indexStart = it.indexOfFirst { symbol ->
                    symbol == '{'
                }
                val indexEnd = it.indexOfLast { symbol ->
                    symbol == '}'
                }
                // Takes the span from the first '{' through the last '}'. If either brace is
                // missing, it falls back to the text after "= ".
                response =
                    if (indexStart == -1 || indexEnd == -1) it.substringAfter("= ")
                    else it.substring(indexStart, indexEnd + 1)
            }

            // Any other line mentioning "Response" is kept as error text; duplicates are dropped
            // and the rest are joined with newlines into the request.
            if (it.contains("Response") && !it.contains("Result response") && !it.contains("Response json") && !it.contains("Response Code"))
                errorResponse.add(it.substringAfter("Response "))
        }

        // The response time is when mapping runs, not when the end line was logged.
        val timeToDate = System.currentTimeMillis()

        return LogNetwork(
            status = LogNetwork.Status.SUCCESS,
            request = LogNetwork.Request(
                url,
                method,
                "",
                errorResponse.distinct().joinToString(separator = "\n"),
                headers,
                value.first
            ),

            response = LogNetwork.Response(
                code = code.toIntOrNull() ?: -1,
                body = response,
                dateTime = timeToDate,
                headers = "",
            ),
            system = LogNetwork.System.PAY_CONTROL
        )
    }
}
