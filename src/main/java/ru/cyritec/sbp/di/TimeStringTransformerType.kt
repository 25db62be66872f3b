/*
 * Kodein type token for TimeStringTransformer, captured through the generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.TimeStringTransformer

class TimeStringTransformerType : TypeReference<TimeStringTransformer>()
