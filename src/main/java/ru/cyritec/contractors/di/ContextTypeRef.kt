/*
 * Kodein type token for Context, which CreateContractorBindFormProvider resolves.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.contractors.di

import android.content.Context
import org.kodein.type.TypeReference

class ContextTypeRef : TypeReference<Context>()
