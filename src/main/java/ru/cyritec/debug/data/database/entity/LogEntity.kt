/*
 * Room row for one logged network call in table debug. Request columns are non-null. Response
 * columns are nullable so a call without a reply can be stored, and DebugConverterImpl rebuilds a
 * response only when all four are set. status and system are stored as enum names through
 * Converters.
 */
package ru.cyritec.debug.data.database.entity

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

import ru.cyritec.debug.domain.entity.LogNetwork.Status
import ru.cyritec.debug.domain.entity.LogNetwork.System

@Entity(tableName = "debug")
internal data class LogEntity(
    @PrimaryKey(autoGenerate = true)
    val id: Long = 0,

    @ColumnInfo("status")
    val status: Status,

    @ColumnInfo("request_url")
    val requestUrl: String,

    @ColumnInfo("method")
    val method: String,

    @ColumnInfo("request_query")
    val requestQuery: String,

    @ColumnInfo("request_headers")
    val requestHeaders: String,

    @ColumnInfo("request_body")
    val requestBody: String,

    @ColumnInfo("request_time")
    val requestTime: Long,

    @ColumnInfo("response_time")
    val responseTime: Long?,

    @ColumnInfo("response_code")
    val responseCode: Int?,

    @ColumnInfo("response_headers")
    val responseHeaders: String?,

    @ColumnInfo("response_body")
    val responseBody: String?,

    @ColumnInfo(name = "system_error")
    val systemError: String?,

    @ColumnInfo(name = "system")
    val system: System
)
