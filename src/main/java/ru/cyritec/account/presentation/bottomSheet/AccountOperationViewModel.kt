/*
 * View model for the account-page operation sheet. The document is handed in through
 * setDocumentInfo rather than fetched, so getDocInfo only refreshes the header.
 */
package ru.cyritec.account.presentation.bottomSheet

import android.app.Application
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetViewModel

/**
 * ViewModel шторки операции для страницы лицевого счета
 */
class AccountOperationViewModel(app: Application) : OperationBottomSheetViewModel(app) {

    /**
     * Stays -1 until the sheet copies its own id in.
     */
    var requestId: Int = -1

    override suspend fun getDocInfo() {
        updateHeader()
    }

    fun setDocumentInfo(operationDocument: OperationDocument) {
        setDocInfo(operationDocument)
    }
}
