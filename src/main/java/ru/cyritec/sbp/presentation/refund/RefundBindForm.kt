/*
 * Builds and fills the input form for refunding an Operation. bind must run first: it stores the
 * operation and bank list, creates three sections of input items, and flattens them into items. It
 * then writes the values produced by valuesMapper into the matching items by id, refreshing the
 * bank list and phone description along the way. itemsForm and items hold the same item objects,
 * so a value set through one is seen through the other. onClose tidies the phone and name fields,
 * and getValues maps the operation plus the current items back into an Operation.
 */
package ru.cyritec.sbp.presentation.refund

import android.content.Context
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.input_items.getInputItem
import ru.cyritec.input_master_new.master.input_items.replaceItem
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.phone.PhoneInputItem
import ru.cyritec.input_master_new.master.input_items.sum.SumInputItem
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.BankDetails
import ru.cyritec.sbp.domain.entity.Operation

class RefundBindForm(
    private val context: Context,
    private val valuesMapper: Mapper<Operation, Map<String, String>>,
    private val valuesOperationMapper: Mapper<Pair<Operation, List<IInputItem>>, Operation>
) {

    companion object {

        /**
         * Item ids; the keys of the map from valuesMapper must equal these for setValues to put a
         * value into an item.
         */
        const val SBP_ITEM_ID_BANK = "bik_payee"
        const val SBP_ITEM_ID_FIO = "fio"
        const val SBP_ITEM_ID_PHONE = "phone"
        const val SBP_ITEM_ID_PURPOSE = "document.qrCodeTransaction.paymentPurpose"
        const val SBP_ITEM_ID_SUM = "sum"
        const val SBP_ITEM_ID_TSP = "tsp"

    }

    /**
     * Both are set by bind; until then operation is null and the bank list is empty.
     */
    private var operation: Operation? = null
    private var banks: List<BankDetails> = emptyList()

    /**
     * The map last produced by valuesMapper; rebuildItem reads the phone from it, so it must be
     * assigned before setValues runs.
     */
    private var itemsValues: Map<String, String> = hashMapOf()
    /**
     * Flat list in section order (tsp, phone, bik_payee, fio, sum, purpose) holding the same
     * objects as the blocks in itemsForm; onNextItem and onClose walk it.
     */
    var items: List<IInputItem> = mutableListOf()
    var itemsForm = arrayListOf<InputItemBlock>()

    /**
     * Bank choice with search; its list and selected entry stay empty until rebuildItem fills them
     * from banks.
     */
    private fun getItemBikPayee() = ListInputItem(SBP_ITEM_ID_BANK).apply {
        title = context.getString(R.string.sbp_qr_operation_preview_hint_bik_payee)
        withSearch = true
        checkOptions.add(
            BaseCheckOption().apply {
                mandatory = true
                error = "Поле обязательно для заполнения."
            }
        )
    }

    /**
     * Not editable; onClose decides whether it is visible.
     */
    private fun getItemFio() = CommonInputItem(SBP_ITEM_ID_FIO).apply {
        title = context.getString(R.string.sbp_qr_operation_preview_hint_fio)
        enabled = false
    }

    private fun getItemPhone() = PhoneInputItem(SBP_ITEM_ID_PHONE).apply {
        title = context.getString(R.string.sbp_qr_operation_preview_hint_phone)
        // The description starts with "*" in the phone slot of the string, and rebuildItem later
        // replaces that with a real phone.
        description = context.getString(R.string.sbp_refund_item_phone_description, "*")
        isShowKeyboard = false
    }

    private fun getItemPurpose() = CommonInputItem(SBP_ITEM_ID_PURPOSE).apply {
        title = context.getString(R.string.sbp_qr_create_item_hint_purpose_payment)
        clearButton = true
        visibleRollUp = false
        // Optional, up to 150 characters; minLength 0 allows an empty purpose.
        checkOptions.add(
            BaseCheckOption().apply {
                minLength = 0
                maxLength = 150
                mandatory = false
            }
        )
    }

    private fun getItemSum() = SumInputItem(SBP_ITEM_ID_SUM).apply {
        title = context.getString(R.string.sbp_qr_create_item_hint_sum)
        checkOptions.add(
            BaseCheckOption().apply {
                maxLength = 9
                mandatory = true
                error = "Поле обязательно для заполнения."
            }
        )
    }

    private fun getItemTsp() = CommonInputItem(SBP_ITEM_ID_TSP).apply {
        title = context.getString(R.string.sbp_qr_create_item_hint_tsp)
        enabled = false
    }

    private fun getPayer() = arrayListOf<IInputItem>(
        getItemTsp(),
    )

    private fun getPaymentDetails() = arrayListOf<IInputItem>(
        getItemSum(),
        getItemPurpose(),
    )

    private fun getRecipient() = arrayListOf<IInputItem>(
        getItemPhone(),
        getItemBikPayee(),
        getItemFio(),
    )

    /**
     * Three blocks in the order payer, recipient, payment details; each passes its section title
     * twice and gets freshly built items, so every bind starts from new objects.
     */
    private fun getSections() = arrayListOf(
        InputItemBlock(
            context.getString(R.string.sbp_refund_section_payer),
            context.getString(R.string.sbp_refund_section_payer),
            getPayer()
        ),
        InputItemBlock(
            context.getString(R.string.sbp_refund_section_recipient),
            context.getString(R.string.sbp_refund_section_recipient),
            getRecipient()
        ),
        InputItemBlock(
            context.getString(R.string.sbp_refund_section_payment_details),
            context.getString(R.string.sbp_refund_section_payment_details),
            getPaymentDetails()
        ),
    )

    /**
     * Fills fields whose content depends on bind's data rather than on a single value; the casts
     * rely on each id being built with the matching item class.
     */
    private fun rebuildItem(item: IInputItem) {
        when (item.id) {
            SBP_ITEM_ID_BANK -> {
                val input = (item as ListInputItem)
                val list = banks.map {
                    ListItem(it.id, it.name)
                }
                input.list = list
                // Picks the last bank whose id equals the operation's bank code; with no match, or
                // no bank on the operation, the selection is null.
                input.selectedVariant = list.findLast {
                    it.id == operation?.bank?.code
                }
            }
            SBP_ITEM_ID_PHONE -> {
                val input = (item as PhoneInputItem)
                // The description prefers operation.refundPhone and falls back to the mapped phone
                // formatted by toRussianPhone only when that is null.
                val phone = itemsValues[SBP_ITEM_ID_PHONE]?.toRussianPhone()
                input.description = context.getString(
                    R.string.sbp_refund_item_phone_description,
                    operation?.refundPhone ?: phone
                )
            }
        }
    }

    /**
     * For each id and value, every block is searched; blocks without that id are skipped, and ids
     * that match no item are ignored.
     */
    private fun setValues(atmData: Map<String, String>) {
        for ((id, value) in atmData) {
            itemsForm.forEachIndexed { index, it ->
                var item = it.items.find { it.id == id }
                item?.value = value
                if (item == null)
                    return@forEachIndexed
                rebuildItem(item)
                itemsForm[index].items.replaceItem(id, item)
            }
        }
    }

    fun bind(operation: Operation, banks: List<BankDetails>) {
        this.banks = banks
        this.operation = operation
        itemsForm = getSections()
        items = mutableListOf<IInputItem>().apply {
            itemsForm.forEach { addAll(it.items) }
        }

        // apply stores the map in itemsValues before setValues runs, which the phone branch of
        // rebuildItem needs.
        setValues(valuesMapper.transform(operation).apply {
            itemsValues = this
        })

    }

    /**
     * Only the phone item gets special handling; every other item is passed to replaceItem under
     * its own id.
     */
    fun onClose() {
        items.forEach { item ->
            if (item.id == SBP_ITEM_ID_PHONE) {
                val item = (item as PhoneInputItem)
                val inputPhone = items.getInputItem(SBP_ITEM_ID_PHONE) as PhoneInputItem
                // A phone whose original value is under 11 characters is reset to the operation's
                // bank phone (formatted) or to an empty string; for example, 5 typed characters
                // become the bank phone, while a full 11-character value is kept in its formatted
                // form.
                inputPhone.value = if (inputPhone.getInputItemValueOriginal().length < 11) {
                    (operation?.bank?.phone?.toRussianPhone() ?: "")
                } else
                    inputPhone.getInputItemValue()

                val inputFio = items.getInputItem(SBP_ITEM_ID_FIO) as CommonInputItem
                // The name field is shown only when the resulting phone equals the bank phone, so
                // entering a different full number hides it.
                inputFio.isVisible = inputPhone.getInputItemValue() == (operation?.bank?.phone?.toRussianPhone() ?: "")

                items.replaceItem(SBP_ITEM_ID_FIO, inputFio)
                items.replaceItem(SBP_ITEM_ID_PHONE, inputPhone)
            } else
                items.replaceItem(item.id, item)
        }
    }

    /**
     * Requires bind first; otherwise operation is null and !! throws NullPointerException.
     */
    fun getValues() = valuesOperationMapper.transform(Pair(operation!!, items))

    /**
     * Moves to the item after the given one; for the last item nothing happens, and for an item
     * not in the list indexOf gives -1, so the first item is chosen.
     */
    fun onNextItem(item: IInputItem) {
        items.indexOf(item).let { index ->
            items.getOrNull(index + 1)?.let {
                onCurrentItem(it)
            }
        }
    }

    fun onCurrentItem(item: IInputItem) {

    }

}
