/*
 * Another PeriodicDocConverter token, with the same type argument as
 * PeriodicDocConverterBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.PeriodicDocConverter

class PeriodicDocConverterSingletonTypeRef : TypeReference<PeriodicDocConverter>()
