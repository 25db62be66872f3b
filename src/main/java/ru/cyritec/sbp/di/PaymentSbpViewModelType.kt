@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import org.kodein.type.TypeReference

import ru.cyritec.sbp.presentation.payment.PaymentSbpViewModel

/*** Полиморфные типы для использования в биндингах kodein ***/
internal class PaymentSbpViewModelType : TypeReference<PaymentSbpViewModel>()
