/*
 * Private Kodein TypeReference subclass that captures SignManager as a runtime type token.
 */
@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.operation.presentation.bottomSheet

import org.kodein.type.TypeReference
import ru.cyritec.paycontrol_extensions.domain.SignManager

private class SignManagerType : TypeReference<SignManager>()
