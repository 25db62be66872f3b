/*
 * A predicate over list items that is true only for attachment items, so it can be passed wherever
 * a plain function is expected.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import ru.cyritec.delegate_adapter.diff.DiffUtilItem
import ru.cyritec.payment_models.presentation.model.AttachmentItem

/**
 * Проверка, является ли элемент вложением
 */
internal object IsAttachmentItem : (DiffUtilItem) -> Boolean {
    override fun invoke(it: DiffUtilItem): Boolean = it is AttachmentItem
}
