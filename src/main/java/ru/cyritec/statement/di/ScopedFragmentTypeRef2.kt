/*
 * A Fragment type token identical to ScopedFragmentTypeRef, declared as a separate class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import androidx.fragment.app.Fragment

import org.kodein.type.TypeReference

class ScopedFragmentTypeRef2 : TypeReference<Fragment>()
