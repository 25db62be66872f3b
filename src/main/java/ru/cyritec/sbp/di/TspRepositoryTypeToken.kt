/*
 * Keeps TspRepository as a generic supertype for building Kodein lookup tokens.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.domain.repository.TspRepository

internal class TspRepositoryTypeToken : TypeReference<TspRepository>()
