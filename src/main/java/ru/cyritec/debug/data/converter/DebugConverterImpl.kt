/*
 * Maps log records between LogNetwork, which nests a request and an optional response, and the
 * flat LogEntity row. Writing copies fields straight across. Reading trims the text fields, cuts
 * the stored URL down to its path, and rebuilds the response only when every response column is
 * set.
 */
package ru.cyritec.debug.data.converter

import java.net.URL

import ru.cyritec.debug.data.database.entity.LogEntity
import ru.cyritec.debug.domain.entity.LogNetwork

internal class DebugConverterImpl : DebugConverter {

    override fun convertToLogEntity(model: LogNetwork): LogEntity {
        return LogEntity(
            id = model.id ?: 0,
            status = model.status,
            method = model.request.method,
            requestUrl = model.request.url,
            requestQuery = model.request.query,
            requestHeaders = model.request.headers,
            requestBody = model.request.body,
            requestTime = model.request.dateTime,
            responseTime = model.response?.dateTime,
            responseCode = model.response?.code,
            responseHeaders = model.response?.headers,
            responseBody = model.response?.body,
            systemError = model.systemError,
            system = model.system
        )
    }

    override fun convertToLogNetwork(entity: LogEntity): LogNetwork {
        return LogNetwork(
            id = entity.id,
            status = entity.status,
            request = LogNetwork.Request(
                method = entity.method,
                url = URL(entity.requestUrl).path.trim(),
                query = entity.requestQuery.trim(),
                headers = entity.requestHeaders.trim(),
                body = entity.requestBody.trim(),
                dateTime = entity.requestTime
            ),
            response = convertResponse(entity),
            systemError = entity.systemError,
            system = entity.system
        )
    }

    /**
     * Returns null if any one of code, headers, body or time is missing, so a partly filled
     * response is dropped as a whole.
     */
    private fun convertResponse(entity: LogEntity): LogNetwork.Response? {
        val code = entity.responseCode ?: return null
        val headers = entity.responseHeaders?.trim() ?: return null
        val body = entity.responseBody?.trim() ?: return null
        val date = entity.responseTime ?: return null
        return LogNetwork.Response(code, headers, body, date)
    }

}
