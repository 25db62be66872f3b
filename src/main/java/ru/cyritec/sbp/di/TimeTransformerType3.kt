/*
 * Holds the same captured TimeTransformer type as the other TimeTransformer tokens, under a
 * separate class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.TimeTransformer

class TimeTransformerType3 : TypeReference<TimeTransformer>()
