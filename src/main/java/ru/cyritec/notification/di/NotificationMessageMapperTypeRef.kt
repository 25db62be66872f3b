/*
 * Type token for a Mapper from RemoteMessage to NotificationMessage, keeping both generic
 * arguments that erasure would otherwise drop.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import com.google.firebase.messaging.RemoteMessage

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.notification.domain.entity.NotificationMessage

class NotificationMessageMapperTypeRef : TypeReference<Mapper<RemoteMessage, NotificationMessage>>()
