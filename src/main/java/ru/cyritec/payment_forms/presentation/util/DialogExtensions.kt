/*
 * Shows payment outcome dialogs over a Fragment through FormDialog. Both functions get the host
 * from requireActivity, so they throw IllegalStateException when the fragment is not attached.
 * Caller lambdas are wrapped in View.OnClickListener instances.
 */
package ru.cyritec.payment_forms.presentation.util

import android.view.View
import androidx.fragment.app.Fragment
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.ui.dialog.adapter.DBaseItem
import ru.cyritec.mobile.kit.ui.dialog.adapter.DHeader
import ru.cyritec.mobile.kit.ui.dialog.adapter.DType
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.presentation.model.PaymentUIResult

/**
 * The dialog keeps its default success icon, and the dialog has only the OK action, with no document or
 * draft buttons.
 */
fun Fragment.showNoPaymentResultDialog(
    okListener: () -> Unit
) {
    // The list holds a single header built from two string resources, so no payment content is
    // shown.
    FormDialog.showDialog(
        activity = requireActivity(),
        list = listOf(
            DBaseItem(
                DType.HEADER, DHeader(
                    title = R.string.operation_message_send_on_subs_document,
                    value = R.string.operation_subs_new_no_subs
                )
            )
        ),
        okTitle = R.string.dialog_form_success,
        okListener = View.OnClickListener { okListener() }
    )
}

/**
 * Shows result.content as the body, with a to-document button first and a draft button second, and
 * passes closeOnButtonsClick as true.
 */
fun Fragment.showPaymentResultDialog(
    result: PaymentUIResult,
    isTemplate: Boolean = false,
    docListener: () -> Unit,
    okListener: () -> Unit,
    draftListener: (() -> Unit)? = null
) {
    FormDialog.showDialog(
        activity = requireActivity(),
        list = result.content,
        dataBtnFirst = Triple(
            R.string.dialog_form_to_document,
            R.drawable.ic_to_document_white,
            View.OnClickListener { docListener() }
        ),
        dataBtnSecond = when (isTemplate) {
            true -> Triple(
                R.string.dialog_form_to_draft_saved,
                R.drawable.ic_to_draft_white,
                null
            )
            false -> Triple(
                R.string.dialog_form_to_draft,
                R.drawable.ic_to_draft_white,
                View.OnClickListener { draftListener?.invoke() }
            )
        },
        okTitle = R.string.dialog_form_success,
        okListener = View.OnClickListener { okListener() },
        closeOnButtonsClick = true
    )
}
