/*
 * Room converters store Status and System as their constant names. Reading uses valueOf, which
 * throws if a stored name matches no constant. Being provided, an instance must be passed to the
 * database builder.
 */
package ru.cyritec.debug.data.database

import androidx.room.ProvidedTypeConverter
import androidx.room.TypeConverter

import ru.cyritec.debug.domain.entity.LogNetwork.Status
import ru.cyritec.debug.domain.entity.LogNetwork.System

@ProvidedTypeConverter
internal class Converters {

    @TypeConverter
    fun toHealth(value: String): Status = Status.valueOf(value)

    @TypeConverter
    fun fromHealth(value: Status): String = value.name

    @TypeConverter
    fun toSystem(value: String): System = System.valueOf(value)

    @TypeConverter
    fun fromSystem(value: System): String = value.name

}
