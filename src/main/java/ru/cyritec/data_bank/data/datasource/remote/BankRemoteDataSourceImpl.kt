/*
 * Implements the remote bank source on top of NetworkClient and BankAPI. Each method gets the
 * BankAPI client, makes one call and converts the Retrofit response into the app's Response with
 * parseResponse or parseArrayResponse. Cancellation is rethrown, while other exceptions become
 * Response.Exception. The companion holds named values and value groups for the check endpoint's
 * integer result.
 */
package ru.cyritec.data_bank.data.datasource.remote

import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base_interfaces.bank.Bank
import ru.cyritec.base_interfaces.bank.InnData
import ru.cyritec.base_interfaces.response.Response
import ru.cyritec.base_interfaces.response.parseArrayResponse
import ru.cyritec.base_interfaces.response.parseResponse
import kotlin.coroutines.cancellation.CancellationException

class BankRemoteDataSourceImpl(
    private val retro: NetworkClient,
) : BankRemoteDataSource {

    /**
     * Any exception but cancellation, including one from getting the client, is returned as
     * Response.Exception rather than thrown.
     */
    override suspend fun getAllBanks(): Response<out List<Bank>> =
        try {
            val c = retro.getClientSingle(BankAPI::class.java)
            val r = c.getAllBanks()
            r.parseArrayResponse()
        } catch (e: CancellationException) {
            // This catch must stay before the Exception catch, because CancellationException is
            // itself an Exception and would otherwise be wrapped, leaving a cancelled coroutine
            // running with an error result.
            throw e
        } catch (e: Exception) {
            Response.Exception(e)
        }

    override suspend fun getLight(companyId: String, tin: String): Response<Int> {
        return try {
            val c = retro.getClientSingle(BankAPI::class.java)
            // The server's integer comes back unchanged; callers classify it against the
            // companion's constants and lists.
            val r = c.getLights(companyId, tin)
            r.parseResponse()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Response.Exception(e)
        }
    }

    override suspend fun getInnInfo(companyId: String, tin: String): Response<InnData> {
        return try {
            val c = retro.getClientSingle(BankAPI::class.java)
            val r = c.getInnInfo(companyId, tin)
            r.parseResponse()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Response.Exception(e)
        }
    }

    companion object {

        const val LIGHT_BAD = 4
        const val LIGHT_MIDDLE = 3
        const val LIGHT_OK = 2

        /**
         * These lists group codes that share a meaning, so callers test membership with contains,
         * for example a result of 7 is in LIGHT_NOT_FOUND.
         */
        val LIGHT_NOT_FOUND = listOf(5, 7, 9, 10)
        val LIGHT_NONE = listOf(0, 1, 6, 8)

    }

}
