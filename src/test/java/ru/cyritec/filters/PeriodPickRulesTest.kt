/*
 * Each check builds a fresh FiltersDateViewModel, sets the starting period with changeDate, taps
 * one day with changeAnyDate, and reads the period back as days of March. A null result means the
 * period was cleared; a null end means it is still unset.
 */
package ru.cyritec.filters

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import org.robolectric.shadows.ShadowLooper
import ru.cyritec.base.KodeinDI
import ru.cyritec.filters.presentation.viewmodel.FiltersDateViewModel
import ru.cyritec.testing.AppTestRunner
import java.util.Calendar

/** Rules of a day tapped in the period calendar (FiltersDateViewModel.changeAnyDate), which S8 rests on. */
@RunWith(AppTestRunner::class)
class PeriodPickRulesTest {
    /**
     * clear() drops the current time fields, so the value is exactly 12:00 on day d; dayOf then
     * reads d back in the same zone.
     */
    private fun day(d: Int) = Calendar.getInstance().apply { clear(); set(2026, Calendar.MARCH, d, 12, 0) }.timeInMillis
    private fun dayOf(ms: Long?) = ms?.let { Calendar.getInstance().apply { timeInMillis = it }.get(Calendar.DAY_OF_MONTH) }

    /** The calendar's view model holding [from]..[to], after the user taps day [tap]. */
    private fun tapped(from: Int?, to: Int?, tap: Int): Pair<Int?, Int?>? {
        // A new view model per call keeps the cases from sharing a period.
        val vm = FiltersDateViewModel(KodeinDI.appDi.direct.instance())
        vm.changeDate(from?.let(::day), to?.let(::day))
        // Idling lets the work that changeDate posted to the main looper finish before the tap.
        ShadowLooper.idleMainLooper()
        vm.changeAnyDate(day(tap))
        ShadowLooper.idleMainLooper()
        return vm.period?.let { dayOf(it.from) to dayOf(it.to) }
    }

    @Test
    fun secondTapCompletesTheRangeEarlierDayFirst() {
        assertEquals(10 to 15, tapped(10, null, 15))
        // A first day of 10 and a tap on 5 give 5 to 10, because the earlier day becomes the
        // start.
        assertEquals(5 to 10, tapped(10, null, 5))
        assertEquals(5 to 10, tapped(null, 10, 5))
    }

    @Test
    fun tapInsideOrBeforeARangeMovesOneEnd() {
        assertEquals(10 to 15, tapped(10, 20, 15))
        assertEquals(5 to 20, tapped(10, 20, 5))
    }

    @Test
    fun tappingAnEndOfARangeCollapsesItToTheStart() {
        assertEquals(10 to 10, tapped(10, 20, 10))
        // Tapping 20, the end of 10..20, still leaves 10 to 10, not 20 to 20.
        assertEquals(10 to 10, tapped(10, 20, 20))
    }

    @Test
    fun tappingTheOnlyChosenDayClearsThePeriod() {
        assertNull(tapped(10, null, 10))
        assertNull(tapped(null, 10, 10))
    }

    @Test
    fun firstTapSetsTheStart() {
        assertEquals(7 to null, tapped(null, null, 7))
    }
}
