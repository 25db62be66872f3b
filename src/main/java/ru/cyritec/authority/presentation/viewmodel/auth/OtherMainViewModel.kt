/*
 * Sends one analytics screen action each time an instance is created and holds no state of its
 * own.
 */
package ru.cyritec.authority.presentation.viewmodel.auth

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel

class OtherMainViewModel : BaseViewModel<String>() {
    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.NZ.other)
    }
}
