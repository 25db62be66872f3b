/*
 * Runs one long scenario on the login screen against the bank stand. The test drives the currency
 * and map services that the login screen requested and waits for nine bundled points in the
 * database. It then goes from the "Other" page to the points activity to check the grouped list,
 * the map placemarks, search, the ATM filter and the panel shown when location is refused. It
 * forces a points update whose zip has a truncated ATM file and checks the stored count is
 * unchanged. Finally it checks dialling, an email tap with no mail app and the bank-site link on
 * the contacts activity. Robolectric does not run started activities or services on its own, so
 * the test pops their intents and builds them itself.
 */
package ru.cyritec.authority

import android.Manifest
import android.app.DownloadManager
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.content.Intent
import android.view.View
import android.widget.CompoundButton
import android.widget.EditText
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import java.io.File
import java.util.zip.ZipEntry
import java.util.zip.ZipOutputStream
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import com.yandex.mapkit.map.ClusterizedPlacemarkCollection
import com.yandex.mapkit.mapview.MapView
import ru.cyritec.authority.presentation.activity.call.CallFragment
import ru.cyritec.authority.presentation.activity.call.LinksFragment
import ru.cyritec.authority.presentation.fragment.map.MapsFragment
import ru.cyritec.authority.presentation.adapter.PointGroupAdapter
import ru.cyritec.authority.presentation.activity.call.CallLinksPageActivity
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment
import ru.cyritec.authority.presentation.fragment.auth.OtherMainFragment
import ru.cyritec.authority.presentation.fragment.map.FiltersPointSheetFragment
import ru.cyritec.authority.presentation.fragment.map.PointsGroupFragment
import ru.cyritec.authority.presentation.fragment.map.PointsPageActivity
import ru.cyritec.authority.presentation.viewmodel.auth.StatusLoading
import ru.cyritec.authority.service.CurrencyService
import ru.cyritec.authority.service.MapService
import ru.cyritec.authority.util.putPointsUpdateTime
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.DBHelper
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.AuthSteps.awaitFragment
import ru.cyritec.testing.AuthSteps.tap
import ru.cyritec.testing.AuthSteps.view
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps
import ru.cyritec.testing.PaymentSteps
import ru.cyritec.testing.tap

/**
 * A12: the login screen loads the bundled points (assets geo/ *.json); "Other" opens the ATM and office
 * list and map with its filter, and the contacts and links screens, whose numbers are dialled and links opened.
 */
@RunWith(AppTestRunner::class)
class A12PointsAndContactsTest {
    @Test
    fun pointsAreListedAndFilteredAndContactsDialled() {
        val server = BankStand.start()
        try {
            val app = RuntimeEnvironment.getApplication()
            val auth = AuthSteps.launch()
            var activity = auth.get()
            val main = activity.awaitFragment<MainSignFragment>()
            // The login screen's services, run as the system would: the currency dictionary and the points.
            val started = mutableListOf<Intent>()
            // Each poll drains the app's started-service queue into started, because
            // nextStartedService removes what it returns. The MapService lookup can then still
            // find an intent that was drained while looking for CurrencyService.
            fun service(cls: Class<*>) = AuthSteps.await("${cls.simpleName} start") { started += generateSequence { shadowOf(app).nextStartedService }; started.firstOrNull { it.component?.className == cls.name } }
            // Flags are 0 and startId is 1; the service runs only because the test drives its
            // lifecycle here.
            Robolectric.buildService(CurrencyService::class.java, service(CurrencyService::class.java)).create().startCommand(0, 1)
            Robolectric.buildService(MapService::class.java, service(MapService::class.java)).create().startCommand(0, 1)
            // This is the same DBHelper instance the app uses, taken from the Kodein container.
            val db = KodeinDI.appDi.direct.instance<DBHelper>()
            // Six point files and two metro files: nine points (Room refuses the main thread).
            AuthSteps.await("points stored") { runBlocking(Dispatchers.IO) { db.getCountFromDb(DBEnum.POINT) }.takeIf { it == 9 } }
            // dataExist holds a collection of statuses; the wait ends once DONE is among them.
            AuthSteps.await("points loaded") { main.viewModel.dataExist.value?.takeIf { StatusLoading.DONE in it } }
            // The points were refreshed today: no download.
            KodeinDI.appDi.direct.instance<Prefs>().putPointsUpdateTime(System.currentTimeMillis())

            // "Other" is opened before the recreation so that the restored state already holds
            // OtherMainFragment.
            main.tap(R.id.btnOther)
            activity.awaitFragment<OtherMainFragment>()
            // The system recreates the screen (rotation): the restored "Other" page still opens the map and the contacts.
            activity = auth.recreate().get()
            activity.awaitFragment<MainSignFragment>().tap(R.id.btnOther)
            val other = activity.awaitFragment<OtherMainFragment>()
            other.tap(R.id.clAtmContainer)
            // The intent comes from started(), and setup() takes the activity through create,
            // start and resume.
            val points = Robolectric.buildActivity(PointsPageActivity::class.java, started(activity, PointsPageActivity::class.java)).setup().get()
            // The list page's groups (ATMs, offices, terminals, cash desks): their points' titles by group type.
            fun groups() = points.supportFragmentManager.fragments.filterIsInstance<PointsGroupFragment>()
                .firstOrNull()?.view?.findViewById<RecyclerView>(R.id.rvMain)?.adapter?.let { (it as PointGroupAdapter).currentList }.orEmpty()
            // While the fragment or its adapter is not there yet, groups() is empty, so listed()
            // is an empty map and the key-set wait continues.
            fun listed(): Map<Int, List<String>> = groups().associate { g -> g.type to g.list.map { p -> p.title } }
            // Partner ATMs join the ATMs, named with their partner.
            AuthSteps.await({ "points listed: ${listed()}" }) { listed().takeIf { it.keys == setOf(0, 1, 2, 3) } }
            // The set check ignores order and repeats. The next line adds the count: 3 rows carry
            // only 2 distinct titles, so one title appears twice.
            assertEquals(setOf("Банкомат", "Банкомат (Банк-партнёр)"), listed().getValue(0).toSet())
            assertEquals(3, listed().getValue(0).size)
            // Indexing with [] yields null when type 1 is absent, so the assertion fails instead
            // of throwing.
            assertEquals(listOf("Офис «Тверской»"), listed()[1])
            // The map page marks the listed points (ATMs with their partners' too).
            fun marked() = points.supportFragmentManager.fragments.filterIsInstance<MapsFragment>().first().view<MapView>(R.id.mapMain)
                .map.mapObjects.children.filterIsInstance<ClusterizedPlacemarkCollection>().flatMap { it.placemarks }.map { it.geometry.latitude to it.geometry.longitude }
            // The ATM coordinates are captured before filtering, so that after the filter the test
            // can check that none of them is still marked.
            val atms = groups().first { it.type == 0 }.list.map { it.lat to it.lng }
            // containsAll lets extra placemarks pass; the wait ends once every listed point has a
            // placemark at its coordinates.
            AuthSteps.await({ "marked: ${marked()}" }) { marked().takeIf { it.containsAll(groups().flatMap { g -> g.list.map { p -> p.lat to p.lng } }) } }

            // Search: the list page finds a street's points; the ATM found opens on the map with the currencies it takes in.
            val list = points.supportFragmentManager.fragments.filterIsInstance<PointsGroupFragment>().first()
            list.view<EditText>(R.id.edtSearch).setText("Тверская")
            // The wait ends once the search list shows both the ATM title and the office title.
            val found = AuthSteps.await("found") { list.view<RecyclerView>(R.id.rvSearch).takeIf { PaymentSteps.texts(it).containsAll(listOf("Банкомат", "Офис «Тверской»")) } }
            (0 until found.childCount).map { found.getChildAt(it) }.first { "Банкомат" in PaymentSteps.texts(it) }.findViewById<View>(R.id.rootView).tap()
            // Tapping the found ATM brings the map page forward, and its currency list is read
            // here.
            val gives = points.supportFragmentManager.fragments.filterIsInstance<MapsFragment>().first().view<RecyclerView>(R.id.rvGivesIn)
            // The comparison is of an exact ordered list: the rouble sign first, then the dollar
            // sign.
            AuthSteps.await({ "currencies: ${PaymentSteps.texts(gives)}" }) { PaymentSteps.texts(gives).takeIf { it == listOf("₽", "$") } }

            // Filter: ATMs hidden.
            points.findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar).menu.performIdentifierAction(R.id.pointsFilter, 0)
            // The sheet is found by its tag, and the wait also requires its view to exist before
            // any switch is touched.
            val sheet = AuthSteps.await("filter sheet") {
                (points.supportFragmentManager.findFragmentByTag("BaseFiltersSheetFragment") as? FiltersPointSheetFragment)?.takeIf { it.view != null }
            }
            // Clearing the ATM switch only changes the sheet; Save on the next line applies the
            // filter.
            sheet.view<CompoundButton>(R.id.swAtms).isChecked = false
            sheet.view<View>(R.id.btnSave).tap()
            // With ATMs hidden, group type 0 should drop out of the list.
            AuthSteps.await({ "filtered: ${listed()}" }) { listed().takeIf { it.keys == setOf(1, 2, 3) } }
            // isNotEmpty keeps an empty map from passing the none() check without any points.
            AuthSteps.await({ "marked: ${marked()}" }) { marked().takeIf { it.isNotEmpty() && it.none { p -> p in atms } } }

            // Location refused: the panel that leads to the app's settings shows.
            val asked = shadowOf(points).lastRequestedPermission
            // The last permission request is answered with DENIED for every requested permission,
            // using an array sized to match.
            points.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, IntArray(asked.requestedPermissions.size) { PackageManager.PERMISSION_DENIED })
            // The panel counts as shown once its bottom is constrained to the parent's bottom.
            AuthSteps.await("the permission panel") { (points.findViewById<View>(R.id.rlPermission).layoutParams as ConstraintLayout.LayoutParams).takeIf { it.bottomToBottom == ConstraintLayout.LayoutParams.PARENT_ID } }

            // A day later the bank's update comes with its ATM file cut short: the points stay as they were.
            KodeinDI.appDi.direct.instance<Prefs>().putPointsUpdateTime(0)
            val connectivity = app.getSystemService(ConnectivityManager::class.java)
            // The active network is given the internet capability, so the new activity finds a
            // connection when it checks for one.
            shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, ShadowNetworkCapabilities.newInstance().also { shadowOf(it).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) })
            // This activity is built without an intent; the update time was reset to 0 just
            // before.
            val update = Robolectric.buildActivity(PointsPageActivity::class.java).setup().get()
            val downloads = shadowOf(update.getSystemService(DownloadManager::class.java))
            // The wait ends once exactly one download request exists, and the test takes request
            // 0.
            val download = shadowOf(AuthSteps.await("the download") { downloads.takeIf { it.requestCount == 1 }?.getRequest(0) })
            // The zip is written to the request's destination in place of the system download. It
            // holds eight entries from the bundled assets, each stored as its last path part, so
            // "partners/partner_codes" becomes "partner_codes.json".
            ZipOutputStream(File(download.destination.path!!).outputStream()).use { zip ->
                for (name in listOf("partners/partner_codes", "services", "atms", "offices", "terminals", "cashes", "centers", "atm_partner")) {
                    val json = app.assets.open("geo/$name.json").reader().readText()
                    zip.putNextEntry(ZipEntry(name.substringAfter('/') + ".json"))
                    // Only atms is cut to its first half; for example, 1000 characters become the
                    // first 500, ending its JSON midway.
                    zip.write((if (name == "atms") json.take(json.length / 2) else json).toByteArray())
                }
            }
            // The status must be successful before the completion broadcast is sent, so that the
            // app's receiver treats the file as downloaded.
            download.status = DownloadManager.STATUS_SUCCESSFUL
            update.sendBroadcast(Intent(DownloadManager.ACTION_DOWNLOAD_COMPLETE))
            AuthSteps.await("the update screen's map") { update.supportFragmentManager.fragments.filterIsInstance<MapsFragment>().firstOrNull() }
            // The count is still 9 after the broken update, so the truncated file replaced no
            // stored points.
            assertEquals(9, runBlocking(Dispatchers.IO) { db.getCountFromDb(DBEnum.POINT) })

            // Contacts: a contact is dialled with its number.
            shadowOf(app).grantPermissions(Manifest.permission.CALL_PHONE)
            // other belongs to the recreated activity, so the contacts start is popped from
            // activity.
            other.tap(R.id.clCallContainer)
            val contacts = Robolectric.buildActivity(CallLinksPageActivity::class.java, started(activity, CallLinksPageActivity::class.java)).setup().get()
            val call = AuthSteps.await("contacts page") { contacts.supportFragmentManager.fragments.filterIsInstance<CallFragment>().firstOrNull()?.takeIf { it.view != null } }
            assertTrue("+7 495 100-00-00" in PaymentSteps.texts(call.requireView()))
            call.view<View>(R.id.ciContact).findViewById<View>(ru.cyritec.uikit.R.id.rootView).tap()
            val dial = AuthSteps.await("dialling") { shadowOf(contacts).nextStartedActivity }
            assertEquals(Intent.ACTION_CALL, dial.action)
            // The tel: Uri encodes spaces as %20, so they are put back before comparing.
            assertEquals("tel:+7 495 100-00-00", dial.data.toString().replace("%20", " "))
            // On a device without a mail app the address tapped leaves the contacts page as it is.
            shadowOf(app).checkActivities(true)
            call.view<View>(R.id.clEmail).tap()
            shadowOf(app).checkActivities(false)

            // Links: the bank's site opens in a browser.
            var tab: View = MainPageSteps.viewWithText(contacts.findViewById(R.id.navigationPanel), contacts.getString(R.string.links_root_title))!!
            // The walk climbs from the tab's text to the nearest ancestor that has a click
            // listener.
            while (!tab.hasOnClickListeners()) tab = tab.parent as View
            MainPageSteps.click(tab)
            // isShown requires the links fragment to be the visible page, not just attached.
            val links = AuthSteps.await("links page") { contacts.supportFragmentManager.fragments.filterIsInstance<LinksFragment>().firstOrNull()?.takeIf { it.view?.isShown == true } }
            links.view<View>(R.id.txtSiteBank).tap()
            val site = AuthSteps.await("the site") { shadowOf(contacts).nextStartedActivity }
            // The started intent wraps the browser intent in EXTRA_INTENT, so the URL is read from
            // the wrapped intent.
            assertEquals("https://bank.example", site.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)?.dataString)
        } finally {
            server.stop()
        }
    }

    /**
     * Pops the activities started from the given activity and drops each one until the class
     * matches, polling again while none does.
     */
    private fun started(from: android.app.Activity, cls: Class<*>): Intent = AuthSteps.await("start of ${cls.simpleName}") {
        generateSequence { shadowOf(from).nextStartedActivity }.firstOrNull { it.component?.className == cls.name }
    }
}
