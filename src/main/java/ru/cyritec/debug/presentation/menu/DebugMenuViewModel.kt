/*
 * Turns each debug menu action into a forward navigation on the injected router, with one
 * DebugScreens destination for each handler.
 */
package ru.cyritec.debug.presentation.menu

import androidx.lifecycle.ViewModel
import com.github.terrakok.cicerone.Router
import ru.cyritec.debug.presentation.DebugScreens

/**
 * Receives the router bound under the "debug" tag in debugMenuModule.
 */
class DebugMenuViewModel(
    private val router: Router,
) : ViewModel() {

    fun onLogsClicked() {
        router.navigateTo(DebugScreens.Logs())
    }

    fun onMockOptionsClicked() {
        router.navigateTo(DebugScreens.MockOptions())
    }

    fun onSelectStandClicked() {
        router.navigateTo(DebugScreens.SelectStand())
    }

    fun onEventsClicked() {
        router.navigateTo(DebugScreens.AppEvent())
    }

    fun onInfoClicked() {
        router.navigateTo(DebugScreens.Info())
    }

    fun onFeaturesClicked() {
        router.navigateTo(DebugScreens.Features())
    }
}
