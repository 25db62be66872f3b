package ru.cyritec.data_companies.mappers

import ru.cyritec.base.domain.exception.EmptyListCompaniesException
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.data_companies.entities.CompaniesListResponse

class CompaniesResponseMapper: Mapper<List<CompaniesListResponse>, List<Company>> {
    override fun transform(value: List<CompaniesListResponse>): List<Company> {
        // Empty input throws EmptyListCompaniesException, so a returned list always
        // has at least one company.
        if (value.isNullOrEmpty()) throw EmptyListCompaniesException()

        return value.map { CompaniesListConverter.companiesRequestToList(it) }
    }
}
