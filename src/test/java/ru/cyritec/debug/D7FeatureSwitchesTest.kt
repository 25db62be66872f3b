/*
 * Checks the debug Features screen against FeatureUtil and the switch store. The test waits until
 * FX reads as on, then turns it off through the row's sheet. It confirms the state of FeatureUtil,
 * an unrelated switch and the fx key in feature.switch.prefs. Finally it restores the defaults
 * through the toolbar and its confirm dialog.
 */
package ru.cyritec.debug

import android.content.Context
import android.content.DialogInterface
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.DebugSteps
import ru.cyritec.testing.sheetList

/** D7: switching a feature off on the debug Features screen turns it off for the app and keeps it; restoring the defaults undoes it. */
@RunWith(AppTestRunner::class)
class D7FeatureSwitchesTest {
    @Test
    fun userSwitchTurnsTheFeatureOff() {
        val debug = DebugSteps.openDebugMenu()
        // Waiting for FX to read true first means the later false can only come from the switch.
        DebugSteps.waitUntil("features loaded") { FeatureUtil.isFx }
        val screen = DebugSteps.openFromMenu(debug, "btnFeatures", "DebugFeaturesFragment")
        val list = screen.requireView().findViewById<RecyclerView>(DebugSteps.id("rvFeatures"))
        DebugSteps.waitUntil("the FX row") { DebugSteps.row(list, "FX online") != null }

        DebugSteps.click(DebugSteps.row(list, "FX online")!!)
        // The sheet's row is labelled with the debug module's disable string.
        val off = RuntimeEnvironment.getApplication().getString(ru.cyritec.debug.R.string.disable)
        DebugSteps.click(DebugSteps.row(DebugSteps.sheetList(screen), off)!!)

        DebugSteps.waitUntil("FX off for the app") { !FeatureUtil.isFx }
        // Another switch stays on, so only FX changed.
        assertTrue(FeatureUtil.isSbpPayment)
        val stored = RuntimeEnvironment.getApplication().getSharedPreferences("feature.switch.prefs", Context.MODE_PRIVATE)
        // getBoolean defaults to true here, so false means the switch was written as off.
        assertFalse(stored.getBoolean("fx", true))

        // Restoring the defaults drops the user's switch: FX is on again (the asset's default).
        screen.requireView().findViewById<Toolbar>(DebugSteps.id("toolbar")).menu.performIdentifierAction(DebugSteps.id("restore_defaults"), 0)
        DebugSteps.waitUntil("restore prompt") { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // Both conditions are needed: FX is on and the fx key is gone from the store.
        DebugSteps.waitUntil("FX back on") { FeatureUtil.isFx && !stored.contains("fx") }
    }
}
