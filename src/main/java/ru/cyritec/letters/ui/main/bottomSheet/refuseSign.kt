/*
 * Asks the sign manager to refuse signing a payment document after checking the stored user role.
 * Only failures are reported, through errorCallback, so success and skipped cases give no
 * callback.
 */
package ru.cyritec.letters.ui.main.bottomSheet

import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.paycontrol_extensions.domain.SignManager
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.data.datasource.remote.PaymentAPI

internal suspend fun refuseSign(
    viewModel: LettersDetailViewModel,
    data: PaymentAPI.PaymentResultFull?,
    errorCallback: (error: String?) -> Unit
) {

    if (data == null) {
        return
    }

    // SIGN_WITHOUT_KEY users get an explanatory message, while NO_SIGN users are skipped silently
    // below.
    if (viewModel.prefs.getRole() == RoleUser.SIGN_WITHOUT_KEY) {
        errorCallback(viewModel.app.getString(R.string.operation_subs_new_without_key))
        return
    }

    if (viewModel.prefs.getRole() == RoleUser.NO_SIGN) {
        return
    }

    val results = viewModel.signManager.refuseToSignDocument(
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

    // An empty result list also passes all and counts as success.
    if (results.all { it is SignManager.Result.Success }) {
        return
    }

    // Error messages are joined by List.toString, so errors "a" and "b" arrive as "[a, b]".
    errorCallback(results.filterIsInstance<SignManager.Result.Error>().map { it.message }.toString())

}
