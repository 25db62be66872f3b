/*
 * Kodein type token for PeriodicDocConverter; the file-level suppressions let the class extend
 * TypeReference.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicDocConverter

class PeriodicDocConverterBindTypeRef : TypeReference<PeriodicDocConverter>()
