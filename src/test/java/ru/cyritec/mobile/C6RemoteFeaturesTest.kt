/*
 * Checks that a company's services override the asset's feature defaults. Before signing in, the
 * bank marks the FX service of company 2 as Disabled. The FX feature must still come from the
 * local asset and be on. The test then opens the main page, clicks the company's row, and waits
 * until FX comes from the bank, after which it must be off. SBP payment must also come from the
 * bank and stay on.
 */
package ru.cyritec.mobile

import android.content.Intent
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base.KodeinDI
import ru.cyritec.main_page.R
import ru.cyritec.main_page.presentation.MainPageActivity
import ru.cyritec.mobile.feature_toggle.domain.entity.FeaturePath
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.MainPageSteps.click
import ru.cyritec.testing.MainPageSteps.viewWithText
import ru.cyritec.testing.MainPageSteps.waitUntil
import ru.cyritec.testing.SignIn

/**
 * C6: the features start from the asset's defaults; entering a company loads its services from the
 * bank, and a service that the bank has switched off turns its feature off.
 */
@RunWith(AppTestRunner::class)
class C6RemoteFeaturesTest {
    @Test
    fun companyServicesOverrideTheAssetDefaults() {
        val server = BankStand.start()
        try {
            // Set before sign-in, so the bank already answers with the disabled service.
            server.state().setService(2, FeatureUtil.FX, "Disabled")
            SignIn.signIn()
            val manager = KodeinDI.appDi.direct.instance<FeatureManager>()
            // Before the company is entered, the feature still comes from the asset, and its value
            // is on.
            assertEquals(FeaturePath.Local, manager.get(FeatureUtil.FX)?.path)
            assertTrue(FeatureUtil.isFx)

            val intent = Intent(RuntimeEnvironment.getApplication(), MainPageActivity::class.java)
            val activity = Robolectric.buildActivity(MainPageActivity::class.java, intent).setup().get()
            // A lambda, because the list may not exist yet when the wait begins.
            val list = { activity.findViewById<RecyclerView>(R.id.rvMain) }
            waitUntil("the company list", { ru.cyritec.testing.MainPageSteps.tree(activity.window.decorView) }) { list()?.let { viewWithText(it, "ООО \"Лютик\"") } != null }
            var row: View = viewWithText(list(), "ООО \"Лютик\"")!!
            // Climbs from the matched text view to the RecyclerView's direct child, the row item
            // itself.
            while (row.parent !is RecyclerView) row = row.parent as View
            // Clicks the row's vMain view when it has one, otherwise the row.
            click(row.findViewById(R.id.vMain) ?: row)

            // The path turning Remote shows that the company's services have been applied.
            waitUntil("the company's services", { manager.get(FeatureUtil.FX).toString() }) { manager.get(FeatureUtil.FX)?.path == FeaturePath.Remote }
            assertFalse(FeatureUtil.isFx)
            assertEquals(FeaturePath.Remote, manager.get(FeatureUtil.SBP_PAYMENT)?.path)
            assertTrue(FeatureUtil.isSbpPayment)
        } finally {
            server.stop()
        }
    }
}
