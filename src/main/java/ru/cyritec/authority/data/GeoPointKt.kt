@file:JvmName("GeoPointKt")

package ru.cyritec.authority.data

import androidx.annotation.Keep

import com.yandex.mapkit.geometry.Point

// The default locale may format the decimal separator as a comma
@Keep
fun Point.getKey() ="${String.format("%.6f",latitude)}-${String.format("%.6f",longitude)}".replace(",",".")
