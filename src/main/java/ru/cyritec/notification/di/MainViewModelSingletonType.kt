/*
 * Also captures NotificationMainViewModel and is identical to MainViewModelBindType apart from its
 * name.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.presentation.main.NotificationMainViewModel

internal class MainViewModelSingletonType: TypeReference<NotificationMainViewModel>()
