/*
 * Kodein type token for Application, used to key an Application binding.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import android.app.Application
import org.kodein.type.TypeReference

class ContractorInfoApplicationTypeRef : TypeReference<Application>()
