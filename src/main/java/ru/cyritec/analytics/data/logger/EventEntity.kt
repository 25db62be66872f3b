/*
 * Room row for one logged analytics event, with timing, client code, status and optional error
 * text.
 */
package ru.cyritec.analytics.data.logger

import androidx.annotation.Keep
import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey
import ru.cyritec.analytics.domain.entity.EventLog

@Keep
@Entity
data class EventEntity(
    @PrimaryKey(true)
    val id:Long = 0,
    val name:String,
    val data:String,
    @ColumnInfo("start_time")
    val sendTime: Long,
    @ColumnInfo("end_time")
    val endTime: Long? = 0,
    @ColumnInfo("client_code")
    val clientCode:String = "",
    val status:EventLog.Status,
    @ColumnInfo("throwable")
    val error:String?=null
)
