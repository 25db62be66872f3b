package ru.cyritec.testing

import android.app.Activity
import android.view.View
import android.widget.TextView
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.toRequestBody
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowLooper

/** Steps shared by the payment jobs' tests. */
object PaymentSteps {
    /**
     * The process began with the app's start screen (MainActivity, still out of the build): the
     * app's recovery check (RecoveryJobLifecycleCallbacks) then lets the later screens stay.
     */
    fun appStarted() {
        org.robolectric.Robolectric.buildActivity(android.app.Activity::class.java).create()
    }

    /**
     * What the company entry does (main_page, still out of the build): the user's companies and
     * the chosen company's accounts, loaded from the bank, are cached, the company becomes the
     * current one, the user's roles are stored, and the bank directory is cached (MainPageVM.loadBic).
     */
    fun enterCompany(id: Long) {
        // A new process: the SDK's key list comes from this test's storage, not an earlier test's memory.
        payment.core.KeyManager2.loadUsers()
        appStarted()
        val di = org.kodein.di.DI {
            extend(ru.cyritec.base.KodeinDI.appDi)
            import(ru.cyritec.data_account.di.accountModule)
            import(ru.cyritec.data_bank.di.bankModule)
            import(ru.cyritec.data_companies.di.companiesModule)
        }
        val accounts = di.direct.instance<ru.cyritec.data_account.repos.AccountRepoImpl>()
        val companies = di.direct.instance<ru.cyritec.data_companies.CompaniesRepoImpl>()
        kotlinx.coroutines.runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            val list = companies.getCompaniesList().second
            companies.deleteAllCompanies()
            list.forEach { companies.saveCompany(it) }
            val company = list.first { it.companyId == id }
            ru.cyritec.base.data.storage.CompanyStorage.updateCompany(id.toString(), company.shortName, company.isResident, false, true, false)
            val own = accounts.getAccountsList(id.toString())
            check(own.isNotEmpty()) { "no accounts of company $id" }
            accounts.deleteAllAccounts()
            own.forEach { accounts.saveAccount(it) }
            // MainPageViewModel.loadRoles: the user's rights in the companies.
            di.direct.instance<ru.cyritec.base.data.storage.Prefs>().setRole(org.kodein.di.DI { extend(ru.cyritec.base.KodeinDI.appDi); import(ru.cyritec.data_account.di.roleModule) }
                .direct.instance<ru.cyritec.data_account.repos.RoleRepoImpl>().getRoles())
            check(di.direct.instance<ru.cyritec.base_interfaces.bank.BankRepo>().getAllBanks() is ru.cyritec.base_interfaces.response.Response.Success)
        }
    }

    /** A JSON request to the bank stand-in as the signed-in user (to seed what an earlier session left there). */
    fun bankSend(server: bankstub.BankServer, method: String, path: String, json: String? = null): com.google.gson.JsonObject {
        val body = json?.toRequestBody("application/json".toMediaType())
        val request = okhttp3.Request.Builder().url("http://127.0.0.1:${server.port()}$path").method(method, body)
            .header("Authorization", "Bearer " + ru.cyritec.base.data.storage.TokenManager.getToken()).build()
        okhttp3.OkHttpClient().newCall(request).execute().use {
            return com.google.gson.JsonParser.parseString(it.body!!.string()).asJsonObject
        }
    }

    /** Stores a payment template of the company at the bank (kind ul: legal entity); returns its id. */
    fun seedTemplate(server: bankstub.BankServer, companyId: Long, name: String): Long {
        bankSend(server, "POST", "/vbo-api/api/v2/documents/companies/$companyId/templates/ul", """{"name":"$name",
            "payer":{"company":{"name":"ООО \"Ромашка\"","inn":"7701234560","kpp":"770101001"},"account":"40702810100000000001",
              "bank":{"name":"АО «Пример Банк»","bik":"044525225","corrAccount":"30101810400000000225"}},
            "recipient":{"company":{"name":"ООО Арендодатель","inn":"7708000000","kpp":"770801001"},"account":"40702810900000000888",
              "bank":{"name":"АО «Другой Банк»","bik":"044525974","corrAccount":"30101810145250000974"}},
            "details":{"priority":5,"amount":"","ndsRate":"20","comment":"Арендная плата","isUrgent":false}}""")
        return templates(server, companyId).first { it.get("name").asString == name }.get("id").asLong
    }

    /** The company's templates at the bank. */
    fun templates(server: bankstub.BankServer, companyId: Long): List<com.google.gson.JsonObject> =
        bankSend(server, "GET", "/vbo-api/api/v2/documents/companies/$companyId/templates/list").getAsJsonObject("resultObject")
            .getAsJsonArray("templates").map { it.asJsonObject }

    /** The company's document or operation whose recipient account is this, from the bank's feed. */
    fun bankDocument(server: bankstub.BankServer, companyId: Long, recipientAccount: String): com.google.gson.JsonObject? =
        bankSend(server, "GET", "/vbo-api/api/v2/companies/$companyId/operations").getAsJsonObject("resultObject")
            .getAsJsonArray("content").map { it.asJsonObject }
            .firstOrNull { it.getAsJsonObject("recipient").get("account").asString == recipientAccount }

    /** The input master's step now shown on the activity, or null when it is closed. */
    fun master(activity: androidx.fragment.app.FragmentActivity): ru.cyritec.input_master.ui.MasterFragment? =
        (activity.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT") as? ru.cyritec.input_master.ui.MasterFragment)
            ?.takeIf { it.view != null }

    /**
     * Walks the input master the way a user does: on each step types the value given for its
     * field (or picks the listed entry with that text), then taps Next, until the master closes.
     */
    /** The between-accounts form as the create-document hub opens it, filled: 2 500,00 from account ...0001 to ...0006. */
    fun filledBetweenAccountsForm(): ru.cyritec.payment_forms.presentation.activity.form.FormActivity {
        val intent = ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract(1492).createIntent(
            org.robolectric.RuntimeEnvironment.getApplication(), androidx.core.os.bundleOf("payment" to ru.cyritec.base_interfaces.payment.Payment.BETWEEN_ACCOUNTS))
        val activity = org.robolectric.Robolectric.buildActivity(ru.cyritec.payment_forms.presentation.activity.form.FormActivity::class.java, intent).setup().get()
        val send = activity.findViewById<View>(ru.cyritec.payment_forms.R.id.paymentSendButton)
        waitUntil("the form's payer account") { send.isEnabled && "40702.810.1.0000.0000001" in texts(activity) }
        clickText(activity.window.decorView, "40702.810.1.0000.0000001")
        fillMaster(activity, mapOf("details.amount" to "2500"), picks = mapOf("recipient.account" to "40702.810.6.0000.0000006"))
        waitUntil("the filled form") { "2 500,00" in texts(activity) }
        return activity
    }

    fun fillMaster(activity: androidx.fragment.app.FragmentActivity, values: Map<String, String>, picks: Map<String, String> = emptyMap()) {
        waitUntil("input master") { master(activity) != null }
        while (true) {
            val m = master(activity) ?: break
            val id = m.currentInputItemId
            values[id]?.let { m.binding.itemInputMaster.input.setText(it) }
            picks[id]?.let { pick ->
                // Found and tapped in one step: the list may be redrawn in between. A tap on a row that a
                // late search answer redraws is lost (the field stays empty): the user taps it again.
                var taps = 0
                do {
                    waitUntil("'$pick' offered on $id") {
                        find(m.requireView()) { it is TextView && it.visibility == View.VISIBLE && it.text.toString() == pick }
                            ?.let { clickText(m.requireView(), pick); true } ?: false
                    }
                    val taken = runCatching { waitUntil("'$pick' taken on $id", 2) { m.binding.itemInputMaster.input.text.toString() == pick } }.isSuccess
                } while (!taken && ++taps < 3)
            }
            waitUntil("step $id answered") { m.binding.buttonConfirm.isEnabled }
            // A step that is still checking its value (a server answer) keeps the user there: tap again.
            var tries = 0
            do {
                tap(m.binding.buttonConfirm)
                val moved = runCatching { waitUntil("next step after $id", 5) { master(activity)?.currentInputItemId != id } }.isSuccess
            } while (!moved && ++tries < 3)
            check(master(activity)?.currentInputItemId != id) { "master stays on $id: ${texts(m.requireView())}" }
        }
    }

    /** Idles the main looper until cond holds (IO threads answer meanwhile); fails after 10 s with what. */
    fun waitUntil(what: String, seconds: Int = 10, cond: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000L
        while (!cond()) {
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what" }
            ShadowLooper.idleMainLooper()
            Thread.sleep(20)
        }
        ShadowLooper.idleMainLooper()
    }

    /** Clicks the nearest clickable view around the visible text under root. */
    fun clickText(root: View, text: String) {
        val found = find(root) { it is TextView && it.visibility == View.VISIBLE && it.text.toString() == text }
            ?: error("no text '$text' in ${texts(root)}")
        var v: View? = found
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        tap(v ?: error("nothing clickable around '$text'"))
    }

    /** A user's tap: some time after the last one (the app's click debounce), then a click. */
    fun tap(v: View) {
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        v.performClick()
        ShadowLooper.idleMainLooper()
    }

    fun find(root: View, cond: (View) -> Boolean): View? = Scroll.find(root) { found(root, cond) }

    private fun found(root: View, cond: (View) -> Boolean): View? {
        if (cond(root)) return root
        if (root is android.view.ViewGroup) for (i in 0 until root.childCount) found(root.getChildAt(i), cond)?.let { return it }
        return null
    }

    /** Every visible text under the activity's window. */
    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    fun texts(view: View): List<String> = Scroll.texts(view, ::shownTexts)

    private fun shownTexts(view: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (v.visibility != View.VISIBLE) return
            if (v is TextView && v.text.isNotEmpty()) out += v.text.toString()
            if (v is android.view.ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(view)
        return out
    }
}
