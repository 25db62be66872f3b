/*
 * Creates a new ValidatorCreateQr per call; the binding context goes unused because the validator
 * takes no arguments.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.sbp.data.qr.ValidatorCreateQr

internal object ValidatorCreateQrProvider : (NoArgBindingDI<Any>) -> ValidatorCreateQr {
    override fun invoke(singleton: NoArgBindingDI<Any>): ValidatorCreateQr {
        return ValidatorCreateQr()
    }
}
