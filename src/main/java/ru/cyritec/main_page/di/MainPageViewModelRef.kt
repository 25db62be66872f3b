/*
 * Captures MainPageViewModel as a runtime type token through TypeReference's generic supertype,
 * for Kodein to use.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.main_page.di

import org.kodein.type.TypeReference
import ru.cyritec.main_page.presentation.fragments.main.viewmodel.MainPageViewModel

class MainPageViewModelRef : TypeReference<MainPageViewModel>()
