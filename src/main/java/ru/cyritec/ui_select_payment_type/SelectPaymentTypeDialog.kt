package ru.cyritec.ui_select_payment_type

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.ui_select_payment_type.databinding.ViewBottomSelectPaymentTypeBinding
import ru.cyritec.ui_select_payment_type.databinding.ViewRadioDividerBinding
import ru.cyritec.ui_select_payment_type.databinding.ViewRadioItemBinding

/**
 * Sheet that asks for the ruble payment type to pay from an account or to a contractor. The picked
 * type goes back as a SelectionItem whose id is the Payment shortName, which the callers turn back
 * into a Payment with Payment.getPaymentType.
 */
class SelectPaymentTypeDialog : BottomSheetDialogFragment() {

    private var successListener: ((SelectionItem) -> Unit)? = null
    private var items: List<SelectionItem> = emptyList()

    // With a single-click type the first tap picks the type; otherwise the Select button does.
    private var useSingleClickType = true

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // The listener lives only in memory: a sheet recreated after process death closes itself.
        if (successListener == null) dismissAllowingStateLoss()
        val binding = ViewBottomSelectPaymentTypeBinding.inflate(inflater, container, false)
        binding.txtToolbar.setText(R.string.screen_payment_type)
        binding.imgClose.setOnClickListener { dismiss() }
        items.forEachIndexed { index, item ->
            if (index > 0) ViewRadioDividerBinding.inflate(inflater, binding.typesRadioGroup, true)
            val radio = ViewRadioItemBinding.inflate(inflater, binding.typesRadioGroup, false).root
            radio.id = View.generateViewId()
            radio.text = item.title
            radio.tag = item
            binding.typesRadioGroup.addView(radio)
        }
        binding.btnSelect.visibility = if (useSingleClickType) View.GONE else View.VISIBLE
        binding.btnSelect.isEnabled = false
        binding.typesRadioGroup.setOnCheckedChangeListener { group, checkedId ->
            binding.btnSelect.isEnabled = checkedId != View.NO_ID
            if (useSingleClickType && checkedId != View.NO_ID) select(group.findViewById<View>(checkedId).tag as SelectionItem)
        }
        binding.btnSelect.setOnClickListener {
            val checked = binding.typesRadioGroup.checkedRadioButtonId
            if (checked != View.NO_ID) select(binding.typesRadioGroup.findViewById<View>(checked).tag as SelectionItem)
        }
        return binding.root
    }

    private fun select(item: SelectionItem) {
        dismiss()
        successListener?.invoke(item)
    }

    companion object {
        private const val TAG = "SelectPaymentTypeDialog"

        /**
         * useZeroPayBalance is taken for the callers' sake; the balance itself is checked by the
         * payment form, not here.
         */
        @Suppress("UNUSED_PARAMETER")
        fun showSelectedPaymentAccount(
            context: Context,
            childFragmentManager: FragmentManager,
            useSingleClickType: Boolean = true,
            useZeroPayBalance: Boolean = true,
            successListener: (SelectionItem) -> Unit
        ) {
            val types = listOf(
                Payment.LEGAL_ENTITY to R.string.payment_legal_entity,
                Payment.INDIVIDUAL to R.string.payment_individual,
                Payment.INDIVIDUAL_SBP to R.string.payment_sbp_qr,
                Payment.PAYMENT_BUDGET to R.string.payment_payment_budget,
                Payment.BETWEEN_ACCOUNTS to R.string.payment_between_accounts,
            )
            SelectPaymentTypeDialog().apply {
                this.items = types.map { (payment, title) -> SelectionItem(payment.shortName, context.getString(title)) }
                this.useSingleClickType = useSingleClickType
                this.successListener = successListener
            }.show(childFragmentManager, TAG)
        }
    }
}
