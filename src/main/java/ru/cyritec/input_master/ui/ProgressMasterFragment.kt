/*
 * Lets the user fill in a sequence of input items while a three-step navigation panel and a
 * percentage progress bar show where they are. newInstance packs every parameter into the
 * fragment's argument bundle under fixed string keys. createUi labels the panel and shows the
 * header before the base class builds its UI. Each time an item is shown, initInputItem maps the
 * item's type to a panel position and recomputes progress before delegating. setupUiAsync
 * recomputes progress once more after the base async setup. All of these use binding, which is
 * assigned in onCreateView.
 */
package ru.cyritec.input_master.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import android.view.View

import java.util.ArrayList

import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.input_master.R
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.payment_models.presentation.model.BaseItemType

class ProgressMasterFragment : MasterFragment() {

    /**
     * Holds the type of the most recently shown item; it is null when the item's additional info
     * is not a BaseItemType.
     */
    private var currentInputType: BaseItemType? = null

    companion object {
        fun newInstance(
            currentInputItemId: String,
            inputItems: ArrayList<IInputItem>,
            properties: PaymentProperties?,
            forTemplateName: Boolean,
            showTitle: Boolean,
            insideBank: Boolean,
            payment: Payment,
            unkList: ArrayList<ContractUniqueNumber>,
            paymentInsideBank: Boolean,
            companyPay: CompanyPay? = null,
            isClarify: Boolean = false
        ): ProgressMasterFragment {
            val fragment = ProgressMasterFragment()
            val args = Bundle()
            args.putString("ARG_CURRENT_INPUT_ITEM_ID", currentInputItemId)
            args.putBoolean("ARG_FOR_TEMPLATE_NAME", forTemplateName)
            args.putSerializable("ARG_INPUT_ITEMS", inputItems)
            args.putBoolean("ARG_SHOW_TITLE", showTitle)
            args.putSerializable("ARG_PAYMENT", payment)
            args.putSerializable("ARG_PROPERTIES", properties)
            args.putSerializable("ARG_UNK_LIST", unkList)
            args.putBoolean("ARG_INSIDE_BANK", insideBank)
            args.putBoolean("ARG_PAYMENT_INSIDE_BANK", paymentInsideBank)
            args.putSerializable("ARG_CLARIFY_COMPANY", companyPay)
            // isClarify is stored with putSerializable rather than putBoolean, so it goes into the
            // bundle as a boxed Boolean.
            args.putSerializable("ARG_IS_CLARIFY", isClarify)
            fragment.arguments = args
            return fragment
        }
    }

    private fun updateProgress() {
        // This is a 1-based position of the current item. If the id is not found, indexOfFirst
        // gives -1, so the position becomes 0 and progress is 0.
        val currentIndex = inputItemsInMaster.indexOfFirst { it.inputItemId == currentInputItemId } + 1
        // The division is done in Double so integer division does not truncate to 0 before the
        // multiply. For the 3rd of 4 items this gives 75, and for the 1st of 3 it truncates 33.3
        // to 33. An empty list gives 0.0/0.0, which is NaN, and NaN.toInt() is 0.
        val progress = (currentIndex.toDouble() / inputItemsInMaster.size.toDouble() * 100).toInt()
        binding.progressView.setProgress(progress)
    }

    override fun createUi(view: View, savedInstanceState: Bundle?) {
        // The order of these labels fixes positions 0, 1 and 2 as payer, recipient and requisites.
        // initInputItem relies on this order.
        binding.navigationPanelView.setItems(
            listOf(
                getString(R.string.navigation_panel_payer),
                getString(R.string.navigation_panel_recipient),
                getString(R.string.navigation_panel_requisites)
            )
        )
        showHeaderAndProgress(true)
        // The panel is labelled and the header shown before the base UI setup runs.
        super.createUi(view, savedInstanceState)
    }

    override fun initInputItem(inputItem: IInputItem?, view: View) {
        currentInputType = inputItem?.inputAdditionalInfo as? BaseItemType

        // Any other type, or null, leaves the panel's active position unchanged.
        when (currentInputType) {
            BaseItemType.RECIPIENT -> binding.navigationPanelView.setActivePosition(
                1
            )
            BaseItemType.PAYER -> binding.navigationPanelView.setActivePosition(
                0
            )
            BaseItemType.REQUISITE -> binding.navigationPanelView.setActivePosition(
                2
            )
            else -> {}
        }
        // This reads currentInputItemId as it is at this moment, before the base class handles the
        // item.
        updateProgress()
        super.initInputItem(inputItem, view)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Every other method here reaches the views through binding, so it must be assigned before
        // any of them run.
        binding = BaseMasterFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun setupUiAsync(view: View) {
        super.setupUiAsync(view)
        // Progress is recomputed after the base setup, which may have changed the items or the
        // current id.
        updateProgress()
    }
}
