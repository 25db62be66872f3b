/*
 * Subclass whose superType carries TransactionsListViewModel at runtime, so Kodein can build its
 * type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.paycontrol.di

import org.kodein.type.TypeReference
import ru.cyritec.paycontrol.presentation.viewmodel.TransactionsListViewModel

class TransactionsListViewModelTypeRef : TypeReference<TransactionsListViewModel>()
