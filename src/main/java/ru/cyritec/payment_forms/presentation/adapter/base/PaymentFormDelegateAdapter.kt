/*
 * Holds the form's click listener, so subclasses report taps by calling onClick with an
 * AdapterType, which forwards it to onPaymentFormClick.
 */
package ru.cyritec.payment_forms.presentation.adapter.base

import androidx.viewbinding.ViewBinding
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener

abstract class PaymentFormDelegateAdapter<T : Any, VB : ViewBinding>(
    private val listener: PaymentFormClickListener
) : KDelegateAdapter<T, VB>() {

    fun onClick(type: AdapterType) = listener.onPaymentFormClick(type)

}
