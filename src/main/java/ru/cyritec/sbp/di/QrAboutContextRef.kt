/*
 * Carries Context as a runtime type for the QR About view model's lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import android.content.Context

import org.kodein.type.TypeReference

class QrAboutContextRef : TypeReference<Context>()
