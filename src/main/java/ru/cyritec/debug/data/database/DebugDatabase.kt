/*
 * Room database with the single debug log table, version 1 and no exported schema, using
 * Converters for the enum columns.
 */
package ru.cyritec.debug.data.database

import androidx.room.Database
import androidx.room.RoomDatabase
import androidx.room.TypeConverters

import ru.cyritec.debug.data.database.entity.LogEntity

@TypeConverters(Converters::class)
@Database(
    entities = [LogEntity::class],
    version = 1,
    exportSchema = false
)
internal abstract class DebugDatabase : RoomDatabase() {

    abstract fun logsDao(): LogsDao

}
