/*
 * Gives the Mapper from NotificationAllSettingsResponse to List<NotificationSetting> a type token
 * that keeps both generic arguments readable at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.data.network.response.NotificationAllSettingsResponse
import ru.cyritec.notification.domain.entity.NotificationSetting

internal class AllSettingsMapperBindType: TypeReference<Mapper<NotificationAllSettingsResponse, List<NotificationSetting>>>()
