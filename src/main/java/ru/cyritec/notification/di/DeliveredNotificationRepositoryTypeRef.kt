/*
 * Subclassing TypeReference records DeliveredNotificationRepository as a Kodein type token that
 * stays available at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference

import ru.cyritec.notification.domain.repository.DeliveredNotificationRepository

class DeliveredNotificationRepositoryTypeRef : TypeReference<DeliveredNotificationRepository>()
