/*
 * Room database with the single EventEntity table at schema version 1, exposing its DAO for event
 * storage.
 */
package ru.cyritec.analytics.data.logger

import androidx.annotation.Keep
import androidx.room.Database
import androidx.room.RoomDatabase

@Keep
@Database(
    entities = [EventEntity::class],
    version = 1
)
abstract class AnalyticDatabase : RoomDatabase() {
    abstract fun eventsDao():EventsDao
}
