/*
 * PeriodicStatementDocumentSheetViewModel type token with the same type argument as the Bind
 * variant, under its own class name.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.statement.di

import org.kodein.type.TypeReference

import ru.cyritec.statement.presentation.viewmodel.PeriodicStatementDocumentSheetViewModel

class PeriodicStatementDocumentSheetViewModelSingletonTypeRef :
    TypeReference<PeriodicStatementDocumentSheetViewModel>()
