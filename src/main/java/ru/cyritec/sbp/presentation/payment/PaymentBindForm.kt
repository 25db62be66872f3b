/*
 * Builds an SBP payment form out of three titled sections of input fields (payer, recipient,
 * payment details) and keeps a flat list of all those fields so they can be looked up by id.
 * bind() creates fresh field objects, stores the sections in itemsForm and refills items from
 * them. The public setters then find their field by id in items through getInputListItem, so they
 * act on whatever fields the last bind() produced. The account and company selections match ids
 * that setAccountList and setCompanies give to list entries, so those lists decide what can be
 * selected.
 */
package ru.cyritec.sbp.presentation.payment

import android.content.Context
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.input_items.getInputListItem
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.phone.PhoneInputItem
import ru.cyritec.input_master_new.master.input_items.sum.SumInputItem
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.BankDetails

class PaymentBindForm(private val context: Context) {
    /**
     * Replaced wholesale on each bind(), while items below is cleared and refilled in place.
     */
    var itemsForm = arrayListOf<InputItemBlock>()
    /**
     * Holds the fields in section order: payer name, payer account, recipient phone, recipient
     * name, bank, sum, comment; onNextItem relies on this order.
     */
    var items = arrayListOf<IInputItem>()

    companion object {
        // Each id is used both to create a field and to find it again in items, so both uses share
        // one constant.
        const val SBP_ITEM_ID_PAYER_ACCOUNT = "accountNumber"
        const val SBP_ITEM_ID_PAYER_NAME = "owner.code"
        const val SBP_ITEM_ID_RECIPIENT_PHONE = "telephoneRecipient"
        const val SBP_ITEM_ID_RECIPIENT_FIO = "payeeName"
        const val SBP_ITEM_ID_RECIPIENT_BANK = "bicRecipient"
        const val SBP_ITEM_ID_DETAILS_SUM = "sum"
        const val SBP_ITEM_ID_DETAILS_COMMENT = "comment"

        const val HEADER_PAYER = 0
        const val HEADER_RECIPIENT = 1
        const val HEADER_DETAILS = 2
    }

    private fun setValues(values: Map<String, String>) {

    }

    fun onCurrentItem(item: IInputItem) {

    }

    /**
     * indexOf uses equality to find the field. For the comment field at index 6, index 7 is out of
     * range, getOrNull returns null and nothing is called; a field missing from items gives -1, so
     * the first field is passed on.
     */
    fun onNextItem(item: IInputItem) {

        items.getOrNull(items.indexOf(item) + 1)?.also {
            onCurrentItem(it)
        }

    }

    fun onClose() {

    }

    private fun rebuildItem(item: IInputItem) {

    }

    /**
     * Puts the payer name before the payer account, which sets their order in items.
     */
    private fun getPayer(): ArrayList<IInputItem> = arrayListOf(getItemPayerName(), getItemPayerAccount())

    private fun getRecipient(): ArrayList<IInputItem> =
        arrayListOf(getItemRecipientPhone(), getItemRecipientFio(), getItemRecipientBank())

    private fun getPaymentDetails(): ArrayList<IInputItem> = arrayListOf(getItemDetailsSum(), getItemDetailsComment())

    /**
     * Each call builds new field objects, so after bind() references to earlier fields, and
     * anything set on them, belong to fields no longer in items. Both text arguments of each block
     * get the same section title string.
     */
    private fun getSections(): ArrayList<InputItemBlock> {
        return arrayListOf(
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
            )
        )
    }

    fun bind() {
        // Sections come in the order payer, recipient, details, matching HEADER_PAYER,
        // HEADER_RECIPIENT and HEADER_DETAILS as list positions.
        itemsForm = getSections()
        // The setters below find fields by id in items, so items holds only the fields of the
        // current itemsForm.
        items.clear()
        items.addAll(itemsForm.flatMap { it.items })
    }

    fun setAccount(accountNumber: String?) {
        items.getInputListItem(SBP_ITEM_ID_PAYER_ACCOUNT).also {
            // Matches against ids from setAccountList; with duplicate ids the last match wins, and
            // a number with no match sets the selection to null.
            it.selectedVariant = it.list.findLast { m -> m.id == accountNumber }
        }
    }

    fun setCompany(companyId: String) {
        // Entry ids are companyId converted to a string in setCompanies, so companyId must use the
        // same text form to match.
        items.getInputListItem(SBP_ITEM_ID_PAYER_NAME).also {
            it.selectedVariant = it.list.findLast { m -> m.id == companyId }
        }
    }

    private fun getItemPayerName(): ListInputItem {
        return ListInputItem(SBP_ITEM_ID_PAYER_NAME).apply {
            title = context.getString(R.string.payment_sbp_payer_name)
            withSearch = true
        }
    }

    private fun getItemPayerAccount(): ListInputItem {
        return ListInputItem(SBP_ITEM_ID_PAYER_ACCOUNT).apply {
            title = context.getString(R.string.payment_sbp_payer_account)
            withSearch = true
        }
    }

    fun setErrorCompanies(message: String) {
        items.getInputListItem(SBP_ITEM_ID_PAYER_NAME).error = message
    }

    fun setCompanies(companies: List<CompanyData>) {
        items.getInputListItem(SBP_ITEM_ID_PAYER_NAME).also {
            // Replaces the whole list: the id is the company id as text, then the base name, then
            // the tax number formatted through company_inn_format.
            it.list = companies.map { m ->
                ListItem(
                    m.companyId.toString(),
                    m.baseName,
                    context.getString(R.string.company_inn_format, m.baseTin)
                )
            }
        }
    }

    fun setAccountList(accounts: List<Account>) {
        items.getInputListItem(SBP_ITEM_ID_PAYER_ACCOUNT).also {
            // An account with a null number gets an empty id, so setAccount(null) can never select
            // it.
            it.list = accounts.map { m ->
                ListItem(m.number ?: "", m.number.toMaskedAccount(), m.getFullSum())
            }
        }
    }

    fun setCompanyOnChangeItemListener(listener: (ListItem) -> Unit) {
        items.getInputListItem(SBP_ITEM_ID_PAYER_NAME).also {
            // The listener is attached to the current field object only; a later bind() creates a
            // new field without it, so it has to be set again.
            it.setOnChangeItemListener(listener)
        }
    }



    //region PaymentRecipient
    private fun getItemRecipientFio(): CommonInputItem {
        return CommonInputItem(SBP_ITEM_ID_RECIPIENT_FIO).apply {
            title = context.getString(R.string.payment_sbp_recipient_fio)
        }
    }

    private fun getItemRecipientPhone(): PhoneInputItem {
        return PhoneInputItem(SBP_ITEM_ID_RECIPIENT_PHONE).apply {
            title = context.getString(R.string.payment_sbp_recipient_phone)
            isShowKeyboard = true
        }
    }

    private fun getItemRecipientBank(): ListInputItem {
        return ListInputItem(SBP_ITEM_ID_RECIPIENT_BANK).apply {
            title = context.getString(R.string.payment_sbp_recipient_bank)
            withSearch = true
        }
    }

    fun setBanksList(banks: List<BankDetails>) {
        items.getInputListItem(SBP_ITEM_ID_RECIPIENT_BANK).also {
            // Bank entries get only an id and a name, with no third text as company and account
            // entries have.
            it.list = banks.map { m ->
                ListItem(m.id, m.name)
            }
        }
    }

    //region PayDetails
    private fun getItemDetailsSum(): SumInputItem {
        return SumInputItem(SBP_ITEM_ID_DETAILS_SUM).apply {
            title = context.getString(R.string.payment_sbp_details_sum)
            // The icon comes from the input_master_new module's resources, not from this module's
            // R.
            image = ru.cyritec.input_master_new.R.drawable.ic_currency_rub_round_gray
        }
    }

    private fun getItemDetailsComment(): CommonInputItem {
        return CommonInputItem(SBP_ITEM_ID_DETAILS_COMMENT).apply {
            title = context.getString(R.string.payment_sbp_details_comment)
            description = context.getString(R.string.payment_sbp_details_comment_dec)
            visibleRollUp = false
        }
    }

}
