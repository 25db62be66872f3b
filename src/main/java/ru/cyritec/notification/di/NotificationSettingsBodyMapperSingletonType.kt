/*
 * Fixes NotificationSettingsBodyMapper as the TypeReference argument so its exact type can be
 * obtained at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.data.setting.NotificationSettingsBodyMapper

class NotificationSettingsBodyMapperSingletonType : TypeReference<NotificationSettingsBodyMapper>()
