/*
 * This binding body ignores its DI argument and returns a new RefundOperationFormMapper on each
 * call, because the mapper needs no dependencies.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.sbp.data.refund.RefundOperationFormMapper

internal object RefundOperationFormMapperBinding : (NoArgBindingDI<Any>) -> RefundOperationFormMapper {

    override fun invoke(singleton: NoArgBindingDI<Any>): RefundOperationFormMapper {
        return RefundOperationFormMapper()
    }
}
