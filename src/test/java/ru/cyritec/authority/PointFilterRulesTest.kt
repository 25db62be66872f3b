/*
 * Checks that a points filter written to Prefs with putPointFilters reads back equal with
 * getPointFilters. Before anything is written, the read must equal a default FilterPoint.
 */
package ru.cyritec.authority

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.authority.data.FilterPoint
import ru.cyritec.authority.util.getPointFilters
import ru.cyritec.authority.util.putPointFilters
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.storage.Prefs
import ru.cyritec.testing.AppTestRunner

/** The points filter that the list keeps (PointsViewModel) and the map reads back on every redraw. */
@RunWith(AppTestRunner::class)
class PointFilterRulesTest {
    @Test
    fun keptFilterIsReadBackWhole() {
        val prefs = KodeinDI.appDi.direct.instance<Prefs>()
        assertEquals(FilterPoint(), prefs.getPointFilters())
        // A set of currencies compares without regard to order, so the equality below does not
        // depend on how the set is stored.
        val filter = FilterPoint(isShowAmPmAtm = true, inAtm = hashSetOf("USD", "RUB"), isShowTerminal = false)
        prefs.putPointFilters(filter)
        // Equality here goes through FilterPoint's own equals, comparing the flags and the
        // currency set together.
        assertEquals(filter, prefs.getPointFilters())
    }
}
