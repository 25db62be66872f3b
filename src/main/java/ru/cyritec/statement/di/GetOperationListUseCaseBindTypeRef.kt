/*
 * Captures GetOperationListUseCase as a full generic type token for Kodein, through
 * TypeReference's type argument.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.filters.domain.statement.GetOperationListUseCase

class GetOperationListUseCaseBindTypeRef : TypeReference<GetOperationListUseCase>()
