/*
 * Captures the PointsPageViewModel type as a Kodein TypeReference, with its supertype visibility
 * checks suppressed.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.authority.di

import org.kodein.type.TypeReference
import ru.cyritec.authority.presentation.viewmodel.map.PointsPageViewModel

class PointsPageViewModelType : TypeReference<PointsPageViewModel>()
