/*
 * PeriodicStatementSheetViewModel type token with the same argument as
 * PeriodicStatementSheetViewModelBindTypeRef, kept as a separate class.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementSheetViewModel

class PeriodicStatementSheetViewModelSingletonTypeRef :
    TypeReference<PeriodicStatementSheetViewModel>()
