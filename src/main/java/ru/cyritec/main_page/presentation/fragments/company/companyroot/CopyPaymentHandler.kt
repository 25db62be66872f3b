/*
 * Callback that gets a file and opens the payment screen to copy the operation's payment. It
 * passes the file path, the payment, edit mode off and the operation id as the document id.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot

import androidx.core.os.bundleOf
import java.io.File
import ru.cyritec.base_interfaces.operations.Operation

private class CopyPaymentHandler(
    private val fragment: CompanyRootFragment,
    private val model: Operation,
) : (File) -> Unit {
    override fun invoke(file: File) {
        fragment.makePaymentLauncher.launch(
            bundleOf(
                "argumentId" to file.path,
                "payment" to model.payment,
                "paymentEditMode" to false,
                "documentId" to model.id
            )
        )
    }
}
