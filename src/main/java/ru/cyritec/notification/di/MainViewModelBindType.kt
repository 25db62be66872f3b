/*
 * Internal type token whose TypeReference argument is NotificationMainViewModel, kept readable
 * despite JVM type erasure.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import org.kodein.type.TypeReference
import ru.cyritec.notification.presentation.main.NotificationMainViewModel

internal class MainViewModelBindType: TypeReference<NotificationMainViewModel>()
