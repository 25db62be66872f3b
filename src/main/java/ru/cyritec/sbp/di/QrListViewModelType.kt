/*
 * Kodein type token for QrListViewModel, taken from the generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.presentation.qr.list.QrListViewModel

class QrListViewModelType : TypeReference<QrListViewModel>()
