package ru.cyritec.mobile

import android.os.Looper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import ru.cyritec.authority.presentation.activity.AuthActivity
import ru.cyritec.base.KodeinDI
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.mobile.ui.main.MainActivity
import ru.cyritec.testing.AppTestRunner

/** C1: the App from the manifest runs its start sequence and MainActivity opens the auth screen. */
@RunWith(AppTestRunner::class)
class C1StartTest {
    @Test
    fun appStartsAndMainActivityOpensTheAuthScreen() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame((app as App).di, KodeinDI.appDi)
        // The network client resolves with every interceptor the app binds; features start from the asset.
        app.di.direct.instance<NetworkClient>()
        assertTrue(app.di.direct.instance<FeatureManager>().getAll().isNotEmpty())

        val mainController = Robolectric.buildActivity(MainActivity::class.java).setup()
        val main = mainController.get()
        shadowOf(Looper.getMainLooper()).idle()
        val next = shadowOf(main).nextStartedActivityForResult.intent
        assertEquals(AuthActivity::class.java.name, next.component?.className)

        val authController = Robolectric.buildActivity(AuthActivity::class.java, next).setup()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(authController.get().supportFragmentManager.fragments.isNotEmpty())
        // Closed: the version check's late answer once moved this screen on in the next test's looper, after its receiver was gone.
        authController.pause().stop().destroy()
        mainController.pause().stop().destroy()
    }
}
