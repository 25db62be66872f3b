package ru.cyritec.paycontrol.di

import androidx.appcompat.app.e_2
import org.kodein.type.TypeReference

/**
 * Subclassing keeps e_2 readable at runtime through superType, like the fragment refs.
 */
class ActivityScopeTypeRef14 : TypeReference<e_2>()
