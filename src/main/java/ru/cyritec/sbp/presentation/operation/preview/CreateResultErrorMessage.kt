/*
 * A stateless function object that turns a signing error result into its message text.
 */
package ru.cyritec.sbp.presentation.operation.preview

import ru.cyritec.paycontrol_extensions.domain.SignManager

internal object CreateResultErrorMessage : (SignManager.Result.Error) -> CharSequence {
    override fun invoke(errorResult: SignManager.Result.Error) = errorResult.message
}
