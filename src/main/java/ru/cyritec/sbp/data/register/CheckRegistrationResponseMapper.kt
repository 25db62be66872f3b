/*
 * Turns a registration check response into a list of SBP registration states, one per returned
 * record, choosing the state from its numeric status. Creation dates are reformatted through
 * transformDate, while registration dates pass through untouched.
 */
package ru.cyritec.sbp.data.register

import java.text.DateFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.sbp.R
import ru.cyritec.sbp.data.service.response.registration.CheckRegistrationResponse
import ru.cyritec.sbp.domain.entity.SbpRegisterStatus

class CheckRegistrationResponseMapper(
    private val resourceHelper: ResourceHelper
) : Mapper<CheckRegistrationResponse, List<SbpRegisterStatus>> {
    override fun transform(value: CheckRegistrationResponse): List<SbpRegisterStatus> {
        // An empty response still yields one NotRegistered entry, using the company id held in
        // CompanyStorage instead of a record's id.
        if (value.arrayData.isEmpty()) {
            return listOf(SbpRegisterStatus.NotRegistered(companyId = CompanyStorage.companyId))
        }
        return value.arrayData.map { it ->
            when (it.status) {
                0 -> SbpRegisterStatus.NotRegistered(companyId = it.companyId.toString())
                1 -> SbpRegisterStatus.InProgress(
                    companyId = it.companyId.toString(),
                    createDate = transformDate(it.dateCreate.orEmpty()),
                    document = it.document
                )

                2 -> SbpRegisterStatus.Registered(
                    companyId = it.companyId.toString(),
                    registrationDate = it.dateRegistration,
                    document = it.document
                )

                else -> {
                    SbpRegisterStatus.NotRegistered(companyId = it.companyId.toString())
                }
            }
        }
    }

    // Reads the date as GMT+03:00 and writes it in the device time zone; on failure the input is returned.
    private fun transformDate(value: String): String {
        try {
            // A new formatter is built on each call, so no SimpleDateFormat instance is shared
            // between calls.
            val format: DateFormat = SimpleDateFormat(
                resourceHelper.getString(R.string.sbp_qr_list_item_expiration_format),
                DateUtil.locale
            ).apply {
                timeZone = TimeZone.getTimeZone("GMT+03:00")
            }
            val date: Date? = format.parse(value)
            // A null parse result falls back to epoch zero; a parse failure throws instead and is
            // caught below.
            val utilDate: Long = date?.time ?: 0
            return SimpleDateFormat(
                resourceHelper.getString(R.string.sbp_qr_list_item_expiration_format),
                DateUtil.locale
            ).format(utilDate)
        } catch (e: Exception) {
            return value
        }
    }
}
