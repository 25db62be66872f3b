/*
 * This binding body ignores its DI argument and returns a new RefundResponseMapper on each call,
 * with no dependencies.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.sbp.data.refund.RefundResponseMapper

internal object RefundResponseMapperBinding : (NoArgBindingDI<Any>) -> RefundResponseMapper {

    override fun invoke(singleton: NoArgBindingDI<Any>): RefundResponseMapper {
        return RefundResponseMapper()
    }
}
