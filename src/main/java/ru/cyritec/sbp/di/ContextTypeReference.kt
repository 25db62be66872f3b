/*
 * Captures Context as a generic supertype, so its type survives erasure for Kodein lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import android.content.Context
import org.kodein.type.TypeReference

class ContextTypeReference : TypeReference<Context>()
