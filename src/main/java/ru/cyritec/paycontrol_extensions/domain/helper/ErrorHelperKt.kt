/*
 * Extensions that append failure or no-key entries to a list of SignManager results, using
 * ErrorHelper.
 */
@file:JvmName("ErrorHelperKt")

package ru.cyritec.paycontrol_extensions.domain.helper

import ru.cyritec.paycontrol_extensions.domain.SignManager

fun ArrayList<SignManager.Result>.addError(errorMessage: String) {
    this.add(ErrorHelper.createResultError(errorMessage))
}

fun ArrayList<SignManager.Result>.addIssuingOffer() {
    this.add(SignManager.Result.NoKeyFound)
}
