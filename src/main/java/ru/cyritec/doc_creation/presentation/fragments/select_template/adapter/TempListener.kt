/*
 * Receives clicks from template rows with the template, its adapter position and the tapped view's
 * id.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_template.adapter

import ru.cyritec.base_interfaces.payment_templates.common_dto.TemplateHeaderDto

interface TempListener {
    fun onItem(model: TemplateHeaderDto, position: Int, viewId: Int)
}
