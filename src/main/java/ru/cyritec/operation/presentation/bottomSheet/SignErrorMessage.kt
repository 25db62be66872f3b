/*
 * Returns the message of a SignManager error result as a CharSequence.
 */
package ru.cyritec.operation.presentation.bottomSheet

import ru.cyritec.paycontrol_extensions.domain.SignManager

internal val signErrorMessage: (SignManager.Result.Error) -> CharSequence = {
    it.message
}
