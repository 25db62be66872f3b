package ru.cyritec.base.data.database

/**
 * Forwards every call to DBHelper without changing it.
 */
class LocalRepositoryImpl(private val helper: DBHelper): LocalRepository {
    override fun write(entry: AbstractEntity, typeOfDao: DBEnum): Long {
        return helper.writeDB(entry, typeOfDao)
    }

    override fun findEntries(name: Any, typeOfDao: DBEnum): List<AbstractEntity> {
     return  helper.findEntriesInDB(name,typeOfDao)
    }

    /**
     * The id arrives as a Long, so DBHelper's casts accept it only for tables keyed by Long.
     */
    override fun findEntry(id: Long, typeOfDao: DBEnum): AbstractEntity? {
        return helper.findEntryInDB(id, typeOfDao)
    }

    override fun readAllEntries(typeOfDao: DBEnum): List<AbstractEntity> {
        return helper.readAllEntriesFromDB(typeOfDao)
    }

    override fun deleteAllEntries(typeOfDao: DBEnum) {
        helper.deleteAllEntriesFromDB(typeOfDao)
    }

    override fun deleteEntry(id: Long) {
        helper.deleteRequestFromDB(id)
    }

    override fun updateEntry(entry: AbstractEntity) {
        helper.update(entry)
    }
}
