package ru.cyritec.testing

import android.app.Activity
import android.content.Intent
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.sbp.presentation.main.MainSbpActivity
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Assert.fail
import bankstub.BankServer
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.robolectric.shadows.ShadowLooper
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.TokenManager
import ru.cyritec.data_companies.CompaniesRepoImpl
import ru.cyritec.data_companies.di.companiesModule

/** Steps shared by the SBP job tests (area B). */
object SbpSteps {
    /** Idles the main looper until [done] holds, polling the IO threads' results for up to [seconds]. */
    fun waitUntil(what: String, seconds: Long = 10, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + seconds * 1000
        while (System.currentTimeMillis() < deadline) {
            // The app's own delays (progress hiding, debounce) pass with the time waited.
            ShadowLooper.idleMainLooper(50, java.util.concurrent.TimeUnit.MILLISECONDS)
            if (done()) return
            Thread.sleep(50)
        }
        ShadowLooper.idleMainLooper()
        if (!done()) fail("timed out waiting for $what")
    }

    /** A user's tap: some time after the last one (the app's click debounce), then a click. */
    fun tap(v: View) {
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        v.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The texts of the visible TextViews under [root]. */
    fun texts(root: View): List<String> = Scroll.texts(root, ::shownTexts)

    private fun shownTexts(root: View): List<String> {
        val out = mutableListOf<String>()
        fun walk(v: View) {
            if (!v.isShown) return
            if (v is TextView && !v.text.isNullOrBlank()) out += v.text.toString()
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(root)
        return out
    }

    fun texts(activity: Activity): List<String> = texts(activity.window.decorView)

    /** The first visible view under [root] whose text is [text]. */
    fun viewWithText(root: View, text: String): View? = Scroll.find(root) { shownWithText(root, text) }

    private fun shownWithText(root: View, text: String): View? {
        if (!root.isShown) return null
        if (root is TextView && root.text?.toString() == text) return root
        if (root is ViewGroup) for (i in 0 until root.childCount) shownWithText(root.getChildAt(i), text)?.let { return it }
        return null
    }

    /** Asks the bank stand-in directly (as the signed-in user) what it now holds. */
    fun bank(server: BankServer, method: String, path: String, body: String? = null): JsonObject {
        val request = Request.Builder().url(server.baseUrl().trimEnd('/') + path)
            .header("Authorization", "Bearer " + TokenManager.getToken())
            .method(method, body?.toRequestBody("application/json".toMediaType()))
            .build()
        OkHttpClient().newCall(request).execute().use { return JsonParser.parseString(it.body!!.string()).asJsonObject }
    }

    /** Names of the QR codes that the bank holds for the user's companies. */
    fun bankQrNames(server: BankServer): List<String> =
        bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/list?includePayload=false", "{\"filter\":{}}")
            .getAsJsonObject("resultObject").getAsJsonArray("data").map { it.asJsonObject["qrCodeMkbName"].asString }

    /**
     * Company entry as the main page does it (M1; main_page is not in the build yet): the user's
     * companies from the bank are saved to the app's database and [id] becomes the current company.
     */
    fun enterCompany(id: Long, multi: Boolean = false) {
        val repo = DI { extend(KodeinDI.appDi); import(companiesModule, allowOverride = false) }.direct.instance<CompaniesRepoImpl>()
        runBlocking(kotlinx.coroutines.Dispatchers.IO) {
            val companies = repo.getCompaniesList().second
            companies.forEach { repo.saveCompany(it) }
            val c = companies.first { it.companyId == id }
            CompanyStorage.updateCompany(c.companyId.toString(), c.shortName, c.isResident, multi, c.isAuthorizedMobile, c.isDeviceBlocked)
            if (multi) CompanyStorage.companiesIdList = companies.map { it.companyId }
        }
    }

    /** The refunds (operations of type 2) that the bank holds for the user's companies. */
    fun bankRefunds(server: BankServer): List<JsonObject> =
        bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/operations?pageNumber=1&pageSize=100", "{\"typeCode\":2}")
            .getAsJsonObject("resultObject").getAsJsonArray("data").map { it.asJsonObject }

    /** A refund of [amount] ₽ that the user saved earlier for the payment of 1 250 ₽. */
    fun givenRefund(server: BankServer, amount: Int) {
        val paid = bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/operations?pageNumber=1&pageSize=100", "{\"typeCode\":1}")
            .getAsJsonObject("resultObject").getAsJsonArray("data").map { it.asJsonObject }.first { it["amount"].asDouble == 1250.0 }
        bank(server, "POST", "/vbo-api/api/v2/fps/c2b/qr/refunds/companies/1/retailers/" + paid["retailerId"].asString,
            "{\"document\":{\"sourceSystem\":53,\"qrCodeTransaction\":{\"transactionId\":\"" + paid["transactionId"].asString + "\",\"amount\":$amount}}}")
    }

    /**
     * The user's signing key, issued by the bank on the user's demand and added to the app with its PIN;
     * the user is signed in to [companyId] with its rights, and the app has started.
     */
    fun signInWithKey(server: BankServer, pc: pcstub.PayControlServer, companyId: Long = 1) {
        bankstub.KeyImportHandlers.usePayControl(server, pc)
        SignIn.signIn()
        PaymentSteps.enterCompany(companyId)
        fun demands() = bank(server, "GET", "/vbo-api/api/v2/mobile-key/demands").getAsJsonObject("resultObject").getAsJsonArray("demands").map { it.asJsonObject }
        val demand = demands().first()
        bank(server, "POST", "/vbo-api/api/v2/mobile-key/companies/${demand["clientCode"].asLong}/key", "{\"demandId\":${demand["demandId"].asLong}}")
        PayControlSteps.givenKey(pc, demands().first { it["demandId"] == demand["demandId"] }["pcUserId"].asString, "Ключ", "135790")
        PayControlSteps.appStart()
    }

    /** The root of the bottom sheet shown over [activity]'s screens, once it shows [text]. */
    fun shownSheet(activity: androidx.fragment.app.FragmentActivity, text: String): View {
        var root: View? = null
        waitUntil("the sheet with '$text'") {
            root = activity.supportFragmentManager.fragments.flatMap { listOf(it) + it.childFragmentManager.fragments }.flatMap { listOf(it) + it.childFragmentManager.fragments }
                .filterIsInstance<androidx.fragment.app.DialogFragment>().firstOrNull { it.dialog?.isShowing == true }?.dialog?.window?.decorView
            root?.let { texts(it).contains(text) } == true
        }
        return root!!
    }

    /** The input master of a form screen; null while it is closed. */
    fun master(activity: androidx.fragment.app.FragmentActivity): View? = activity.supportFragmentManager.findFragmentByTag("MASTER_FRAGMENT")?.view

    /** Waits for the master's step [title], then types [text] into it (when given) and goes on. */
    fun masterStep(activity: androidx.fragment.app.FragmentActivity, title: String, text: String? = null, pick: String? = null) {
        waitUntil("the step $title") { master(activity)?.let { texts(it).contains(title) && it.findViewById<View>(ru.cyritec.sbp.R.id.buttonConfirm).isShown } == true }
        text?.let { master(activity)!!.findViewById<android.widget.EditText>(ru.cyritec.sbp.R.id.input).setText(it) }
        pick?.let {
            waitUntil("the choice $it") { texts(master(activity)!!).any { t -> plain(t).contains(plain(it)) } }
            tapRowWith(master(activity)!!, it)
        }
        tap(master(activity)!!.findViewById(ru.cyritec.sbp.R.id.buttonConfirm))
    }

    /** Opens the SBP entry for [companyId] as the merchant-point list does, and waits for its QR list. */
    fun openSbp(companyId: String = "1"): MainSbpActivity {
        val intent = Intent(RuntimeEnvironment.getApplication(), MainSbpActivity::class.java).putExtra("companyId", companyId)
        val activity = Robolectric.buildActivity(MainSbpActivity::class.java, intent).setup().get()
        waitUntil("the QR list") { texts(activity).contains("Касса 1") }
        return activity
    }

    /** From the QR list to the operation history, waiting for its rows. */
    fun openHistory(activity: MainSbpActivity) {
        tap(activity.findViewById(ru.cyritec.sbp.R.id.history))
        // The history opens on today's operations: the payment of 1 250 ₽.
        waitUntil("the operations", 15) { texts(activity).any { plain(it).contains("1250,00") } }
    }

    /** Taps the row (the clickable view) around the visible text that contains [part]. */
    fun tapRowWith(root: View, part: String) {
        fun find(v: View): View? {
            if (!v.isShown) return null
            if (v is TextView && plain(v.text?.toString().orEmpty()).contains(plain(part))) return v
            if (v is ViewGroup) for (i in 0 until v.childCount) find(v.getChildAt(i))?.let { return it }
            return null
        }
        // Found after a tap's pause, as the screen then is: a row found before it may since show another item (the list reloads).
        ShadowLooper.idleMainLooper(2, java.util.concurrent.TimeUnit.SECONDS)
        var found: View? = null
        waitUntil("a row with '$part' in ${texts(root)}") { found = find(root); found != null }
        var v = found
        while (v != null && !v.hasOnClickListeners()) v = v.parent as? View
        (v ?: error("nothing clickable around '$part'")).performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The view tree under [v] (class, id, visibility, size, text), for a failing test's message. */
    fun dump(v: View, depth: Int = 0): String {
        val name = try { v.resources.getResourceEntryName(v.id) } catch (e: Exception) { "" }
        val text = (v as? TextView)?.text?.toString()?.take(40).orEmpty()
        var s = "  ".repeat(depth) + v.javaClass.simpleName + " " + name + " vis=" + v.visibility + " " + v.width + "x" + v.height + " " + text + "\n"
        if (v is ViewGroup) for (i in 0 until v.childCount) s += dump(v.getChildAt(i), depth + 1)
        return s
    }

    /** A text without its spaces (amounts are grouped with no-break spaces). */
    fun plain(text: String) = text.replace(Regex("[\\s\\u00A0\\u202F]"), "")

    /** The intent with which [activity] started a [cls] (the app may have started others meanwhile). */
    fun started(activity: Activity, cls: Class<*>): Intent =
        generateSequence { org.robolectric.Shadows.shadowOf(activity).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
            ?: error("${cls.simpleName} was not started")
}
