/*
 * Carries TimeTransformer as a runtime type for the QR About view model's tagged lookup.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.base.domain.util.TimeTransformer

class QrAboutTimeTransformerRef : TypeReference<TimeTransformer>()
