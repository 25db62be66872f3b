/*
 * Room access to the NotificationCount table. It offers replace-on-conflict inserts, a full wipe,
 * and a LiveData list that is emitted again whenever the table changes.
 */
package ru.cyritec.base.data.database.notifications

import androidx.lifecycle.LiveData
import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface NotificationCountDao {

    /**
     * Returns the row ids in the order of the entries. An entry whose id already exists replaces
     * that row.
     */
    @Insert(onConflict = OnConflictStrategy.REPLACE)
    fun insert(entries: List<NotificationsCountEntity>): List<Long>

    @Query("DELETE FROM NotificationCount")
    fun deleteAll()

    @Query("SELECT * FROM NotificationCount")
    fun getAllEntryLive(): LiveData<List<NotificationsCountEntity>>
}
