package ru.cyritec.notification.di

import androidx.appcompat.app.e_2
import org.kodein.type.TypeReference

/**
 * Captures e_2 as the type argument, so it can serve as a scope type.
 */
internal class ActivityScopeType: TypeReference<e_2>()
