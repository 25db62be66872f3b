/*
 * Kodein type token for MainSbpViewModel, read from the generic supertype.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.presentation.main.MainSbpViewModel

class MainSbpViewModelType : TypeReference<MainSbpViewModel>()
