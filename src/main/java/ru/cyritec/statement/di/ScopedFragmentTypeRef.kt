/*
 * Kodein type token for the androidx Fragment type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import androidx.fragment.app.Fragment

import org.kodein.type.TypeReference

class ScopedFragmentTypeRef : TypeReference<Fragment>()
