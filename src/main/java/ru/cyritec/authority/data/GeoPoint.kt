/*
 * Describes one location with its coordinates, phones, working hours, services and currency and
 * cash options, as parsed from JSON by either Gson or Moshi. Each snake_case key is mapped twice,
 * by SerializedName for Gson and by Json for Moshi, so both annotations must change together.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep

import com.squareup.moshi.Json

import com.google.gson.annotations.SerializedName

/**
 * The field: target puts SerializedName on the backing field, where Gson reads it. Without it, the
 * annotation would land on the constructor parameter. The list defaults apply only when the
 * constructor is called without those arguments, and a JSON null still gives null.
 */
@Keep
data class GeoPoint(
    val id: String,
    @field:SerializedName("partner_code")
    @Json(name = "partner_code")
    val parnterId: Int?,
    val name : String,
    val address : String?,
    @field:SerializedName("how_to_get")
    @Json(name = "how_to_get")
    val howToGet: String?,
    val services : String?,
    @field:SerializedName("ext_id")
    @Json(name = "ext_id")
    val extId: String?,
    val lat : Double,
    val long: Double,
    val phones : List<GeoPhone>? = listOf(),
    val worktime: List<GeoWorkTime>? = listOf(),
    @field:SerializedName("currency_in")
    @Json(name = "currency_in")
    var currencyIn: List<String>? = emptyList(),
    @field:SerializedName("currency_out")
    @Json(name = "currency_out")
    var currencyOut: List<String>? = emptyList(),
    @field:SerializedName("cash_in")
    @Json(name = "cash_in")
    val cashIn: Int?,
    @field:SerializedName("dayandnight")
    @Json(name = "dayandnight")
    val dayAndNight: Int?,
    val cardIn : Boolean?
)
