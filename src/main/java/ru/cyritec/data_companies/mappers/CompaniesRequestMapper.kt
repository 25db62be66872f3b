/*
 * Builds a request body from the stored user boxes, keeping one entry per box in the same order
 * with its user id and box id. An empty list throws EmptyUserBoxesException before any body is
 * built.
 */
package ru.cyritec.data_companies.mappers

import ru.cyritec.base.data.storage.UserBox
import ru.cyritec.base.domain.exception.EmptyUserBoxesException
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.companies.ClientRequestUser
import ru.cyritec.base_interfaces.companies.ClientsRequestBody

class CompaniesRequestMapper: Mapper<List<UserBox>, ClientsRequestBody> {
    override fun transform(value: List<UserBox>): ClientsRequestBody {
        if (value.isEmpty()) throw EmptyUserBoxesException()
        return ClientsRequestBody(value.map { ClientRequestUser(it.vboUserId, it.vboBoxId) })
    }
}
