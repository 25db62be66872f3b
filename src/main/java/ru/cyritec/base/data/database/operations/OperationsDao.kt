/*
 * Room queries over the Operations table, with the DAO typed to OperationsData through
 * AbstractDAO. It provides full reads, a text search, a row count, replace-on-conflict inserts,
 * deletes and an attachment-flag reset.
 */
package ru.cyritec.base.data.database.operations

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import ru.cyritec.base.data.database.AbstractDAO

@Dao
interface OperationsDao : AbstractDAO<OperationsData> {

    @Query("DELETE FROM Operations")
    fun deleteAll()

    /**
     * Only clears the isAttachment flag; the row itself stays.
     */
    @Query("UPDATE Operations SET isAttachment=0 WHERE id = :id")
    fun deleteAttachment(id: Long)

    @Query("DELETE FROM Operations WHERE id = :id")
    fun deleteById(id: Long)

    /**
     * Returns null when no operation has this id.
     */
    @Query("select * from Operations where id = :operationsId")
    fun findEntryById(operationsId: String): OperationsData?

    /**
     * Operations whose contractor, purpose or sum contain the text, newest value date first.
     */
    @Query("select * from Operations where contractor LIKE '%' || :query || '%'OR purpose LIKE '%' || :query || '%'OR sum LIKE '%' || :query || '%'ORDER BY valueDate DESC")
    fun findOperations(query: String): List<OperationsData>

    @Query("select * from Operations")
    fun getAllEntry(): List<OperationsData>

    /**
     * id is the non-null primary key, so this is the number of rows, and 0 for an empty table.
     */
    @Query("SELECT COUNT(id) FROM Operations")
    fun getCount(): Int

    /**
     * A row with an existing id is replaced. Returns the row ids in the order of the list.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(operationsData: List<OperationsData>): List<Long>
}
