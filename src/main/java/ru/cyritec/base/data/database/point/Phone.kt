/*
 * A phone entry of a point, serialized by Moshi under the keys type, num and info; toString
 * returns that JSON, which the phone-list converter stores and parses back.
 */
package ru.cyritec.base.data.database.point

import android.os.Parcelable
import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass
import kotlinx.parcelize.Parcelize
import ru.cyritec.base.util.SerializationUtil
import java.io.Serializable

@Parcelize
@JsonClass(generateAdapter = true)
data class Phone(
    @Json(name = "type")
    val type: String,
    @Json(name = "num")
    val num: String,
    @Json(name = "info")
    val info: String?
) : Parcelable, Serializable {

    override fun toString(): String {
        return SerializationUtil.kotlinMoshi.adapter(Phone::class.java).toJson(this)
    }
}
