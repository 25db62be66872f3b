/*
 * This binding body ignores its DI argument and returns a new RefundRequestMapper on each call,
 * with no dependencies.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.sbp.data.refund.RefundRequestMapper

internal object RefundRequestMapperBinding : (NoArgBindingDI<Any>) -> RefundRequestMapper {

    override fun invoke(singleton: NoArgBindingDI<Any>): RefundRequestMapper {
        return RefundRequestMapper()
    }
}
