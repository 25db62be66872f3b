/*
 * Builds the network body for a new issue by copying companyId, subject, description, companyName
 * and files from IssueCreate unchanged, with no validation or defaults.
 */
package ru.cyritec.support.data.create

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.support.data.network.request.CreateIssueRequest
import ru.cyritec.support.domain.entity.IssueCreate

class IssueCreateRequestMapper : Mapper<IssueCreate, CreateIssueRequest> {

    override fun transform(value: IssueCreate) = CreateIssueRequest(
        companyId = value.companyId,
        subject = value.subject,
        description = value.description,
        companyName = value.companyName,
        files = value.files
    )
}
