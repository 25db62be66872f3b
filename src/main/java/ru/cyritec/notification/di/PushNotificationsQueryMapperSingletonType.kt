/*
 * Captures PushNotificationsQueryMapper as a TypeReference argument, giving a token that survives
 * generic type erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.data.history.PushNotificationsQueryMapper

class PushNotificationsQueryMapperSingletonType : TypeReference<PushNotificationsQueryMapper>()
