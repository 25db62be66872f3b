/*
 * Models retailer entries as a sealed hierarchy: a data-free placeholder, an active retailer and
 * one still in registration. Each data class is built from a server response object plus a company
 * id supplied by the caller, turning raw codes into enums that fall back to UNKNOWN. Both data
 * classes are Parcelable so they can travel between Android components, and @Keep stops a code
 * shrinker from removing them.
 */
package ru.cyritec.sbp.domain.entity.tsp

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import ru.cyritec.sbp.data.service.response.product.tsp.Retailer
import ru.cyritec.sbp.data.service.response.product.tsp.RetailerInProgress
import ru.cyritec.sbp.data.service.response.registration.Mcc
import ru.cyritec.sbp.data.tsp.TspResponseMapper
import ru.cyritec.sbp.domain.entity.QrType

sealed class ProductTsp {

    /**
     * Holds no data, so one shared instance serves as the add entry wherever a ProductTsp list is
     * shown.
     */
    object AddOption : ProductTsp()

    @Keep
    @Parcelize
    data class TspActive(
        val companyId: String,
        val id: String,

        val name: String,
        val address: String,
        val qrType: QrType,
        val account: String,
        val rvc: String,
    ): ProductTsp(), Parcelable {
        /**
         * The Retailer response carries no company id, so the caller passes it in. A qrTypeCode
         * that matches none of the three mapper constants becomes QrType.UNKNOWN instead of
         * raising an error.
         */
        constructor(value: Retailer, companyId: String): this(
            companyId = companyId,
            id = value.retailerId,
            name = value.retailerName,
            address = value.retailerAddress,
            qrType = when(value.retailerQrType.qrTypeCode) {
                TspResponseMapper.CODE_STATIC -> QrType.STATIC
                TspResponseMapper.CODE_DYNAMIC -> QrType.DYNAMIC
                TspResponseMapper.CODE_DYNAMIC_STATIC -> QrType.DYNAMIC_STATIC
                else -> QrType.UNKNOWN
            },
            account = value.retailerAccount,
            rvc = value.retailerRVC,
        )
    }

    @Keep
    @Parcelize
    data class TspProgress(
        val companyId: String,
        val id: String,

        val dateCreate: String,
        val status: TspStatus,
        val registeredAddress: String,
        val actualAddress: String,
        val brandName: String,
        val phoneNumber: String,
        val mcc: Mcc,
        val account: String
    ): ProductTsp(), Parcelable {
        /**
         * Status 1 maps to IN_PROGRESS and 2 to REGISTERED; any other number, such as 0 or 3,
         * gives UNKNOWN.
         */
        constructor(value: RetailerInProgress, companyId: String): this(
            companyId = companyId,
            id = value.retailerId,
            dateCreate = value.dateCreate,
            status = when(value.status) {
                1 -> TspStatus.IN_PROGRESS
                2 -> TspStatus.REGISTERED
                else -> TspStatus.UNKNOWN
            },
            registeredAddress = value.registeredAddress,
            actualAddress = value.actualAddress,
            brandName = value.brandName,
            phoneNumber = value.contactPhoneNumber,
            mcc = value.mcc,
            account = value.account
        )

        enum class TspStatus {
            UNKNOWN,
            IN_PROGRESS,
            REGISTERED
        }
    }
}
