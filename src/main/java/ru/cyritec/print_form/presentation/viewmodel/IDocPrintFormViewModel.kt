/*
 * Loads a print form for whichever of four request types is held as the model, then renames the
 * returned file after that request. A PrintFromRequest is rebuilt item by item as a
 * PrintShortFromRequest before it goes to the use case. The other three types are passed on
 * unchanged. The file name is then prefixed with the first item's document id or with the
 * operation id.
 */
package ru.cyritec.print_form.presentation.viewmodel

import ru.cyritec.base_interfaces.doc.BodyFile
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.print_form.entities.PaymentShortResult
import ru.cyritec.print_form.entities.PrintEFromRequest
import ru.cyritec.print_form.entities.PrintSFromRequest
import ru.cyritec.print_form.entities.PrintShortFromRequest
import ru.cyritec.print_form.presentation.viewmodel.base.BasePrintFormViewModel

class IDocPrintFormViewModel : BasePrintFormViewModel<Any>() {
    /**
     * For an item-based request with an empty items list, first() throws NoSuchElementException,
     * which leaves this suspend function. Unknown model types get an empty prefix.
     */
    override suspend fun loadFile(): BodyFile? {
        // The request itself, not the LiveData that holds it.
        val model = getModel()
        // Prefix of the file name: the first document id or the operation id
        val id: Any = when (val f = model) {
            is PrintFromRequest -> f.items.first().documentId
            is PrintShortFromRequest -> f.items.first().documentId
            is PrintEFromRequest -> f.operationId
            is PrintSFromRequest -> f.operationId
            else -> ""
        }
        val file = when (model) {
            is PrintShortFromRequest -> {
                useCase.getPrintForm(model)
            }
            is PrintFromRequest -> {
                // Ten fields of each item are passed by position into PaymentShortResult, so their
                // order must match that constructor's parameters.
                useCase
                    .getPrintForm(PrintShortFromRequest(model.items.map { result ->
                        PaymentShortResult(
                            result.id,
                            result.documentId,
                            result.documentType,
                            result.documentVersion,
                            result.sourceType,
                            result.signObjectType,
                            result.documentTypeName,
                            result.linkedDocuments,
                            result.objectId,
                            result.parentId
                        )
                    }))
            }
            is PrintEFromRequest -> {
                useCase
                    .getPrintForm(model)
            }
            is PrintSFromRequest -> {
                useCase
                    .getPrintForm(model)
            }
            else -> {
                // Any other model type yields no file, so nothing is renamed and null is returned.
                null
            }
        }
        file?.let {
            // Example: operation id 42 and a returned file named form.pdf give 42-form.pdf.
            it.name = "$id-${it.name}"
        }
        return file
    }

}
