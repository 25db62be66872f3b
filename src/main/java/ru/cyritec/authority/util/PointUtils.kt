/*
 * Loads bank point, partner, service and metro JSON, either bundled in the app's assets under geo/
 * or downloaded into the external Downloads files directory, and parses it with Gson into
 * PointData or lookup collections. The point readers turn a type number into a file base name,
 * fetch the raw text through the matching string loader, then pass each parsed GeoPoint to
 * PointMapper. readService and readPartner produce the services map and partner list that the
 * point readers take as arguments, so they are read first. One shared Gson instance is the only
 * state.
 */
package ru.cyritec.authority.util

import android.content.Context
import android.os.Environment
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.FileReader
import java.io.IOException
import java.io.InputStream
import java.util.HashMap
import ru.cyritec.authority.data.GeoPartner
import ru.cyritec.authority.data.GeoPoint
import ru.cyritec.authority.data.GeoService
import ru.cyritec.authority.data.Metro
import ru.cyritec.authority.data.PointMapper
import ru.cyritec.base.data.database.point.PointData

object PointUtils {

    private val gson = Gson()

    /**
     * Reads the downloaded copy of one point type; an unmapped type gives an empty list, while a
     * missing file lets the exception from the string loader propagate.
     */
    fun readCachedData(
        context: Context,
        pointType: Int,
        services: Map<String, String>,
        partners: List<GeoPartner>? = null,
    ): List<PointData> {
        // Type 5, negatives and anything above 6 give null, which the loader passes back as null,
        // so the result is an empty list.
        val pointName = when (pointType) {
            0 -> "atms"
            1 -> "offices"
            2 -> "terminals"
            3 -> "cashes"
            4 -> "centers"
            6 -> "atm_partner"
            else -> null
        }
        val json = readCachedData(context, pointName)
        return json?.let {
            val itemsType = object : TypeToken<List<GeoPoint>>() {}.type
            var type = pointType
            // partner ATMs are stored with the ATM type
            if (pointType == 6) type = 0
            (gson.fromJson<List<GeoPoint>>(it, itemsType)).map {
                // Partner lookup is skipped for a null or empty list; otherwise the first partner
                // whose code equals the point's parnterId is attached, or null if none matches.
                val partner = partners?.takeIf { partners.isNotEmpty() }?.find { partner ->
                    it.parnterId == partner.code
                }
                PointMapper.geoPointToPointDbList(
                    it = it,
                    partner = partner,
                    services = services,
                    type = type
                )
            }
        } ?: arrayListOf()
    }

    /**
     * Same pipeline over the bundled asset; an IOException there is logged and yields an empty
     * list.
     */
    fun readData(
        context: Context,
        pointType: Int,
        services: Map<String, String>,
        partners: List<GeoPartner>? = null,
    ): List<PointData> {
        val pointName = when (pointType) {
            0 -> "atms"
            1 -> "offices"
            2 -> "terminals"
            3 -> "cashes"
            4 -> "centers"
            6 -> "atm_partner"
            else -> null
        }
        val json = readData(context, pointName)
        return json?.let {
            val itemsType = object : TypeToken<List<GeoPoint>>() {}.type
            var type = pointType
            // partner ATMs are stored with the ATM type
            if (pointType == 6) type = 0
            (gson.fromJson<List<GeoPoint>>(it, itemsType)).map {
                val partner = partners?.takeIf { partners.isNotEmpty() }?.find { partner ->
                    it.parnterId == partner.code
                }
                PointMapper.geoPointToPointDbList(
                    it = it,
                    partner = partner,
                    services = services,
                    type = type
                )
            }
        } ?: arrayListOf()
    }

    /**
     * Reads geo/metro/<path>.json as one Metro and maps each station with its cityId; a missing
     * file, null parse or null stations give an empty list.
     */
    fun readMetro(context: Context, path: String): List<PointData> {
        val json = readData(context, "metro/$path")
        return json?.let {
            val itemsType = object : TypeToken<Metro>() {}.type
            val metro: Metro? = gson.fromJson(it, itemsType)
            metro?.stations?.map { PointMapper.stationToPointDataDbList(it, metro.cityId) }
        } ?: listOf()
    }

    fun readPartner(context: Context, fromAssets: Boolean): List<GeoPartner> {
        val json =
            if (fromAssets) readData(context, "partners/partner_codes")
            else readCachedData(context, "partner_codes")
        return if (json != null) {
            val stype = object : TypeToken<List<GeoPartner?>?>() {}.type
            gson.fromJson<List<GeoPartner>>(json, stype) ?: listOf()
        } else arrayListOf()
    }

    /**
     * With duplicate service ids the later entry wins, since associate keeps the last value.
     */
    fun readService(context: Context, fromAssets: Boolean): Map<String, String> {
        val json =
            if (fromAssets) readData(context, "services")
            else readCachedData(context, "services")
        if (json != null) {
            val stype = object : TypeToken<List<GeoService?>?>() {}.type
            return (gson.fromJson<List<GeoService>>(json, stype) ?: listOf())
                .associate { it.id to it.name }
        }
        return HashMap()
    }

    /**
     * Reads <Downloads dir>/examplebank/<fileName>.json whole; a null name returns null, but a
     * missing file throws instead of returning null.
     */
    fun readCachedData(context: Context, fileName: String?): String? {
        fileName?.apply {
            val sb: StringBuilder = StringBuilder()
                .append(context.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS))
                .append("/examplebank")
            val reader = FileReader("$sb/$fileName.json")
            val data = reader.readText()
            reader.close()
            return data
        }
        return null
    }

    fun readData(context: Context, fileName: String?): String? {
        var json: String? = null
        try {
            fileName ?: return null
            val inputStream: InputStream = context.assets.open("geo/$fileName.json")
            // The buffer is sized by available() and decoded as UTF-8; a null name or an
            // IOException gives null.
            val size: Int = inputStream.available()
            val buffer = ByteArray(size)
            inputStream.read(buffer)
            inputStream.close()
            json = String(buffer, Charsets.UTF_8)
        } catch (ex: IOException) {
            Log.e("PointUtils", ex.message, ex)
        }
        return json
    }
}
