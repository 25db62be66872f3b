package ru.cyritec.mobile

import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.RuntimeEnvironment
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.testing.AppTestRunner

/**
 * C1: the App from the manifest runs its start sequence through its own DI. (MainActivity and the
 * auth screen it opens join this test when main_page leaves the build's left-out list.)
 */
@RunWith(AppTestRunner::class)
class C1StartTest {
    @Test
    fun appFromTheManifestRunsItsStartSequence() {
        val app = RuntimeEnvironment.getApplication()
        assertTrue(app is App)
        assertSame((app as App).di, KodeinDI.appDi)
        // The network client resolves with every interceptor the app binds.
        assertNotNull(app.di.direct.instance<NetworkClient>())
        // Feature defaults come from the asset.
        val features = app.di.direct.instance<FeatureManager>()
        org.robolectric.shadows.ShadowLooper.idleMainLooper()
        Thread.sleep(200)
        assertTrue(features.getAll().isNotEmpty())
    }
}
