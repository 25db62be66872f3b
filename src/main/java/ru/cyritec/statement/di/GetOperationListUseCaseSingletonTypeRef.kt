/*
 * Same GetOperationListUseCase type token as GetOperationListUseCaseBindTypeRef, kept under its
 * own class name.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.filters.domain.statement.GetOperationListUseCase

class GetOperationListUseCaseSingletonTypeRef : TypeReference<GetOperationListUseCase>()
