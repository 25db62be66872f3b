@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import androidx.appcompat.app.AppCompatActivity
import org.kodein.type.TypeReference

/**
 * Subclassing keeps AppCompatActivity readable at runtime through superType, like the fragment refs.
 */
class ActivityScopeTypeRef14 : TypeReference<AppCompatActivity>()
