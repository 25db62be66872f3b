/*
 * Type token for StatementDocMapper itself, not the generic Mapper type held in
 * StatementDocMapperBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.domain.mapper.StatementDocMapper

class StatementDocMapperSingletonTypeRef : TypeReference<StatementDocMapper>()
