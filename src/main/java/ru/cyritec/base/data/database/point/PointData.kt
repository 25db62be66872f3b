/*
 * A point entity stored in the Room table point and parsed from JSON by Moshi; the converters
 * flatten its list fields into ';'-joined columns. Equality and the hash use only id, type and
 * title, so two points that differ only in other fields count as equal in sets and maps. The
 * distance helpers measure straight-line metres from lat and lng through Location and show metres
 * below 1000 and kilometres from 1000 up. getKey builds a coordinate string, and toString returns
 * the point's JSON.
 */
package ru.cyritec.base.data.database.point

import android.location.Location
import android.os.Parcelable
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverters
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ru.cyritec.base.data.database.AbstractEntity
import ru.cyritec.base.util.SerializationUtil
import java.io.Serializable
import java.text.DecimalFormat

@Parcelize
@Entity(tableName = "point")
@JsonClass(generateAdapter = true)
data class PointData (

    @PrimaryKey
    @Json(name = "object_id")
    val id: String,

    @Json(name = "type")
    val type: Int,

    @Json(name = "partner_id")
    val partnerId: Int? = null,

    @Json(name = "title")
    val title: String,

    @Json(name = "address")
    val address: String,

    @Json(name = "how_to_get")
    val howToGet: String? = null,

    @TypeConverters(ListStringToStringConvert::class)
    @Json(name = "services")
    var services: List<String> = emptyList(),

    @Json(name = "ext_id")
    val extId: String? = null,

    @TypeConverters(ListPhonesToStringConvert::class)
    @Json(name = "phones")
    var phones: List<Phone> = emptyList(),

    @TypeConverters(ListWorkTimeToStringConvert::class)
    @Json(name = "worktime")
    var worktime: List<WorkTime> = emptyList(),

    @TypeConverters(ListStringToStringConvert::class)
    @Json(name = "new_currency_in")
    var currencyIn: List<String> = emptyList(),

    @TypeConverters(ListStringToStringConvert::class)
    @Json(name = "new_currency_out")
    var currencyOut: List<String> = emptyList(),

    @Json(name = "lat")
    val lat: Double,

    @Json(name = "lng")
    val lng: Double,

    @Json(name = "cash_in")
    val cashIn: Boolean = false,

    @Json(name = "day_and_night")
    val dayAndNight: Boolean = false,

    @Json(name = "card_in")
    val cardIn: Boolean = false,

    @Json(name = "sort")
    val sort: Int

) : AbstractEntity, Parcelable, Serializable {

    // Holds the codes for the type field, bank codes and an empty placeholder point.
    companion object : AbstractEntity {

        /**
         * EMPTY is the type of the placeholder built by emptyItem.
         */
        const val EMPTY = -1
        const val ATM = 0
        const val DEPARTMENT = 1
        const val TERMINAL = 2
        const val CASHER = 3
        const val CENTER = 4
        const val METRO = 5
        const val ATM_PARTNER = 6

        const val BANK_MKB = 0
        const val BANK_ALPHA = 1
        const val BANK_RAIFFEISEN = 2
        const val BANK_UNICREDIT = 3

        /**
         * This is a getter, so each access builds a new instance with an empty id and title, type
         * EMPTY and coordinates 0,0.
         */
        val emptyItem: PointData
            get() = PointData("", EMPTY, null, "", "",
                null, emptyList(), null,
                emptyList(), emptyList(), emptyList(), emptyList(), 0.0, 0.0,
                false, false, false, 0)
    }

    override fun equals(other: Any?): Boolean {
        if (other == null) {
            return false
        }
        // Anything that is not a PointData fails the safe cast and returns false.
        val data = other as? PointData ?: return false
        return id == data.id && type == data.type && title == data.title
    }

    // Combines the same three fields as equals, so points that are equal also hash alike.
    override fun hashCode(): Int = 31 * (31 * id.hashCode() + type) + title.hashCode()

    fun getBaseDistance(latOther: Double, lngOther: Double): Float {
        // The pair (-1, -1) means no known position and yields -1 instead of a distance.
        if (latOther == -1.0 && lngOther == -1.0) {
            return -1f
        }
        val location = Location("point A")
        location.latitude = lat
        location.longitude = lng

        val otherLocation = Location("point B")
        otherLocation.latitude = latOther
        otherLocation.longitude = lngOther
        return location.distanceTo(otherLocation)
    }

    fun getDistance(latOther: Double, lngOther: Double): String {
        val origin = getBaseDistance(latOther, lngOther)
        // Passes the -1 marker on as an empty string.
        if (origin == -1f) {
            return ""
        }
        // Keeps at most two decimals and drops trailing zeros; e.g. 850.456 becomes "850.46 м" and
        // 1534.2 becomes 1.5342, shown as "1.53 км". The separator follows the default locale.
        val df = DecimalFormat("#.##")

        return if (origin < 1000) {
            StringBuilder().append(df.format(origin)).append(" м").toString()
        } else {
            StringBuilder().append(df.format(origin / 1000)).append(" км").toString()
        }
    }

    // Locale-formatted coordinates, always with a dot as decimal separator
    fun getKey(): String =
        (String.format("%.6f", lat) + "-" + String.format("%.6f", lng)).replace(",", ".")

    // Writes every field through the generated adapter, so the output is the same JSON shape that
    // Moshi reads.
    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(PointData::class.java).toJson(this)
    }
}
