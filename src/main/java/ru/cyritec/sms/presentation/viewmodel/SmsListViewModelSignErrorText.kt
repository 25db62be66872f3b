/*
 * Turns a signing error into display text using only its message.
 */
package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.paycontrol_extensions.domain.SignManager

fun signErrorText(
    t: SignManager.Result.Error
): CharSequence{
    return t.message
}
