package ru.cyritec.base.data.database

/**
 * Forwards every call to DBHelper, findEntry with its id as the key type of the table.
 */
class LocalRepositoryImpl(private val helper: DBHelper): LocalRepository {
    override fun write(entry: AbstractEntity, typeOfDao: DBEnum): Long {
        return helper.writeDB(entry, typeOfDao)
    }

    override fun findEntries(name: Any, typeOfDao: DBEnum): List<AbstractEntity> {
     return  helper.findEntriesInDB(name,typeOfDao)
    }

    /**
     * The id arrives as a Long; tables keyed by String get it as its decimal text.
     */
    override fun findEntry(id: Long, typeOfDao: DBEnum): AbstractEntity? {
        return helper.findEntryInDB(if (typeOfDao in listOf(DBEnum.COMPANY, DBEnum.DEPARTMENTS, DBEnum.TSP)) id else id.toString(), typeOfDao)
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
