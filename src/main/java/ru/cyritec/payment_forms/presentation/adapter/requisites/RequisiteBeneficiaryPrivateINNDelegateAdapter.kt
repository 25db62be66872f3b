/*
 * Shows a RequisiteBeneficiaryPrivateINNItem as a row in the shared ItemBaseBinding layout and
 * reports taps on that row, tagged as the INN case, to the click listener given to
 * BaseItemDelegateAdapter.
 */
package ru.cyritec.payment_forms.presentation.adapter.requisites

import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.delegate_adapter.KDelegateAdapter
import ru.cyritec.payment_forms.databinding.ItemBaseBinding
import ru.cyritec.payment_forms.presentation.adapter.base.AdapterType
import ru.cyritec.payment_forms.presentation.adapter.base.BaseItemDelegateAdapter
import ru.cyritec.payment_forms.presentation.adapter.base.bindBase
import ru.cyritec.payment_forms.presentation.listener.PaymentFormClickListener
import ru.cyritec.payment_models.presentation.model.requisites.RequisiteBeneficiaryPrivateINNItem

class RequisiteBeneficiaryPrivateINNDelegateAdapter(
    listener: PaymentFormClickListener,
    override val bindingInflater: (LayoutInflater, ViewGroup, Boolean) -> ItemBaseBinding = ItemBaseBinding::inflate
) : BaseItemDelegateAdapter<RequisiteBeneficiaryPrivateINNItem, ItemBaseBinding>(listener) {
    /**
     * Matches only RequisiteBeneficiaryPrivateINNItem instances and returns false for any other
     * item.
     */
    override fun isForViewType(item: Any): Boolean = item is RequisiteBeneficiaryPrivateINNItem

    override fun KDelegateAdapter.KViewHolder<ItemBaseBinding>.onBind(
        item: RequisiteBeneficiaryPrivateINNItem,
        binding: ItemBaseBinding
    ) = binding.bindBase(item)

    /**
     * The item goes into AdapterType.RequisiteBeneficiaryPrivateINN so the click handler can tell
     * this row from the other requisite rows that use the same layout and the same bindBase call.
     */
    override fun onRootClickListener(item: RequisiteBeneficiaryPrivateINNItem) =
        onClick(AdapterType.RequisiteBeneficiaryPrivateINN(item))
}
