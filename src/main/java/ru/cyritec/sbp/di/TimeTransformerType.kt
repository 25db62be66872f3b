/*
 * Kodein type token for TimeTransformer, captured through this class's generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.TimeTransformer

class TimeTransformerType : TypeReference<TimeTransformer>()
