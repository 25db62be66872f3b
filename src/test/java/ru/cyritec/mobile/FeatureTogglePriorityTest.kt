package ru.cyritec.mobile

import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.feature_toggle.domain.entity.FeaturePath
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureManager
import ru.cyritec.mobile.feature_toggle.domain.service.FeatureService
import ru.cyritec.mobile.feature_toggle.util.FeatureUtil
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.DebugSteps

/**
 * The merge rule C6 rests on, in the app's own feature manager: a remote value beats the asset's
 * default whatever order they arrive in, a user override beats both, and a reset drops the user
 * override and falls back to the remote value.
 */
@RunWith(AppTestRunner::class)
class FeatureTogglePriorityTest {
    private val manager get() = KodeinDI.appDi.direct.instance<FeatureManager>()
    private fun service(tag: String) = KodeinDI.appDi.direct.instance<FeatureService>(tag)
    private fun fx() = manager.get(FeatureUtil.FX)

    @Test
    fun userBeatsRemoteBeatsAssetAndResetDropsTheUser() {
        DebugSteps.waitUntil("asset defaults") { fx()?.path == FeaturePath.Local }
        assertTrue(FeatureUtil.isFx)

        runBlocking { service("Remote").updateAll(listOf(Feature(FeatureUtil.FX, "FX", false, FeaturePath.Remote))).collect() }
        DebugSteps.waitUntil("remote value") { fx()?.path == FeaturePath.Remote }
        assertFalse(FeatureUtil.isFx)

        runBlocking { service("User").update(Feature(FeatureUtil.FX, "FX", true, FeaturePath.User)).collect() }
        DebugSteps.waitUntil("user override") { fx()?.path == FeaturePath.User }
        assertTrue(FeatureUtil.isFx)

        manager.reset()
        assertEquals(FeaturePath.Remote, fx()?.path)
        assertFalse(FeatureUtil.isFx)
        // The other features keep the asset's defaults.
        assertEquals(FeaturePath.Local, manager.get(FeatureUtil.SBP_PAYMENT)?.path)
    }
}
