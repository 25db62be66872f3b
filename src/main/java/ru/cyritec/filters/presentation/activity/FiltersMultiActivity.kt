/*
 * Hosts the multi-choice filter screens in a navigation host, using the same lazily built DI graph
 * as FiltersCalendarActivity: the app graph extended with filtersPagesModule. Unlike that screen,
 * it keeps the default back handling and applies no light theme. Its companion holds public key
 * names and Long constants for the filter feature, so any code that reads or writes these keys
 * depends on their exact values.
 */
package ru.cyritec.filters.presentation.activity

import android.os.Bundle
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DITrigger
import org.kodein.di.LazyDI
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.filters.R
import ru.cyritec.filters.di.filtersPagesModule
import ru.cyritec.mobile.kit.ui.activity.initStatusBar

public class FiltersMultiActivity : BaseNavActivity(), DIAware {

    override val di: LazyDI = DI.lazy {
        extend(KodeinDI.appDi)
        import(filtersPagesModule)
    }

    override val diTrigger: DITrigger? get() = null
    override val diContext: DIContext<*> get() = diContext(this)
    override val navId: Int = R.id.nav_base_host_fragment

    /**
     * Fixes both status-bar colours, so callers choose only isAdaptiveColor. onCreate passes
     * false.
     */
    fun initStatusBar(isAdaptiveColor: Boolean = true) {
        initStatusBar(isAdaptiveColor, R.color.colorStatusBar, R.color.white_second)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_filters_multi)
        initStatusBar(false)
    }

    /**
     * FILTER_DATE's value matches the literal extra key that FiltersCalendarActivity reads and
     * writes. Changing one without the other breaks that hand-off.
     */
    public companion object {
        /**
         * ALL_ITEMS, ALL_PERIODS and MUTABLE_PERIODS are -1, 1 and 0. Because they differ
         * pairwise, a Long compared against them matches at most one.
         */
        public const val ALL_ITEMS: Long = -1

        public const val ALL_PERIODS: Long = 1

        public const val FILTER_ACCOUNT: String = "filterAccount"

        public const val FILTER_ACCOUNTS: String = "filterAccounts"

        public const val FILTER_CHANGE: String = "filterChange"

        public const val FILTER_COMPANY: String = "filterCompany"

        public const val FILTER_CONTRACTOR: String = "filterContractor"

        public const val FILTER_CONTRACTOR_TYPE: String = "filterContractorType"

        public const val FILTER_CURRENCY: String = "filterCurrency"

        public const val FILTER_CURRENCY_PAIRS: String = "filterCurrencyPairs"

        public const val FILTER_DATE: String = "filterDate"

        public const val FILTER_OWNERS: String = "filterOwners"

        public const val FILTER_RESIDENCE: String = "filterResidence"

        public const val FILTER_SD_STATUSES: String = "filterSDStatuses"

        public const val FILTER_STATUSES: String = "filterStatuses"

        public const val FILTER_STATUSES_CARD: String = "filterStatusesCard"

        public const val FILTER_STATUSES_SBP: String = "filterStatusesSbp"

        public const val FILTER_TSP: String = "filterTsp"

        public const val FILTER_TYPES: String = "filterTypes"

        public const val MUTABLE_PERIODS: Long = 0

    }
}
