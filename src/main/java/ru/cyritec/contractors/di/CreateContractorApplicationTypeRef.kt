/*
 * Kodein type token for Application; ContractorInfoApplicationTypeRef captures the same type.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import android.app.Application
import org.kodein.type.TypeReference

class CreateContractorApplicationTypeRef : TypeReference<Application>()
