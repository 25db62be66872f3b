/*
 * Declares the stored queries for BankData records: list all, count, look up by string id or name
 * pattern, bulk insert and clear all.
 */
package ru.cyritec.base.data.database.bank

import ru.cyritec.base.data.database.AbstractDAO

interface BankDAO : AbstractDAO<BankData> {

    fun getAllEntry(): List<BankData>

    fun getCount(): Int

    fun findEntryById(id: String): BankData?

    fun findBanksByLikeName(name: String): List<BankData>

    fun insert(entries: List<BankData>): List<Long>

    fun deleteAll()
}
