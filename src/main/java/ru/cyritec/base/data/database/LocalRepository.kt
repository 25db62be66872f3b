/*
 * Table-agnostic storage contract selected by DBEnum; LocalRepositoryImpl fulfils it by forwarding
 * every call to DBHelper.
 */
package ru.cyritec.base.data.database

interface LocalRepository {
    fun write(entry: AbstractEntity, typeOfDao: DBEnum): Long
    fun findEntries(name: Any, typeOfDao: DBEnum): List<AbstractEntity>
    fun findEntry(id: Long, typeOfDao: DBEnum): AbstractEntity?
    fun readAllEntries(typeOfDao: DBEnum): List<AbstractEntity>
    fun deleteAllEntries(typeOfDao: DBEnum)
    fun deleteEntry(id: Long)
    fun updateEntry(entry: AbstractEntity)
}
