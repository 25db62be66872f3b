/*
 * This binding body ignores its DI argument and returns a new DocumentPayControlMapper on each
 * call, because the mapper takes no dependencies.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI

import ru.cyritec.sbp.data.operation.DocumentPayControlMapper

internal object DocumentPayControlMapperBinding : (NoArgBindingDI<Any>) -> DocumentPayControlMapper {

    override fun invoke(singleton: NoArgBindingDI<Any>): DocumentPayControlMapper {
        return DocumentPayControlMapper()
    }
}
