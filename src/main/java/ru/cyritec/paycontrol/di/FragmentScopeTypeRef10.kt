/*
 * Subclass whose superType exposes Fragment at runtime for Kodein type tokens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import androidx.fragment.app.Fragment
import org.kodein.type.TypeReference

class FragmentScopeTypeRef10 : TypeReference<Fragment>()
