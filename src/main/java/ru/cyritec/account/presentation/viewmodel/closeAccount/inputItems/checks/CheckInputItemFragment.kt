/*
 * Shows a ChecksInputItem inside the input master by copying its Checks values into the layout.
 * The first and last check numbers go into the left and right fields, and the unused range is
 * joined into one caption.
 */
package ru.cyritec.account.presentation.viewmodel.closeAccount.inputItems.checks

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import ru.cyritec.account.R
import ru.cyritec.account.databinding.InpuitItemCheckInMasterBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment

/**
 * bindingInflater has a default, so the no-argument construction used by
 * ChecksInputItem.getFragment compiles.
 */
class CheckInputItemFragment(
    override val bindingInflater: (LayoutInflater, ViewGroup?, Boolean) -> InpuitItemCheckInMasterBinding =
        InpuitItemCheckInMasterBinding::inflate
) : BaseInputFragment<ChecksInputItem, InpuitItemCheckInMasterBinding>() {

    override val layoutId: Int = R.layout.inpuit_item_check_in_master

    /**
     * The lint warning is suppressed because the caption is built by string concatenation with
     * fixed Russian text instead of a resource.
     */
    @SuppressLint("SetTextI18n")
    override fun bindView(binding: InpuitItemCheckInMasterBinding) {
        binding.leftValue.text = item.checks.checksBNum
        binding.rightValue.text = item.checks.checksENum
        binding.tvUnused.text =
            "Неиспользованные чеки денежной книжки\n" +
                    "с ${item.checks.checksExBNum} по ${item.checks.checksExENum}"
    }

}
