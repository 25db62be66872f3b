/*
 * Subclassing TypeReference keeps ServiceNotificationUseCase available to Kodein as a generic type
 * argument at runtime.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.presentation

import org.kodein.type.TypeReference
import ru.cyritec.notification.domain.interactor.ServiceNotificationUseCase

class ServiceNotificationUseCaseTypeRef : TypeReference<ServiceNotificationUseCase>()
