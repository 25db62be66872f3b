@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import androidx.appcompat.app.AppCompatActivity
import org.kodein.type.TypeReference

/**
 * Captures AppCompatActivity as the type argument, so it can serve as a scope type.
 */
internal class ActivityScopeType: TypeReference<AppCompatActivity>()
