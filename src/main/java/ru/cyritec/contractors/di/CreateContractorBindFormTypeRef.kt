/*
 * Kodein type token for CreateContractorBindForm, the form that CreateContractorViewModelProvider
 * resolves.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import org.kodein.type.TypeReference
import ru.cyritec.contractors.presentation.creation.CreateContractorBindForm

class CreateContractorBindFormTypeRef : TypeReference<CreateContractorBindForm>()
