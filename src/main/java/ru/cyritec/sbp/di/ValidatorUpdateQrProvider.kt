/*
 * Creates a new ValidatorUpdateQr per call; the binding context goes unused because the validator
 * takes no arguments.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.sbp.data.qr.ValidatorUpdateQr

internal object ValidatorUpdateQrProvider : (NoArgBindingDI<Any>) -> ValidatorUpdateQr {
    override fun invoke(singleton: NoArgBindingDI<Any>): ValidatorUpdateQr {
        return ValidatorUpdateQr()
    }
}
