/*
 * Hosts the calendar filter screen inside a navigation host and hands a period result back to the
 * screen that started it. Its DI graph extends the app graph with filtersPagesModule. Back
 * handling sends the incoming filterDate extra back unchanged as a cancelled result.
 */
package ru.cyritec.filters.presentation.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DITrigger
import org.kodein.di.LazyDI
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.filters.R
import ru.cyritec.filters.data.Period
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initStatusBar

public class FiltersCalendarActivity : BaseNavActivity(), DIAware {

    /**
     * Built lazily on first lookup, with bindings from KodeinDI.appDi plus filtersPagesModule.
     */
    override val di: LazyDI = DI.lazy {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    override val diTrigger: DITrigger? get() = null
    override val diContext: DIContext<*> get() = diContext(this)
    override val navId: Int = R.id.nav_base_host_fragment

    fun initStatusBar(isAdaptiveColor: Boolean = true) {
        initStatusBar(isAdaptiveColor, R.color.colorStatusBar, R.color.white_second)
    }

    fun onBack(v: View) {
        onBackPressed()
    }

    override fun onBackPressed() {
        // The Period passed in under "filterDate", the same text as
        // FiltersMultiActivity.FILTER_DATE, goes back unchanged. If none was passed, the result
        // carries a null extra.
        val filterDateBack: Period? = intent.getParcelableExtra("filterDate")
        val intent = Intent()
        intent.putExtra("filterDate", filterDateBack)
        // setResult has to run before finish, because the result is delivered when the activity
        // finishes.
        setResult(Activity.RESULT_CANCELED, intent)
        finish()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters_calendar)
        // false overrides the wrapper's default of true.
        initStatusBar(false)
        applyLightTheme(this)
    }

}
