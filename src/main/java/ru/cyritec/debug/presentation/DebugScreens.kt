/*
 * Provides the Cicerone screens of the debug module. A screen value holds only a builder, and the
 * fragment is made when that builder runs. Screens without arguments pass a private builder by
 * function reference. AppEventPreview and LogsPreview instead capture their argument in a lambda,
 * so it reaches the fragment's newInstance at build time. Main builds the debug menu fragment and
 * SelectStand the stand picker.
 */
package ru.cyritec.debug.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import com.github.terrakok.cicerone.androidx.FragmentScreen
import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.debug.presentation.event.DebugEventsFragment
import ru.cyritec.debug.presentation.event_preview.DebugEventsPreviewFragment
import ru.cyritec.debug.presentation.features.DebugFeaturesFragment
import ru.cyritec.debug.presentation.info.DebugInfoFragment
import ru.cyritec.debug.presentation.logs.DebugLogsFragment
import ru.cyritec.debug.presentation.logs_preview.DebugLogsPreviewFragment
import ru.cyritec.debug.presentation.menu.DebugMenuFragment
import ru.cyritec.debug.presentation.mockOptions.DebugMockOptionsFragment
import ru.cyritec.debug.presentation.stand.SelectStandFragment

/**
 * Each public function wraps a builder in `FragmentScreen`. The builder receives a `FragmentFactory`,
 * ignores it, and returns a new fragment on every call.
 */
object DebugScreens {

    fun AppEvent() = FragmentScreen(fragmentCreator = ::appEventScreen)

    /**
     * The unused FragmentFactory parameter lets this function match the builder type
     * FragmentScreen takes, so it can be passed as ::appEventScreen.
     */
    private fun appEventScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugEventsFragment.newInstance()
    }

    /**
     * The lambda captures eventId, so every fragment built from this screen gets the same id; it
     * is the factory that FragmentScreen supplies.
     */
    fun AppEventPreview(eventId: Long) = FragmentScreen {
        appEventPreviewScreen(
            eventId = eventId,
            fragmentFactory = it
        )
    }

    private fun appEventPreviewScreen(
        eventId: Long,
        fragmentFactory: FragmentFactory
    ): Fragment {
        return DebugEventsPreviewFragment.newInstance(eventId)
    }

    fun Main() = FragmentScreen(fragmentCreator = ::mainScreen)

    private fun mainScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugMenuFragment.newInstance()
    }

    fun Info() = FragmentScreen(fragmentCreator = ::infoScreen)

    private fun infoScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugInfoFragment.newInstance()
    }

    fun Logs() = FragmentScreen(fragmentCreator = ::logsScreen)

    private fun logsScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugLogsFragment.newInstance()
    }

    /**
     * The LogItem reference is captured as is and handed to DebugLogsPreviewFragment.newInstance
     * each time the builder runs.
     */
    fun LogsPreview(item: LogItem) = FragmentScreen {
        logsPreviewScreen(
            item = item,
            fragmentFactory = it
        )
    }

    private fun logsPreviewScreen(
        item: LogItem,
        fragmentFactory: FragmentFactory
    ): Fragment {
        return DebugLogsPreviewFragment.newInstance(item)
    }

    fun MockOptions() = FragmentScreen(fragmentCreator = ::mockOptionsScreen)

    private fun mockOptionsScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugMockOptionsFragment.newInstance()
    }

    fun Features() = FragmentScreen(fragmentCreator = ::featuresScreen)

    private fun featuresScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugFeaturesFragment.newInstance()
    }

    fun SelectStand() = FragmentScreen(fragmentCreator = ::selectStandScreen)

    private fun selectStandScreen(fragmentFactory: FragmentFactory): Fragment {
        return SelectStandFragment.newInstance()
    }
}
