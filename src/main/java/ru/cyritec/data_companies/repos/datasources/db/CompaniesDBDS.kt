/*
 * Keeps Company objects in the local database as COMPANY entries and converts between the Company
 * model and the CompanyData record both ways. Saves and updates copy fields by position into
 * CompanyData, and finds copy them back into Company.
 */
package ru.cyritec.data_companies.repos.datasources.db

import ru.cyritec.base.data.database.DBEnum
import ru.cyritec.base.data.database.LocalRepositoryImpl
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.data_companies.repos.AbstractCompanyDS

class CompaniesDBDS(private val db: LocalRepositoryImpl) : AbstractCompanyDS() {

    override suspend fun deleteAllData() {
        db.deleteAllEntries(DBEnum.COMPANY)
    }

    override suspend fun deleteData(id: Long) {
        db.deleteEntry(id)
    }

    /**
     * Throws ClassCastException if the found entry is not a CompanyData; arguments are positional,
     * so their order must match the Company constructor.
     */
    override suspend fun findData(id: Long): Company =
        (db.findEntry(id, DBEnum.COMPANY) as CompanyData).run {
            Company(isGroup, isAuth, isMcbbServiceEnabled, registeredAddress,
                isDeviceBlocked, isAllowActivate, isResident, baseName, baseTin, baseRvc, companyId, userId, boxId)
        }

    override suspend fun loadData(): Any =
        db.readAllEntries(DBEnum.COMPANY) as Any

    /**
     * Null tin, rvc and registeredAddress are stored as empty strings, so findData returns them as
     * empty strings, not null.
     */
    override suspend fun saveData(company: Company): Long =
        company.run {
            CompanyData(companyId, isGroupCompany, isAuthorizedMobile, isResident, tin.orEmpty(), rvc.orEmpty(),
                shortName, userId, boxId, isMcbbServiceEnabled, isDeviceBlocked, isAllowActivate, registeredAddress.orEmpty())
        }.let {
            db.write(it, DBEnum.COMPANY)
        }

    /**
     * Builds the same CompanyData as saveData, so both mappings must change together.
     */
    override suspend fun updateData(company: Company) {
        company.run {
            CompanyData(companyId, isGroupCompany, isAuthorizedMobile, isResident, tin.orEmpty(), rvc.orEmpty(),
                shortName, userId, boxId, isMcbbServiceEnabled, isDeviceBlocked, isAllowActivate, registeredAddress.orEmpty())
        }.let {
            db.updateEntry(it)
        }
    }
}
