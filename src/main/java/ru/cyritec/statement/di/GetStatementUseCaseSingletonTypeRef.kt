/*
 * A second GetStatementUseCase type token, with the same type argument as
 * GetStatementUseCaseBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.filters.domain.statement.GetStatementUseCase

class GetStatementUseCaseSingletonTypeRef : TypeReference<GetStatementUseCase>()
