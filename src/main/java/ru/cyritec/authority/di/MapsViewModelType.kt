/*
 * Subclasses Kodein's TypeReference to capture MapsViewModel as a type token, with visibility
 * checks suppressed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.authority.di

import org.kodein.type.TypeReference
import ru.cyritec.authority.presentation.viewmodel.map.MapsViewModel

class MapsViewModelType : TypeReference<MapsViewModel>()
