package ru.cyritec.data_companies.entities

import android.os.Parcelable

import androidx.annotation.Keep

import kotlinx.parcelize.Parcelize

/**
 * Описание данных для выбора компании
 * @property boxId Уникальный идентификатор сессии на сервере
 * @property userId Уникальный идентификатор человека-клиента в рамках банка
 * @property companyId Уникальный идентификатор организации-клиента в рамках банка
 * @property shortName Краткое наименование компании
 * @property tin ИНН организации
 * @property rvc РВҚ
 * @property isGroupCompany Признак групповой компании
 * @property isAuthorizedMobile Признак авторизации клиента в мобильном приложении
 * @property isResident признак резидента
 * @property isMcbbServiceEnabled признак МЦБ
 * @property isDeviceBlocked признак того что устройство заблокировано
 * @property isAllowActivate признак доступности активации
 * @property registeredAddress Зарегистрированный адрес компании
 */
@Keep
@Parcelize
data class CompaniesListResponse(
    val boxId: Long,
    val userId: Long,
    val companyId: Long,
    val shortName: String?,
    val tin: String?,
    val rvc: String?,
    val isGroupCompany: Boolean,
    val isAuthorizedMobile: Boolean,
    val isResident: Boolean,
    val isMcbbServiceEnabled: Boolean = false,
    val isDeviceBlocked: Boolean,
    val isAllowActivate: Boolean,
    val registeredAddress: String?
) : Parcelable
