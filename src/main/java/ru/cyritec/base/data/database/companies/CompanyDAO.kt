/*
 * Declares the stored queries for CompanyData records: list all, count, look up by numeric id, and
 * clear all.
 */
package ru.cyritec.base.data.database.companies

import ru.cyritec.base.data.database.AbstractDAO

interface CompanyDAO : AbstractDAO<CompanyData> {

    fun getAllEntry(): List<CompanyData>

    fun getCount(): Int

    fun findEntryById(id: Long): CompanyData?

    fun deleteAll()
}
