/*
 * Kodein type token for PeriodicStatementSheetViewModel, captured through the TypeReference
 * superclass.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementSheetViewModel

class PeriodicStatementSheetViewModelBindTypeRef :
    TypeReference<PeriodicStatementSheetViewModel>()
