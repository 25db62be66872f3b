/*
 * Runtime type token for NotificationSettingsResponseMapper, created by subclassing TypeReference
 * with it as the only type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.data.setting.NotificationSettingsResponseMapper

class NotificationSettingsResponseMapperSingletonType : TypeReference<NotificationSettingsResponseMapper>()
