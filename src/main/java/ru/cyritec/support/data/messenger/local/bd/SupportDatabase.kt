/*
 * Room database with the messages table alone at schema version 1, handing out its DAO; no schema
 * file is exported.
 */
package ru.cyritec.support.data.messenger.local.bd

import androidx.room.Database
import androidx.room.RoomDatabase

@Database(
    entities = [
        MessageEntity::class
    ],
    version = 1,
    exportSchema = false,
)
internal abstract class SupportDatabase : RoomDatabase() {
    abstract fun messagesDao(): MessagesDao
}
