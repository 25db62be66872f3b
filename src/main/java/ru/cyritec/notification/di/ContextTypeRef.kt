/*
 * Captures Context as a Kodein type token for container lookups.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.notification.di

import android.content.Context

import org.kodein.type.TypeReference

class ContextTypeRef : TypeReference<Context>()
