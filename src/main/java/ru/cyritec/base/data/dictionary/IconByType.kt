package ru.cyritec.base.data.dictionary

import androidx.annotation.Keep
import java.io.Serializable

/** Иконка по типу [typeId]*/
@Keep
data class IconByType(
    val typeId: Long,
    val icon: String
) : Serializable
