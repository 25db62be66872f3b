/*
 * Room access to stored messages, read per issue with the newest first either as an observable
 * Flow or as a one-off list, and written singly or in bulk.
 */
package ru.cyritec.support.data.messenger.local.bd

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import kotlinx.coroutines.flow.Flow

@Dao
interface MessagesDao {
    @Query("SELECT * FROM messages WHERE issueId = :dialogId ORDER BY time DESC")
    fun getAll(dialogId: Long): Flow<List<MessageEntity>>

    @Query("SELECT * FROM messages WHERE issueId = :dialogId ORDER BY time DESC")
    fun findAll(dialogId: Long): List<MessageEntity>

    /**
     * REPLACE overwrites any row with the same primary key, and the returned value is the row id.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entity: MessageEntity): Long

    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insertAll(entities: List<MessageEntity>)

    @Query("DELETE FROM messages")
    suspend fun deleteAll()
}
