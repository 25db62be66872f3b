/*
 * Room queries on the event table: Flow-based reads that re-emit on changes, a suspending bulk
 * delete, and an insert.
 */
package ru.cyritec.analytics.data.logger

import androidx.annotation.Keep
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Keep
@Dao
interface EventsDao {
    @Query("SELECT * FROM EventEntity")
    fun getAll(): Flow<List<EventEntity>>

    @Query("SELECT * FROM EventEntity WHERE id = :id")
    fun getById(id: Long):Flow<EventEntity?>

    @Query("DELETE FROM EventEntity")
    suspend fun deleteAll()

    /**
     * Not suspend, so it runs on the caller's thread; it returns the generated row id.
     */
    @Insert
    fun insert(entity: EventEntity):Long
}
