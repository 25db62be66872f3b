package ru.cyritec.debug.presentation

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentFactory
import p5.e_2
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
 * Each public function wraps a builder in `e_2.a`. The builder receives a `FragmentFactory`,
 * ignores it, and returns a new fragment on every call.
 */
object DebugScreens {

    fun AppEvent() = e_2.a(::appEventScreen)

    private fun appEventScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugEventsFragment.newInstance()
    }

    /**
     * `eventId` is captured when the screen is created and passed on to the fragment each time the
     * builder runs.
     */
    fun AppEventPreview(eventId: Long) = e_2.a {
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

    fun Main() = e_2.a(::mainScreen)

    private fun mainScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugMenuFragment.newInstance()
    }

    fun Info() = e_2.a(::infoScreen)

    private fun infoScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugInfoFragment.newInstance()
    }

    fun Logs() = e_2.a(::logsScreen)

    private fun logsScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugLogsFragment.newInstance()
    }

    /**
     * `item` is captured by the builder, so every fragment built from this screen gets the same
     * `LogItem` instance.
     */
    fun LogsPreview(item: LogItem) = e_2.a {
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

    fun MockOptions() = e_2.a(::mockOptionsScreen)

    private fun mockOptionsScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugMockOptionsFragment.newInstance()
    }

    fun Features() = e_2.a(::featuresScreen)

    private fun featuresScreen(fragmentFactory: FragmentFactory): Fragment {
        return DebugFeaturesFragment.newInstance()
    }

    fun SelectStand() = e_2.a(::selectStandScreen)

    private fun selectStandScreen(fragmentFactory: FragmentFactory): Fragment {
        return SelectStandFragment.newInstance()
    }
}
