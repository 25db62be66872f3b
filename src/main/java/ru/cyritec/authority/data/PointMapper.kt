/*
 * Converts network point data into PointData database rows, one row per GeoPoint or Station, using
 * private helpers for phones, work times, service names and station id lists. The object keeps no
 * state, so its methods can be called in any order. Null source lists become empty lists.
 */
package ru.cyritec.authority.data

import androidx.annotation.Keep
import ru.cyritec.base.data.database.point.Phone
import ru.cyritec.base.data.database.point.PointData
import ru.cyritec.base.data.database.point.WorkTime

@Keep
internal object PointMapper {
    /**
     * The title becomes "name (partner name)" when a partner is given, so "A" with partner "B"
     * gives "A (B)". cashIn and dayAndNight are true only when the source value equals 1.
     */
    fun geoPointToPointDbList(
        it: GeoPoint,
        partner: GeoPartner?,
        services: Map<String, String>,
        type: Int
    ): PointData = PointData(
        id = it.id,
        type = type,
        sort = when(type) {
            // Sort follows type plus one, except that type 3 gets 5 and type 4 gets 4, which swaps
            // their order; any other type, such as 7, gets 0.
            0 -> 1
            1 -> 2
            2 -> 3
            3 -> 5
            4 -> 4
            else -> 0
        },
        partnerId = it.parnterId,
        title = partner?.let { p -> "${it.name} (${p.name})" } ?: it.name,
        address = it.address ?: "",
        howToGet = it.howToGet,
        services = getListServices(services, it.services),
        extId = it.extId,
        phones = it.phones?.map { it.phoneToPhoneDbList() } ?: emptyList(),
        worktime = it.worktime?.map { it.workTimeToWorkTimeDbList() } ?: emptyList(),
        currencyIn = it.currencyIn?.filter { it.isNotEmpty() } ?: emptyList(),
        currencyOut = it.currencyOut?.filter { it.isNotEmpty() } ?: emptyList(),
        lat = it.lat,
        lng = it.long,
        cashIn = it.cashIn == 1,
        dayAndNight = it.dayAndNight == 1,
        cardIn = it.cardIn ?: false,
    )

    /**
     * The row id joins cityId and the station name, and all linked ids go into currencyIn.
     */
    fun stationToPointDataDbList(st: Station, cityId: String): PointData {
        return PointData(
            id = "${cityId}_${st.n}",
            type = 5,
            title = st.n,
            address = st.n,
            currencyIn = st.stationToListId(),
            lat = st.lat,
            lng = st.long,
            sort = 0
        )
    }

    /**
     * Ids are split on commas without trimming and replaced by their names from services; unknown
     * ids are dropped, so "1,9" with only "1" known yields one name.
     */
    private fun getListServices(services: Map<String, String>, service: String?): List<String> {
        return service?.let { ids ->
            ids.split(",").map { services[it] ?: "" }.filter { it.isNotEmpty() }
        } ?: emptyList()
    }

    private fun Station.stationToListId(): List<String> {
        return arrayListOf<String>().apply {
            addAll(this@stationToListId.atmIdList?.map { it.id } ?: emptyList())
            addAll(this@stationToListId.terminalIdList?.map { it.id } ?: emptyList())
            addAll(this@stationToListId.officeIdList?.map { it.id } ?: emptyList())
            addAll(this@stationToListId.centerIdList?.map { it.id } ?: emptyList())
            addAll(this@stationToListId.cashesIdList?.map { it.id } ?: emptyList())
        }
    }

    private fun GeoWorkTime.workTimeToWorkTimeDbList(): WorkTime {
        return WorkTime(
            type = this.type,
            text = this.text
        )
    }

    private fun GeoPhone.phoneToPhoneDbList(): Phone {
        return Phone(
            type = this.type,
            num = this.num,
            info = this.info
        )
    }
}
