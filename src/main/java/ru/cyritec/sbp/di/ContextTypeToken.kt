/*
 * Keeps Context as a generic supertype so Kodein can rebuild the full type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import android.content.Context

import org.kodein.type.TypeReference

internal class ContextTypeToken : TypeReference<Context>()
