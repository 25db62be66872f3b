/*
 * Holds the list screen's company TSP data and logs the screen opening.
 */
package ru.cyritec.sbp.presentation.tsp

import androidx.lifecycle.ViewModel
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.sbp.domain.entity.tsp.CompanyTspData

class TspListViewModel : ViewModel() {

    var companyTspData: CompanyTspData? = null

    /**
     * Every call logs the event, and a null argument keeps the earlier data.
     */
    fun setup(companyTspData: CompanyTspData?) {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.SBP.Tsp.openTspList)
        companyTspData?.let {
            this.companyTspData = it
        }
    }
}
