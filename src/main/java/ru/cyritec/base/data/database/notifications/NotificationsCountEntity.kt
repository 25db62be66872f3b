package ru.cyritec.base.data.database.notifications

import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.cyritec.base.data.database.AbstractEntity
import ru.cyritec.base.data.database.AppDatabase

/**
 * The unread counters of the current company: one row, replaced on each update.
 */
@Entity(tableName = AppDatabase.TABLE_NOTIFICATION_COUNT)
data class NotificationsCountEntity(
    @PrimaryKey val id: Long = 0,
    val totalUnreadNotifications: Int? = 0,
    val totalUnreadLetters: Int? = 0,
) : AbstractEntity
