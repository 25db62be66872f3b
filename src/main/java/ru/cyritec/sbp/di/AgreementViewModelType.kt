/*
 * Captures the AgreementViewModel type in a Kodein TypeReference so it can serve as a type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference
import ru.cyritec.sbp.presentation.agreement.AgreementViewModel

class AgreementViewModelType : TypeReference<AgreementViewModel>()
