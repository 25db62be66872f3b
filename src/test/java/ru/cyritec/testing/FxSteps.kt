package ru.cyritec.testing

import android.os.SystemClock
import bankstub.KeyImportHandlers
import java.time.ZonedDateTime
import java.util.Calendar
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import ru.cyritec.fx_online.presentation.activity.FxActivity
import ru.cyritec.fx_online.presentation.activity.FxActivityContract

/** Steps of the FX online job tests. */
object FxSteps {
    private const val API = "/vbo-api/api/v2"

    /**
     * The signer of company 1 with a PayControl key: the bank issues the key on the user's demand and the
     * key is added to the app with its PIN; then the app starts.
     */
    fun signerWithKey(bank: bankstub.BankServer, pc: pcstub.PayControlServer) {
        KeyImportHandlers.usePayControl(bank, pc)
        ru.cyritec.base.data.storage.FxStorage.clear() // a new process: no FX session of an earlier test in memory
        SignIn.signIn()
        PaymentSteps.enterCompany(1)
        fun demands() = PaymentSteps.bankSend(bank, "GET", "$API/mobile-key/demands").getAsJsonObject("resultObject")
            .getAsJsonArray("demands").map { it.asJsonObject }
        val demandId = demands().first().get("demandId").asLong
        PaymentSteps.bankSend(bank, "POST", "$API/mobile-key/companies/1/key", """{"demandId":$demandId}""")
        PayControlSteps.givenKey(pc, demands().first { it.get("demandId").asLong == demandId }.get("pcUserId").asString, "Ключ", "135790")
        PayControlSteps.appStart()
    }

    /** The FX screen as the create-document hub opens it (SelectPaymentFragment: FxActivityContract, no input). */
    fun openFx(): FxActivity {
        val intent = FxActivityContract().createIntent(RuntimeEnvironment.getApplication(), null)
        return Robolectric.buildActivity(FxActivity::class.java, intent).setup().get()
    }

    /** The signer of company 1 signed in, in a new process (no FX session of an earlier test in memory); the app started. */
    fun signedIn() {
        ru.cyritec.base.data.storage.FxStorage.clear()
        SignIn.signIn()
        PaymentSteps.enterCompany(1)
        PayControlSteps.appStart()
    }

    /**
     * The session's agreement, as F1 leaves it: the signer of company 1 signed the FX notice at the
     * bank (which, with no PayControl server, takes the signature as given), and the app kept it.
     */
    fun agreementSigned(bank: bankstub.BankServer) {
        signedIn()
        val notice = PaymentSteps.bankSend(bank, "POST", "$API/documents/companies/1/fx-online/notifications",
            """{"notificationText":"Уведомление о присоединении"}""").getAsJsonObject("resultObject")
        val id = notice.get("documentId").asLong
        PaymentSteps.bankSend(bank, "POST", "$API/paycontrol/transactions", """{"signItems":[{"documentId":$id}]}""")
        check(noticeSigned(bank, id))
        ru.cyritec.base.data.storage.FxStorage.signDoc = ru.cyritec.base.data.storage.FxStorage.DocumentInfo(
            id, notice.get("sourceType").asInt, notice.get("documentType").asInt, notice.get("documentVersion").asInt)
    }

    /**
     * A deal of company 1 booked at the bank from [payer] to [payee] for [sum] of the pair's base
     * currency, at the bank's current price (asked first, as a client re-quoting); returns its id.
     */
    fun deal(bank: bankstub.BankServer, pair: String, payer: String, payee: String, sum: String): Long {
        fun book(rate: String) = PaymentSteps.bankSend(bank, "POST", "$API/documents/companies/1/fx-online/deal",
            """{"currencyPair":"$pair","payerAccountNumber":"$payer","payeeAccountNumber":"$payee","sum":"$sum",
                "exchangeRate":$rate,"orderId":"${java.util.UUID.randomUUID()}"}""")
        val quote = book("1").get("resultMessage").asString.substringAfter(": ")
        return book(quote).getAsJsonObject("resultObject").get("documentId").asLong
    }

    /** The balances of company 1's FX accounts at the bank, by number. */
    fun balances(bank: bankstub.BankServer): Map<String, Double> =
        PaymentSteps.bankSend(bank, "GET", "$API/accounts/fx/list/company/1").getAsJsonObject("resultObject")
            .getAsJsonArray("arrayData").associate { it.asJsonObject.get("number").asString to it.asJsonObject.get("balance").asDouble }

    /** Waits until the deal screen is shown and loaded (the nav panel is locked while it loads); returns its view. */
    fun awaitDealScreen(activity: FxActivity): android.view.View {
        PayControlSteps.waitUntil("the loaded deal screen", 30) {
            val deal = activity.supportFragmentManager.findFragmentByTag("FX:ExchangeDeal")
            deal?.isVisible == true && deal.view?.findViewById<android.view.View>(ru.cyritec.fx_online.R.id.pBarLoading)?.isShown == false
        }
        return activity.supportFragmentManager.findFragmentByTag("FX:ExchangeDeal")!!.requireView()
    }

    /** Whether the bank holds the FX notice [id] of company 1 signed (the app's own sign-status request). */
    fun noticeSigned(bank: bankstub.BankServer, id: Long): Boolean =
        PaymentSteps.bankSend(bank, "POST", "$API/documents/companies/1/fx-online/sign/status", """{"id":$id}""")
            .getAsJsonObject("resultObject").get("documentSignStatus").asBoolean
}

/**
 * The device's wall clock where the app reads it for the FX working hours (TimeUtils' Moscow calendar,
 * built by the real method): set to a moment that the test names, it runs on with Robolectric's clock.
 * Used with @Config(shadows = [ShadowWallClock::class]).
 */
@Implements(className = "ru.cyritec.base.util.TimeUtils", isInAndroidSdk = false)
class ShadowWallClock {
    @RealObject
    private lateinit var real: Any

    @Implementation
    protected fun getMoscowTimeZoneCalendar(): Calendar =
        Shadow.directlyOn<Calendar>(real, "ru.cyritec.base.util.TimeUtils", "getMoscowTimeZoneCalendar").apply {
            timeInMillis = startedAt + SystemClock.uptimeMillis()
        }

    companion object {
        private var startedAt = 0L

        /** The wall clock shows [now] from here on. */
        fun setNow(now: ZonedDateTime) {
            startedAt = now.toInstant().toEpochMilli() - SystemClock.uptimeMillis()
        }
    }
}
