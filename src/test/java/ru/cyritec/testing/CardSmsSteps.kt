package ru.cyritec.testing

import bankstub.KeyImportHandlers
import pcstub.PayControlServer
import ru.cyritec.testing.PaymentSteps.bankSend

/** Steps of the account-service and card-informing job tests (close account, SMS / e-mail informing, key offers). */
object CardSmsSteps {
    const val API = "/vbo-api/api/v2"

    /**
     * The user signed in, in company 1, holding the key that the bank issued on its demand (kept by
     * the SDK under the PIN), and the app started over from its launcher, as in K12.
     */
    fun signedInWithKey(bank: bankstub.BankServer, pc: PayControlServer) {
        KeyImportHandlers.usePayControl(bank, pc)
        SignIn.signIn()
        PaymentSteps.enterCompany(1)
        fun demands() = bankSend(bank, "GET", "$API/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
        val demandId = demands().first().get("demandId").asLong
        bankSend(bank, "POST", "$API/mobile-key/companies/1/key", """{"demandId":$demandId}""")
        PayControlSteps.givenKey(pc, demands().first { it.get("demandId").asLong == demandId }.get("pcUserId").asString, "Ключ", "135790")
        PayControlSteps.appStart()
    }

    /** The company's documents and operations at the bank, newest first as the bank lists them. */
    fun bankOperations(bank: bankstub.BankServer, companyId: Long): List<com.google.gson.JsonObject> =
        bankSend(bank, "GET", "$API/companies/$companyId/operations").getAsJsonObject("resultObject")
            .getAsJsonArray("content").map { it.asJsonObject }
}
