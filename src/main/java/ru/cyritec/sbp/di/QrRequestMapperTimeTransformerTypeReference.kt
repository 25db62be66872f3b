/*
 * Holds TimeTransformer as its supertype argument for the "DateTimeBackend" lookup in
 * QrRequestMapperSingleton.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.base.domain.util.TimeTransformer

class QrRequestMapperTimeTransformerTypeReference : TypeReference<TimeTransformer>()
