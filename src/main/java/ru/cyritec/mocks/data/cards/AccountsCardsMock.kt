/*
 * Serves a mock response for a request that lists the cards of one account within a company. The
 * superclass builds the base response, and its JSON body is parsed here. The resultObject array is
 * narrowed in place by the ownerName and status query parameters. The body is then re-serialized
 * into a copy of that response.
 */
package ru.cyritec.mocks.data.cards

import android.net.Uri
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import java.io.StringReader
import ru.cyritec.mocks.domain.entity.MockRequest
import ru.cyritec.mocks.domain.entity.MockResponse
import ru.cyritec.mocks.domain.service.AssetLoader
import ru.cyritec.mocks.domain.service.MockProvide
import ru.cyritec.mocks.domain.util.MockOptions

class AccountsCardsMock(assetLoader: AssetLoader, mockOptions: MockOptions) : MockProvide(assetLoader, mockOptions) {
    /**
     * Matches paths such as /companies/12/accounts/34/cards, with both ids numeric and nothing
     * after cards.
     */
    override val pattern = "/companies/([0-9]+)/accounts/([0-9]+)/cards$"
    override val tag = "cards/accountsCards"

    override fun response(request: MockRequest): MockResponse {
        val response = super.response(request)
        val uri = Uri.parse(request.url)

        val ownerName = uri.getQueryParameter("ownerName")
        val status = uri.getQueryParameter("status")
        val dateTo = uri.getQueryParameter("dateTo")
        val dateFrom = uri.getQueryParameter("dateFrom")

        val json = JsonParser()
        val jsonObject = JsonParser.parseReader(StringReader(response.body.toString())).asJsonObject

        // The cast gives null when the key is absent, and the !! below then throws only if a
        // filter parameter is present.
        val result = jsonObject.get("resultObject") as JsonArray?
        if (ownerName != null) {
            result!!.run {
                // filter collects the matches into a separate list first, so removing them does
                // not change the array while it is being iterated.
                filter { it.asJsonObject.get("ownerName").asString != ownerName }.forEach {
                    remove(it)
                }
                jsonObject.remove("resultObject")
                jsonObject.add("resultObject", this)
            }
        }
        // The filters apply one after another, so ownerName=A&status=X keeps only entries that
        // match both.
        if (status != null) {
            result!!.run {
                filter { it.asJsonObject.get("status").asString != status }.forEach {
                    remove(it)
                }
                jsonObject.remove("resultObject")
                jsonObject.add("resultObject", this)
            }
        }
        // copy keeps every other field of the base response and replaces only the body.
        return response.copy(body = jsonObject.toString())
    }
}
