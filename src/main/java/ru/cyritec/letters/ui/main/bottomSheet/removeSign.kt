/*
 * Removes signatures from a payment document through the sign manager, gated by the stored user
 * role, and tracks the attempt as the formSignRemove analytics action. Once the request is sent,
 * exactly one callback fires. A null document or a NO_SIGN role returns without calling either
 * one.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI

internal suspend fun removeSign(
    viewModel: LettersDetailViewModel,
    data: PaymentAPI.PaymentResultFull?,
    errorCallback: (error: String?) -> Unit,
    successCallback: () -> Unit,
) {

    if (data == null) {
        return
    }

    if (viewModel.prefs.getRole() == RoleUser.SIGN_WITHOUT_KEY) {
        errorCallback(viewModel.app.getString(R.string.operation_subs_new_without_key))
        return
    }

    if (viewModel.prefs.getRole() == RoleUser.NO_SIGN) {
        return
    }

    // The analytics action starts only after the role checks pass, and it is ended or failed below
    // on every path that starts it.
    AnalyticsUtil.startAction(AnalyticsEvents.Screens.Letters.formSignRemove)

    // Missing fields default to 1 for signObjectType and to 0 for the others.
    val results = viewModel.signManager.removeSignDocument(
        PaymentResult(
            signObjectType = data.signObjectType ?: 1,
            sourceType = data.sourceType ?: 0,
            id = data.id ?: 0,
            documentId = data.documentId ?: 0,
            documentType = data.documentType ?: 0,
            documentVersion = data.documentVersion ?: 0,
            linkedDocuments = data.linkedDocuments
        )
    )

    // An empty result list also counts as success here.
    if (results.all { it is SignManager.Result.Success }) {

        AnalyticsUtil.endAction(AnalyticsEvents.Screens.Letters.formSignRemove)

        successCallback()

        return
    }

    val errorMessage = results.filterIsInstance<SignManager.Result.Error>().map { it.message }.toString()

    AnalyticsUtil.errorAction(
        AnalyticsEvents.Screens.Letters.formSignRemove, Exception(errorMessage)
    )

    errorCallback(errorMessage)

}
