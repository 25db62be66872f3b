package ru.cyritec.testing

import android.provider.Settings
import android.view.View
import java.util.concurrent.TimeUnit
import org.robolectric.RuntimeEnvironment
import android.view.ViewGroup
import android.widget.TextView
import kotlinx.coroutines.runBlocking
import org.kodein.di.DI
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.base.data.storage.UserBox
import ru.cyritec.base_interfaces.companies.CompaniesRepo
import ru.cyritec.data_companies.di.companiesModule

/** Steps shared by the FX, contractors, notifications, support and letters job tests. */
object FxnSteps {
    /** Signs in and enters a company as the company entry does (CompanyServicesUseCase.load: storage and current user). */
    fun signInTo(companyId: Long = 1) {
        // A device has an Android id (the app's device id, sent with push registration).
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "a1b2c3d4e5f60718")
        SignIn.signIn()
        val di = DI { extend(KodeinDI.appDi); import(companiesModule) }
        val company = runBlocking { di.direct.instance<CompaniesRepo>().getCompaniesList() }.second.first { it.companyId == companyId }
        CompanyStorage.updateCompany(company.companyId.toString(), company.shortName, company.isResident, company.isGroupCompany,
            company.isAuthorizedMobile, company.isDeviceBlocked)
        di.direct.instance<Prefs>().currentUser = UserBox(company.userId, company.boxId)
    }

    /** Idles the main looper until [done] holds (IO threads answer meanwhile); fails after [ms]. */
    fun waitUntil(what: String, ms: Long = 10_000, done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + ms
        while (true) {
            // Virtual time runs on too: debounces, delays and polls of the main thread come due.
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS)
            if (done()) return
            check(System.currentTimeMillis() < deadline) { "timed out waiting for $what; shown: ${shown()}" }
            Thread.sleep(30)
        }
    }

    /** The texts of the shown TextViews under [root], in tree order. */
    fun texts(root: View): List<String> = Scroll.texts(root, ::shownTexts)

    private fun shownTexts(root: View): List<String> = when {
        !root.isShown -> emptyList()
        root is TextView -> listOf(root.text.toString())
        root is ViewGroup -> (0 until root.childCount).flatMap { shownTexts(root.getChildAt(it)) }
        else -> emptyList()
    }

    /** The shown view whose text is [text]. */
    fun viewWithText(root: View, text: String): View? = Scroll.find(root) { shownWithText(root, text) }

    private fun shownWithText(root: View, text: String): View? = when {
        !root.isShown -> null
        root is TextView && root.text.toString() == text -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { shownWithText(root.getChildAt(it), text) }
        else -> null
    }

    /** Taps the shown text [text] as a user does: the nearest view holding a click listener gets the click. */
    fun tap(root: View, text: String) {
        var v: View = checkNotNull(viewWithText(root, text)) { "no shown \"$text\" in ${texts(root)}" }
        while (!v.hasOnClickListeners() && v !is android.widget.CompoundButton && v.parent is View) v = v.parent as View
        click(v)
    }

    /** Taps the part [id] of the list row that shows [text] (rows whose texts sit beside their tap area). */
    fun tapRow(text: String, id: Int) {
        var row: View = checkNotNull(windows().asReversed().firstNotNullOfOrNull { viewWithText(it, text) }) { "no shown \"$text\" in ${shown()}" }
        while (row.findViewById<View>(id) == null) row = row.parent as View
        click(row.findViewById(id))
    }

    /**
     * Ticks the row showing [text] on a filters' list screen. Save stays enabled whatever is ticked, so the row's box
     * tells; a tap on a row being redrawn is lost, and the user taps again.
     */
    fun tickRow(list: android.app.Activity, text: String) {
        val box = ru.cyritec.filters.R.id.chbMain
        val ticked = {
            var row = viewWithText(list.window.decorView, text)!!
            while (row.findViewById<View>(box) == null) row = row.parent as View
            row.findViewById<android.widget.CheckBox>(box).isChecked
        }
        var taps = 0
        do tapRow(text, ru.cyritec.filters.R.id.vMain)
        while (runCatching { waitUntil("'$text' ticked", 3_000) { ticked() } }.isFailure && ++taps < 3)
        waitUntil("'$text' ticked") { ticked() }
    }

    /** A user's tap a moment after the last one (the app's click listeners drop taps within 400 ms). */
    fun click(v: View) {
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS)
        v.performClick()
        ShadowLooper.idleMainLooper()
    }

    /** The root views of every window shown now (activities, dialogs, sheets), topmost last. */
    @Suppress("UNCHECKED_CAST")
    fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal")
        val instance = global.getMethod("getInstance").invoke(null)
        val views = global.getDeclaredField("mViews").apply { isAccessible = true }.get(instance) as List<View>
        return views.toList()
    }

    /** The texts shown in all windows. */
    fun shown(): List<String> = windows().flatMap { texts(it) }

    /** The contractor named [name] as the bank holds it (favourite, accounts, contacts), from the user's list. */
    fun bankContractor(server: bankstub.BankServer, name: String): com.google.gson.JsonObject =
        ru.cyritec.testing.PaymentSteps.bankSend(server, "POST", "/vbo-api/api/v2/companies/contractors", "{}").getAsJsonObject("resultObject")
            .getAsJsonArray("arrayData").flatMap { it.asJsonObject.getAsJsonArray("counterparties") }.map { it.asJsonObject }.single { it["shortName"].asString == name }

    /** Taps the shown text [text] in the topmost window that shows it. */
    fun tap(text: String) = tap(windows().last { viewWithText(it, text) != null }, text)
}
