package ru.cyritec.deeplink

import android.content.Intent
import android.net.Uri
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.deeplink.domain.entity.Deeplink
import ru.cyritec.deeplink.util.DeeplinkUtil
import ru.cyritec.mobile.ui.main.MainActivity
import ru.cyritec.products.presentation.ProductsFragment
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.AuthSteps
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment

/**
 * C3: a link that opens the app's start Activity: a PayControl transaction link opens login and the
 * transactions list of that user; other links are kept for the main page, which acts on them.
 */
@RunWith(AppTestRunner::class)
class C3DeeplinksTest {
    private fun open(link: String): MainActivity {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(link), RuntimeEnvironment.getApplication(), MainActivity::class.java)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    @Test
    fun payControlLinkOpensLoginAndTheUsersTransactions() {
        val activity = open("app100000000025://payconrol/transaction?userId=101")
        val started = AuthSteps.await("started activities") {
            generateSequence { shadowOf(activity).nextStartedActivity }.toList()
                .map { it.component?.className to it }.takeIf { l -> l.any { it.first == PayControlActivity::class.java.name } }
        }.toMap()
        assertEquals(true, AuthActivity::class.java.name in started)
        // PayControlActivity.getListIntent(userId) puts the user under "param_key_id".
        assertEquals("101", started.getValue(PayControlActivity::class.java.name).getStringExtra("param_key_id"))
    }

    /** A products link that starts the app is kept through the login: the company's main page then opens its products. */
    @Test
    fun productsLinkOpensTheProductsAfterTheLogin() {
        val server = BankStand.start()
        try {
            open("app100000000025://main/products")
            val page = ShellSteps.openCompany("ООО \"Лютик\"").page
            ShellSteps.settle("the products tab") { page.shownFragment(ProductsFragment::class.java) != null }
        } finally {
            server.stop()
        }
    }

    /** The link kinds the app's deeplink service (initialised by App) tells apart, kept for the main page. */
    @Test
    fun linkKindsAreParsedAndKept() {
        fun save(link: String): Deeplink {
            DeeplinkUtil.save(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
            return DeeplinkUtil.currentLink
        }
        assertEquals(Deeplink.SbpRegistration("https://sbp.example/back"),
            save("https://qr.cbrpay.ru/agreementToAgent?redirectUrl=https%3A%2F%2Fsbp.example%2Fback"))
        assertEquals(Deeplink.Notification("7", "T", "M"), save("app100000000025://notification?title=T&message=M&message_id=7"))
        assertEquals(Deeplink.Products, save("app100000000025://main/products"))
        assertEquals(Deeplink.NotLink, save("https://example.org/other"))
        // Only a VIEW (or browsable/default) intent counts as a link.
        assertEquals(false, DeeplinkUtil.isDeeplink(Intent("other.ACTION", Uri.parse("app100000000025://main/products"))))
    }
}
