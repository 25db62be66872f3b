/*
 * Kodein binding body that creates a RefundFormMapper without resolving any dependencies.
 */
package ru.cyritec.sbp.di

import org.kodein.di.bindings.NoArgBindingDI
import ru.cyritec.sbp.data.refund.RefundFormMapper

internal val RefundFormMapperSingleton: NoArgBindingDI<Any>.() -> RefundFormMapper = { RefundFormMapper() }
