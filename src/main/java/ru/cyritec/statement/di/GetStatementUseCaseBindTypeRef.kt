/*
 * Kodein type token for GetStatementUseCase, read from the TypeReference superclass type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.filters.domain.statement.GetStatementUseCase

class GetStatementUseCaseBindTypeRef : TypeReference<GetStatementUseCase>()
