/*
 * Captures PointsPageViewModel as a runtime type token via TypeReference's generic supertype for
 * Kodein.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.di

import org.kodein.type.TypeReference
import ru.cyritec.authority.presentation.viewmodel.map.PointsPageViewModel

class PointsPageViewModelRef : TypeReference<PointsPageViewModel>()
