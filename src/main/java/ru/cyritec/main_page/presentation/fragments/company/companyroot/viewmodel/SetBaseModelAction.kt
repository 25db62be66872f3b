/*
 * Runs the screen's startup loading in three guarded stages: notification and base data, then
 * operations after a pause, then the analytics end event. A base-data failure records the error,
 * shows empty group data and still goes on. A failure in the later stages clears the data and
 * calls onError.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import kotlinx.coroutines.delay
import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base_interfaces.companies.Company

class SetBaseModelAction(private val paramPCUserId: String, private val model: CompanyRootViewModel, private val company: Company) {
    //Загрузка ключевых данных
    suspend fun run() {
        try {

            // Обрабатываем данные уведомления
            if (paramPCUserId.isNotEmpty()) model.processNotificationData(paramPCUserId)

            // Загружаем базовые данные
            model.loadBaseData(company, true)
        } catch (e: Exception) {

            // This failure does not stop the run, so operations still load after the delay.
            model.setError(e)
            model.setGroupData(model.empty, true)

            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.loadMain, e)
        }

        // Waits 700 ms before loading operations, whether or not base data succeeded.
        delay(700)

        try {

            // Загружаем операции
            model.loadOperations(true)

        } catch (e: Exception) {

            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.loadMain, e)

            model.setData(ArrayList(), true)
            model.onError()
            // Returning here skips the end event, so loadMain is ended only when operations load.
            return
        }

        try {

            AnalyticsUtil.endAction(
                AnalyticsEvents.Screens.Auth.loadMain
                    .copy(
                        data = hashMapOf(
                            "isAcceptor" to model.prefs.getRole().name
                        )
                    )
            )

        } catch (e: Exception) {
            AnalyticsUtil.errorAction(AnalyticsEvents.Screens.Auth.loadMain, e)

            // This stage fails only while building or sending the end event, yet it clears the
            // data as well.
            model.setData(ArrayList(), true)
            model.onError()
        }
    }
}
