/*
 * Tests the debug Mock options screen, which each test reaches through AuthActivity's debug button
 * and then the debug menu. openMockOptions stores the started debug activity in debug, and the
 * tests later use it to read started activities and to hand back results, so openMockOptions must
 * run first in every test. The helpers are extensions on the returned screen fragment: they find
 * its list, fire toolbar items, pick or wait for the version check variant and press buttons in
 * the edits sheet. Two tests start BankStand and stop it in finally; the delay and preset tests
 * make no network call.
 */
package ru.cyritec.debug

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.authority.R
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.authority.presentation.activity.about.AboutActivity
import ru.cyritec.base.KodeinDI
import ru.cyritec.debug.presentation.DebugUtils
import ru.cyritec.debug.presentation.mockOptions.manual.MockEditorActivity
import ru.cyritec.mocks.domain.util.MockOptions
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.DebugSteps
import ru.cyritec.testing.sheetList

/**
 * D3: on the Mock options screen (from the debug menu) the toolbar switches mocks on and the
 * selector sheet picks a route's variant; the app's next call on that route (About's version check)
 * is answered from that asset variant, not by the bank. Presets: the picks exported to a file come
 * back on import after the defaults were restored. Manual input: the answer typed in the editor
 * answers the route's next call.
 */
@RunWith(AppTestRunner::class)
@Config(shadows = [AssetFolderListShadow::class])
class D3MockOptionsTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Assigned only inside openMockOptions; reading it before that throws.
     */
    private lateinit var debug: FragmentActivity

    /** The login screen's debug button, then Mock options in the debug menu. */
    private fun openMockOptions(): Fragment {
        val login = Robolectric.buildActivity(AuthActivity::class.java,
            Intent(app, AuthActivity::class.java).putExtra(AuthActivity.PREFILL_LOGIN_ARG, "")).setup().get()
        DebugSteps.click(login.findViewById(DebugSteps.id("btnDebug")))
        // Robolectric only records the Intent the debug button starts, so DebugSteps.start builds
        // that activity from it.
        debug = DebugSteps.start(shadowOf(login).nextStartedActivity).get() as FragmentActivity
        // openFromMenu needs the menu fragment on top, so the test waits for it first.
        DebugSteps.waitUntil("menu") { DebugSteps.top(debug)?.javaClass?.simpleName == "DebugMenuFragment" }
        return DebugSteps.openFromMenu(debug, "btnMockOptions", "DebugMockOptionsFragment")
    }

    private fun Fragment.list() = requireView().findViewById<RecyclerView>(DebugSteps.id("rvMocks"))

    private fun Fragment.toolbarItem(name: String) {
        requireView().findViewById<Toolbar>(DebugSteps.id("toolbar")).menu.performIdentifierAction(DebugSteps.id(name), 0)
    }

    /** Shows [variant] on the version check row, picking it in the selector sheet first if [pick]. */
    private fun Fragment.versionCheckShows(variant: String, pick: Boolean = false) {
        if (pick) {
            DebugSteps.waitUntil("the version check row") { DebugSteps.row(list(), "Проверка версии") != null }
            DebugSteps.click(DebugSteps.row(list(), "Проверка версии")!!)
            // The sheet opened by the row click lists the route's variants by name, and the click
            // picks one.
            DebugSteps.click(DebugSteps.row(DebugSteps.sheetList(this), variant)!!)
        }
        // Without pick this only waits for a row showing the variant name, which is how the tests
        // read the current choice.
        DebugSteps.waitUntil("version check row showing $variant") { DebugSteps.row(list(), variant) != null }
    }

    /** The toolbar's edits sheet, then one of its preset buttons. */
    private fun Fragment.editsSheetButton(name: String) {
        toolbarItem("mock_edits")
        // The edits sheet is found among the screen's child fragments by which one holds the
        // button id, not by its class.
        DebugSteps.waitUntil("edits sheet") { childFragmentManager.fragments.any { it.view?.findViewById<android.view.View>(DebugSteps.id(name)) != null } }
        val button = childFragmentManager.fragments.first { it.view?.findViewById<android.view.View>(DebugSteps.id(name)) != null }
            .requireView().findViewById<android.view.ViewGroup>(DebugSteps.id(name))
        // The click goes to the rootView inside the button's layout, not to the ViewGroup found
        // above.
        DebugSteps.click(button.findViewById(DebugSteps.id("rootView")))
    }

    @Test
    fun pickedVariantAnswersTheAppsCall() {
        val server = BankStand.start()
        try {
            val screen = openMockOptions()
            screen.toolbarItem("mocks_toggle")
            DebugSteps.waitUntil("mocks on") { DebugUtils.isEnableMocks }
            // The ribbon marks a row whose picked variant is not its first one (the stored default is the last file).
            fun ribbon() = DebugSteps.row(screen.list(), "Проверка версии")!!.findViewById<View>(DebugSteps.id("tvModified")).visibility
            DebugSteps.waitUntil("the version check row") { DebugSteps.row(screen.list(), "Проверка версии") != null }
            assertEquals(View.VISIBLE, ribbon())
            screen.versionCheckShows("Актуальная версия", pick = true)
            // Picking the actual-version variant clears the ribbon, so that variant is the route's
            // first one.
            assertEquals(View.GONE, ribbon())

            val about = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
            // takeIf yields null until the text matches, which keeps await polling.
            AuthSteps.await("the mock's answer") {
                about.findViewById<TextView>(R.id.txtVersionInfo).text?.toString()?.takeIf { it == "Ответ из заглушки" }
            }
            // Besides the info text coming from the mock, the check title must be the OK one.
            assertEquals(about.getString(R.string.about_check_ok_title),
                about.findViewById<TextView>(R.id.txtVersionCheck).text.toString())
        } finally {
            server.stop()
        }
    }

    @Test
    fun typedAnswerAnswersTheAppsCall() {
        val server = BankStand.start()
        try {
            val screen = openMockOptions()
            screen.toolbarItem("mocks_toggle")
            // There is no pick here: the step only waits for the row to show its default
            // update-required variant after mocks are turned on.
            screen.versionCheckShows("Требуется обновление")
            DebugSteps.click(DebugSteps.row(screen.list(), "Проверка версии")!!)
            DebugSteps.click(DebugSteps.row(DebugSteps.sheetList(screen), "Manual input")!!)

            // The editor offers the route's variants; the picked one's body is edited and saved.
            val request = shadowOf(debug).nextStartedActivityForResult
            val editor = DebugSteps.start(request.intent).get() as MockEditorActivity
            DebugSteps.waitUntil("variants sheet") { editor.supportFragmentManager.findFragmentByTag("SelectorSheetFragment")?.view != null }
            val variants = editor.supportFragmentManager.findFragmentByTag("SelectorSheetFragment")!!.requireView()
                .findViewById<RecyclerView>(DebugSteps.id("rvSelections"))
            // Editor variants are listed by asset path, so the row is matched by that path.
            DebugSteps.click(DebugSteps.row(variants, "version/versionCheck/actual.json")!!)
            val json = editor.findViewById<EditText>(DebugSteps.id("etJson"))
            DebugSteps.waitUntil("the variant's body") { json.text.contains("Ответ из заглушки") }
            json.setText(json.text.toString().replace("Ответ из заглушки", "Набрано вручную"))
            DebugSteps.click(editor.findViewById(DebugSteps.id("btnSave")))
            // The editor's result code and Intent are handed to the debug activity by hand, as the
            // two activities are built separately.
            shadowOf(debug).receiveResult(request.intent, shadowOf(editor).resultCode, shadowOf(editor).resultIntent)
            // The row now names Manual input as the route's choice.
            screen.versionCheckShows("Manual input")

            val about = Robolectric.buildActivity(AboutActivity::class.java, Intent(app, AboutActivity::class.java)).setup().get()
            AuthSteps.await("the typed answer") {
                about.findViewById<TextView>(R.id.txtVersionInfo).text?.toString()?.takeIf { it == "Набрано вручную" }
            }
        } finally {
            server.stop()
        }
    }

    @Test
    fun clearedDelayIsNotSaved() {
        val screen = openMockOptions()
        screen.toolbarItem("mock_edits")
        // Looked up anew on each call; firstOrNull yields null until the sheet's view exists.
        fun sheet() = screen.childFragmentManager.fragments.firstOrNull { it.view?.findViewById<EditText>(DebugSteps.id("etMockDelay")) != null }
        DebugSteps.waitUntil("edits sheet") { sheet() != null }
        sheet()!!.requireView().findViewById<EditText>(DebugSteps.id("etMockDelay")).setText("")
        // Saving an empty delay keeps the sheet open instead of crashing the app.
        DebugSteps.click(sheet()!!.requireView().findViewById(DebugSteps.id("btnSave")))
        // isAdded still being true means the save did not dismiss the sheet.
        assertTrue(sheet()!!.isAdded)
    }

    @Test
    fun exportedPresetComesBackOnImport() {
        val screen = openMockOptions()
        screen.versionCheckShows("Актуальная версия", pick = true)

        // The preset file the screen creates in shared storage, and what it writes there.
        val resolver = shadowOf(app.contentResolver)
        // Inserts take ids counted up from this value, so the preset file the screen inserts gets
        // the Uri ending in 1 that is built below.
        resolver.setNextDatabaseIdForInserts(0)
        val file = Uri.parse("content://media/external/file/1")
        val exported = ByteArrayOutputStream()
        // Bytes the screen writes to that Uri land in exported instead of on disk.
        resolver.registerOutputStream(file, exported)
        screen.editsSheetButton("lbExportPreset")
        DebugSteps.waitUntil("export sheet") { screen.childFragmentManager.fragments.any { it.view?.findViewById<EditText>(DebugSteps.id("etName")) != null } }
        val export = screen.childFragmentManager.fragments.first { it.view?.findViewById<EditText>(DebugSteps.id("etName")) != null }.requireView()
        export.findViewById<EditText>(DebugSteps.id("etName")).setText("d3.json")
        DebugSteps.click(export.findViewById(DebugSteps.id("btnSave")))
        // The written preset is checked only for the picked variant's asset path.
        DebugSteps.waitUntil("preset written") { exported.toString().contains("version/versionCheck/actual.json") }

        screen.toolbarItem("restore_defaults")
        DebugSteps.waitUntil("restore prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // After the defaults are restored, the row is back on its default update-required variant.
        screen.versionCheckShows("Требуется обновление")

        // Import reads back exactly the bytes that export wrote, through the same Uri.
        resolver.registerInputStream(file, ByteArrayInputStream(exported.toByteArray()))
        screen.editsSheetButton("lbImportPreset")
        val chooser = shadowOf(debug).nextStartedActivityForResult
        // The file picker is answered with RESULT_OK and the preset's Uri as its data.
        shadowOf(debug).receiveResult(chooser.intent, Activity.RESULT_OK, Intent().setData(file))
        screen.versionCheckShows("Актуальная версия")
        val options = KodeinDI.appDi.direct.instance<MockOptions>()
        // The stored choice for the route is checked directly, not only through the row text.
        assertEquals("version/versionCheck/actual.json", options.getFileResponse("version/versionCheck"))
        // The name typed in the export sheet is written into the preset too.
        assertTrue(exported.toString().contains("d3.json"))
    }
}
