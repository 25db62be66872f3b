/*
 * A second PeriodicStatementsViewModel token, with the same type argument as
 * PeriodicStatementsViewModelBindTypeRef.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementsViewModel

class PeriodicStatementsViewModelSingletonTypeRef : TypeReference<PeriodicStatementsViewModel>()
