/*
 * Passes template requests to the repository. For reads it picks either a group-wide list or a
 * per-company list; a delete always forwards the company id unchanged.
 */
package ru.cyritec.doc_creation.domain

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.payment_templates.TemplatesRepo
import ru.cyritec.base_interfaces.payment_templates.common_dto.ListTemplatesDTO
import ru.cyritec.base_interfaces.response.Response

class TemplatesUseCase(private val templates: TemplatesRepo) {

    suspend fun deleteTemplate(companyId: Long, id: Long): Response<Void> = templates.deleteTemplate(companyId, id)

    suspend fun getTemplatesList(companyId: Long): Response<ListTemplatesDTO> {
        // In multi mode the companyId argument is ignored and the group list is returned instead.
        return if (CompanyStorage.isMulti()) {
            templates.getTemplatesGroupList()
        } else {
            templates.getTemplatesList(companyId)
        }
    }
}
