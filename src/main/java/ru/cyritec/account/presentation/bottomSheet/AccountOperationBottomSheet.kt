/*
 * Operation bottom sheet for the account page that reuses the generic operation sheet but builds
 * print forms from a request id. newInstance fills the fragment fields and the base-class model.
 * onDialogCreated then pushes the document and request id into AccountOperationViewModel.
 * Afterwards, getRequest and onLinkedDocumentClick build PrintEFromRequest objects for the
 * print-form screen.
 */
package ru.cyritec.account.presentation.bottomSheet

import androidx.fragment.app.viewModels
import ru.cyritec.base.util.OAction
import ru.cyritec.base_interfaces.operations.OperationDocument
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment
import ru.cyritec.print_form.entities.LinkedDocSharingTextRequest
import ru.cyritec.print_form.entities.PrintEFromRequest
import ru.cyritec.print_form.entities.ShareInfo
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

/**
 * Шторка операции c ее корректировкой для страницы лицевого счета
 */
class AccountOperationBottomSheet : OperationBottomSheetFragment() {

    /**
     * This is set only through newInstance; if it is still null when the dialog is created, the
     * sheet closes itself.
     */
    private var operationDocument: OperationDocument? = null
    private var requestId = 0

    override val viewModel: AccountOperationViewModel by viewModels()

    /**
     * Chooses the request by the view model's copy of the id. A value of 0 keeps the base request,
     * while any other value, e.g. 7, yields PrintEFromRequest(requestId = 7, operationId =
     * model.documentId).
     */
    override fun getRequest(model: PaymentResult): Any =
        if (viewModel.requestId == 0) super.getRequest(model)
        else {
            PrintEFromRequest(
                requestId = requestId.toLong(),
                operationId = model.documentId
            )
        }

    override fun onDialogCreated() {
        if (operationDocument == null) {
            dismiss()
            return
        }
        // State goes into the view model before super.onDialogCreated, so the base setup already
        // sees the document and the request id.
        viewModel.run {
            this.requestId = this@AccountOperationBottomSheet.requestId
            setDocumentInfo(operationDocument!!)
        }
        super.onDialogCreated()
    }

    override fun onLinkedDocumentClick(id: Long) {
        // Nothing opens when the operation, a linked document with this id, or docInfo is missing.
        viewModel.operationFull?.operation?.let {
            it.linkedDocuments?.firstOrNull { it.id == id }
        }?.let { linkedDoc ->
            viewModel.docInfo?.let { docInfo ->
                PrintFormActivity.getBundle(
                    PrintEFromRequest(
                        operationId = linkedDoc.documentId,
                        requestId = requestId.toLong()
                    ),
                    ShareInfo(
                        subject = activity?.let { context -> docInfo.getChainSubject(context, id) } ?: return,
                        body = activity?.let { context -> docInfo.getChainSubject(context, id, true) } ?: return
                    ),
                    sharingType = 1
                ).apply {
                    putParcelable(
                        "documentData",
                        LinkedDocSharingTextRequest(
                            operation = viewModel.operationFull?.operation,
                            documentTypeName = linkedDoc.documentTypeName
                        )
                    )
                }.also(::openPrintShowScreen)
            }
        }
    }

    companion object {

        fun newInstance(
            position: Int,
            operationDocument: OperationDocument,
            operationFull: OperationFull,
            requestId: Int,
            onDocumentChange: (OAction, OperationFull?, Int) -> Unit
        ) = AccountOperationBottomSheet().also {
            it.operationDocument = operationDocument
            it.requestId = requestId
            it.model = operationFull
            it.onDocumentChange = onDocumentChange
            it.itemPosition = position
        }
    }
}
