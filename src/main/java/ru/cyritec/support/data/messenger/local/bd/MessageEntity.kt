/*
 * Room row for the messages table, holding enum values as ordinals and the file list as a JSON
 * string.
 */
package ru.cyritec.support.data.messenger.local.bd

import androidx.room.Entity
import androidx.room.PrimaryKey

@Entity(tableName = "messages")
data class MessageEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0L,
    val issueId: Long,
    val issueStatus: Long,
    val text: String,
    val time: Long,
    val isIncoming: Boolean,
    val status: Int,
    val statusText: String,
    val files: String,
)
