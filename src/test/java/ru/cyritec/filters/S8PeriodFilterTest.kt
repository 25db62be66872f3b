package ru.cyritec.filters

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.view.View
import android.widget.EditText
import androidx.activity.result.contract.ActivityResultContract
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import ru.cyritec.filters.data.FiltersGroupAccount
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.presentation.activity.FiltersCalendarActivity
import ru.cyritec.filters.presentation.activity.FiltersMultiActivity
import ru.cyritec.filters.presentation.fragment.FiltersGroupAccountsSheetFragment
import ru.cyritec.filters.presentation.result.CalendarResult
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment
import ru.cyritec.testing.AppTestRunner
import ru.cyritec.testing.BankStand
import ru.cyritec.testing.FxnSteps
import ru.cyritec.testing.FxnSteps.click
import ru.cyritec.testing.FxnSteps.waitUntil
import ru.cyritec.testing.ShellSteps
import ru.cyritec.testing.ShellSteps.shownFragment
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/** S8: the filter screens (period calendar, multi-select list) and a filter sheet that uses them. */
@RunWith(AppTestRunner::class)
class S8PeriodFilterTest {
    private val fmt = SimpleDateFormat("dd.MM.yyyy", Locale.US)

    private fun day(y: Int, m: Int, d: Int) = Calendar.getInstance().apply { clear(); set(y, m, d) }.timeInMillis

    /**
     * The period calendar, opened through CalendarResult with the caller's period: the user picks
     * a "from" day after the period's end, the screen keeps from before to (swaps the pair); a later
     * day tapped in the month grid moves the end there, and Save hands the period back to the caller.
     */
    @Test
    fun picksAndReturnsPeriod() {
        val app = RuntimeEnvironment.getApplication()
        val contract: ActivityResultContract<Period?, Period?> = CalendarResult()
        val given = Period(name = R.string.filters_root_period_select, from = day(2026, Calendar.MARCH, 10), to = day(2026, Calendar.MARCH, 20))
        val activity = Robolectric.buildActivity(FiltersCalendarActivity::class.java, contract.createIntent(app, given)).setup().get()
        val from = activity.findViewById<EditText>(R.id.edtFrom)
        val to = activity.findViewById<EditText>(R.id.edtTo)
        waitUntil("the given period") { from.text.toString() == "10.03.2026" && to.text.toString() == "20.03.2026" }

        pickDay(activity, R.id.llFrom, 25)
        waitUntil("the swapped period") { from.text.toString() == "20.03.2026" && to.text.toString() == "25.03.2026" }

        // A day after the period tapped in the month grid moves its end there.
        val march = { FxnSteps.viewWithText(activity.window.decorView, "Март 2026")?.parent as? View }
        waitUntil("March in the grid") { march()?.let { FxnSteps.viewWithText(it, "28") } != null }
        FxnSteps.tap(march()!!, "28")
        waitUntil("the longer period") { from.text.toString() == "20.03.2026" && to.text.toString() == "28.03.2026" }

        click(activity.findViewById(R.id.btnSave))
        val result = shadowOf(activity)
        assertEquals(Activity.RESULT_OK, result.resultCode)
        val back = contract.parseResult(result.resultCode, result.resultIntent)!!
        assertEquals("20.03.2026-28.03.2026", fmt.format(back.from!!) + "-" + fmt.format(back.to!!))
    }

    /**
     * The dashboard's feed filters (a group company) as the user sets them: a period of the list,
     * then own dates from the calendar and one account ticked in the multi-select list come back to
     * the sheet, and Save hands both to the dashboard.
     */
    @Test
    fun sheetTakesCalendarDatesAndTickedAccount() {
        val server = BankStand.start()
        try {
            val page = ShellSteps.openCompany("ООО \"Ромашка\"").page
            val company = { page.shownFragment(CompanyRootFragment::class.java) }
            ShellSteps.settle("the group's dashboard") { company()?.viewModel?.type?.value == 1 }
            click(company()!!.requireView().findViewById(R.id.btnFilters))
            val sheetFragment = { company()?.childFragmentManager?.findFragmentByTag("BaseFiltersSheetFragment") as? FiltersGroupAccountsSheetFragment }
            val sheet = { sheetFragment()?.view }
            ShellSteps.settle("the filter sheet") { sheet() != null && sheetFragment()!!.viewModel.filter.value != null }
            val started = shadowOf(page)

            // A period of the list, the last thirty days: its dates on the sheet, the period in its filter.
            val period = { sheet()!!.findViewById<View>(R.id.fvPeriod).findViewById<android.widget.TextView>(R.id.txtContent) }
            click(period())
            click(sheet()!!.findViewById(R.id.dvLastThirty))
            val monthAgo = fmt.format(System.currentTimeMillis() - java.util.concurrent.TimeUnit.DAYS.toMillis(30))
            waitUntil("the thirty days") {
                monthAgo in period().text && sheetFragment()!!.viewModel.currentPeriod()?.name == R.string.filters_root_period_last_thirty_day
            }

            // Own dates: the period list's last entry opens the calendar, whose dates come back to the sheet.
            click(sheet()!!.findViewById<View>(R.id.fvPeriod).findViewById(R.id.txtContent))
            click(sheet()!!.findViewById(R.id.dvSelect))
            val toCalendar = started.nextStartedActivityForResult
            val calendar = Robolectric.buildActivity(FiltersCalendarActivity::class.java, toCalendar.intent).setup().get()
            pickDay(calendar, R.id.llFrom, 2)
            pickDay(calendar, R.id.llTo, 13)
            click(calendar.findViewById(R.id.btnSave))
            started.receiveResult(toCalendar.intent, shadowOf(calendar).resultCode, shadowOf(calendar).resultIntent)
            // The dates reach the sheet through a posted copy of its filter: shown before the next pick.
            waitUntil("the sheet's dates") { FxnSteps.texts(sheet()!!).any { "02.03.2026" in it } }

            // Accounts: the group's accounts from the bank; the user ticks one and applies.
            click(sheet()!!.findViewById(R.id.fvAccounts))
            val toList = started.nextStartedActivityForResult
            val list = Robolectric.buildActivity(FiltersMultiActivity::class.java, toList.intent).setup().get()
            ShellSteps.settle("the accounts", { FxnSteps.texts(list.window.decorView) }) { FxnSteps.viewWithText(list.window.decorView, USD_SHOWN) != null }
            FxnSteps.tickRow(list, USD_SHOWN)
            click(list.findViewById(R.id.btnSave))
            started.receiveResult(toList.intent, shadowOf(list).resultCode, shadowOf(list).resultIntent)

            waitUntil("the sheet's choice") { FxnSteps.texts(sheet()!!).let { t -> t.any { "02.03.2026" in it } && t.any { USD_SHOWN in it } } }
            click(sheet()!!.findViewById(R.id.btnSave))
            val filter = company()!!.viewModel.filters.value as FiltersGroupAccount
            assertEquals("02.03.2026-13.03.2026", fmt.format(filter.period!!.from!!) + "-" + fmt.format(filter.period!!.to!!))
            assertEquals(listOf(USD), filter.accounts?.map { it.id })
        } finally {
            server.stop()
        }
    }

    /** Picks day [d] of March 2026 in the calendar's date dialog opened by [field]. */
    private fun pickDay(activity: Activity, field: Int, d: Int) {
        click(activity.findViewById(field))
        val dialog = ShadowDialog.getLatestDialog() as DatePickerDialog
        dialog.updateDate(2026, Calendar.MARCH, d)
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private companion object {
        const val USD = "40702840200000000002"
        const val USD_SHOWN = "40702.840.2.0000.0000002"
    }
}
