package ru.cyritec.authority.data

import androidx.annotation.Keep

import com.squareup.moshi.Json

import db.b_2

@Keep
data class GeoPoint(
    val id: String,
    @field:b_2("partner_code")
    @Json(name = "partner_code")
    val parnterId: Int?,
    val name : String,
    val address : String?,
    @field:b_2("how_to_get")
    @Json(name = "how_to_get")
    val howToGet: String?,
    val services : String?,
    @field:b_2("ext_id")
    @Json(name = "ext_id")
    val extId: String?,
    val lat : Double,
    val long: Double,
    val phones : List<GeoPhone>? = listOf(),
    val worktime: List<GeoWorkTime>? = listOf(),
    @field:b_2("currency_in")
    @Json(name = "currency_in")
    var currencyIn: List<String>? = emptyList(),
    @field:b_2("currency_out")
    @Json(name = "currency_out")
    var currencyOut: List<String>? = emptyList(),
    @field:b_2("cash_in")
    @Json(name = "cash_in")
    val cashIn: Int?,
    @field:b_2("dayandnight")
    @Json(name = "dayandnight")
    val dayAndNight: Int?,
    val cardIn : Boolean?
)
