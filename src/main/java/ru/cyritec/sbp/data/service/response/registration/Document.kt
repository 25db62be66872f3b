/*
 * Parcelable registration document holding addresses, brand, phone, MCC and account, and buildable
 * from a ProductTsp.TspProgress.
 */
package ru.cyritec.sbp.data.service.response.registration

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

import ru.cyritec.sbp.domain.entity.tsp.ProductTsp

@Keep
@Parcelize
data class Document(
  val name: String?,
  val registeredAddress: String,
  val brandName: String,
  val actualAddress: String,
  val contactPhoneNumber: String,
  val mcc: Mcc,
  val account: String,
) : Parcelable {

  /**
   * Copies the TspProgress fields across, mapping phoneNumber to contactPhoneNumber; name is
   * always set to null here.
   */
  constructor(value: ProductTsp.TspProgress) : this(
    name = null,
    registeredAddress = value.registeredAddress,
    brandName = value.brandName,
    actualAddress = value.actualAddress,
    contactPhoneNumber = value.phoneNumber,
    mcc = value.mcc,
    account = value.account
  )

}
