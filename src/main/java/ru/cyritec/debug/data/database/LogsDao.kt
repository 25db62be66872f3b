/*
 * Reads and writes the debug table: insert returns the new row id, deleteAll empties the table,
 * and getAll emits every row, newest request first.
 */
package ru.cyritec.debug.data.database

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query

import kotlinx.coroutines.flow.Flow

import ru.cyritec.debug.data.database.entity.LogEntity

@Dao
internal interface LogsDao {

    /**
     * Not suspending, so callers must run it off the main thread.
     */
    @Insert
    fun insert(entity: LogEntity): Long

    @Query("DELETE FROM debug")
    suspend fun deleteAll()

    @Query("SELECT * FROM debug ORDER BY request_time DESC")
    fun getAll(): Flow<List<LogEntity>>

}
