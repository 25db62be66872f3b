package ru.cyritec.sbp.data.service.response.account

import android.os.Parcelable
import androidx.annotation.Keep
import kotlinx.parcelize.Parcelize
import java.io.Serializable

/**
 * needRegistration is nullable, so null can still arrive despite the false default.
 */
@Keep
@Parcelize
data class StatusRegistrationAccountsResponse(
	val needRegistration: Boolean? = false, //признак необходимости регистрации ClientId в СБП
	val arrayData: List<String> = emptyList() //список аккаунтов которые есть в списке но не зарегистрированы
) : Parcelable, Serializable
