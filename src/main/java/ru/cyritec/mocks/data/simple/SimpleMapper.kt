/*
 * Parses a JSON object from a Reader into a MockResponse using the url, status, headers, body and
 * options keys. Each missing key falls back to an empty string or zero.
 */
package ru.cyritec.mocks.data.simple

import com.google.gson.JsonParser
import java.io.Reader
import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.util.Mapper

class SimpleMapper(
    private val jsonParser: JsonParser = JsonParser()
) : Mapper<Reader, MockResponse> {

    /**
     * This throws if the top-level JSON is not an object. url and headers are read as strings and
     * status as an int, while body and options keep their raw JSON text, so {"body":{"a":1}} gives
     * body {"a":1} and a string body keeps its quotes.
     */
    override fun transform(value: Reader): MockResponse = jsonParser.parse(value)
        .asJsonObject
        .let {
            with(it) {
                MockResponse(
                    url = if (has(FIELD_URL)) get(FIELD_URL).asString else "",
                    code = if (has(FIELD_CODE)) get(FIELD_CODE).asInt else 0,
                    headers = if (has(FIELD_HEADERS)) get(FIELD_HEADERS).asString else "",
                    body = if (has(FIELD_BODY)) get(FIELD_BODY).toString() else "",
                    options = if (has(FIELD_OPTIONS)) get(FIELD_OPTIONS).toString() else ""
                )
            }
        }

    companion object {
        const val FIELD_URL = "url"
        const val FIELD_CODE = "status"
        const val FIELD_HEADERS = "headers"
        const val FIELD_BODY = "body"
        const val FIELD_OPTIONS = "options"
    }
}
