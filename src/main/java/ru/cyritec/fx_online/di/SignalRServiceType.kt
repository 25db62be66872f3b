/*
 * Captures SignalRService as a runtime type by subclassing TypeReference under these suppressions.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.fx_online.di

import org.kodein.type.TypeReference
import ru.cyritec.signalr.SignalRService

class SignalRServiceType : TypeReference<SignalRService>()
