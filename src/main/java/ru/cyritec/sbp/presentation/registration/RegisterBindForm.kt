/*
 * Builds and validates the input form for registering a trade point, as two blocks: a company
 * item, then account, name, address, MCC and phone items. Each bind method rebuilds both blocks
 * into itemsForm and flattens them into items, whose order is the move-to-next order. The item
 * builders read selectedCompany, selectedAccount, isAddTspMode and mccCodes when they run, so
 * these must be set before the blocks are built. bind and bindNoAccounts then write the values
 * stored in itemsValues back onto the items by id. checkInputItems marks every empty or invalid
 * item with an error text.
 */
package ru.cyritec.sbp.presentation.registration

import android.content.Context
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.input_items.getInputItem
import ru.cyritec.input_master_new.master.input_items.replaceItem
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.phone.PhoneInputItem
import ru.cyritec.sbp.R
import ru.cyritec.sbp.data.service.response.registration.Document
import ru.cyritec.sbp.domain.entity.Mcc

class RegisterBindForm(private val context: Context) {

    /**
     * Flat view of every item in itemsForm, block by block, rebuilt by each bind call; onNextItem
     * walks this order.
     */
    var items: List<IInputItem> = arrayListOf()
    var itemsForm = arrayListOf<InputItemBlock>()
    /**
     * Read only while the blocks are built, so codes assigned after a bind call reach the MCC list
     * only on the next bind.
     */
    var mccCodes: List<Mcc> = emptyList()

    private var selectedCompany: CompanyData? = null
    private var selectedAccount: Account? = null
    private var isAddTspMode: Boolean = false
    private var itemsValues: Map<String, String> = hashMapOf()

    /**
     * A passed companyName comes from a claim and makes the item read-only; the value "NaN" also
     * hides it. The chevron is shown only when CompanyStorage reports several companies, and
     * isNoAccounts puts the no-accounts error on the item.
     */
    private fun getItemCompany(companyName: String? = null, isNoAccounts: Boolean = false): CommonInputItem {
        return CommonInputItem(ID_ITEM_COMPANY).apply {
            title = context.getString(R.string.filters_company_title)
            enabled = companyName == null
            image = if (CompanyStorage.isMulti()) R.drawable.ic_chevron_down_24dp else null
            value = companyName ?: selectedCompany?.baseName ?: ""
            isVisible = companyName != "NaN"
            error = if (isNoAccounts) context.getString(R.string.error_no_accounts_for_company) else ""
        }
    }

    /**
     * Uses the claim address when given and locks the item; otherwise it starts from the selected
     * company's registered address and stays editable. isAddTspMode picks the title.
     */
    private fun getItemAddress(address: String? = null): DynamicListInputItem {
        return DynamicListInputItem(ID_ITEM_ADDRESS).apply {
            title = if (isAddTspMode) context.getString(
                R.string.title_address
            ) else context.getString(R.string.title_address_tsp
            )
            value = address ?: selectedCompany?.registeredAddress ?: ""
            enabled = address == null
        }
    }

    /**
     * Each MCC becomes one searchable list entry built from its code and name. A name from a claim
     * fills the item and locks it.
     */
    private fun getItemMCC(mccCodes: List<Mcc>, mccName: String? = null): ListInputItem {
        return ListInputItem(ID_ITEM_MCC).apply {
            title = context.getString(R.string.title_mcc)
            withSearch = true
            value = mccName ?: ""
            enabled = mccName == null
            list = mccCodes.map { mcc ->
                ListItem(mcc.code, mcc.name, mcc.code)
            }
        }
    }

    /**
     * The later enabled assignment decides, so the item is editable only when no name is passed.
     * Otherwise it starts from the selected company's base name.
     */
    private fun getItemName(name: String? = null): CommonInputItem {
        return CommonInputItem(ID_ITEM_NAME).apply {
            title = if (isAddTspMode) context.getString(
                R.string.title_name
            ) else context.getString(R.string.title_name_tsp
            )
            description = context.getString(R.string.descriptions_name)
            visibleRollUp = false
            enabled = true
            value = name ?: selectedCompany?.baseName ?: ""
            enabled = name == null
            clearButton = true
        }
    }

    private fun getItemPhone(phone: String? = null): PhoneInputItem {
        return PhoneInputItem(ID_ITEM_PHONE).apply {
            title = context.getString(R.string.title_phone)
            isShowKeyboard = true
            value = phone ?: ""
            enabled = phone == null
        }
    }

    /**
     * Shown, with a chevron, only when no account was preselected. If masking the passed account
     * gives an empty string, the selected account's number is masked instead.
     */
    private fun getItemAccount(account: String? = null): CommonInputItem {
        return CommonInputItem(ID_ITEM_ACCOUNT).apply {
            title = context.getString(R.string.title_account)
            enabled = true
            image = if (selectedAccount == null) R.drawable.ic_chevron_down_24dp else null
            value = account.toMaskedAccount().ifEmpty { selectedAccount?.number.toMaskedAccount() }
            enabled = account == null
            isVisible = selectedAccount == null
        }
    }

    /**
     * The list order here sets the move-to-next order. With no claim, every item is editable and
     * gets its start value from the current selection.
     */
    private fun getTspSection(claimDocument: Document? = null): ArrayList<IInputItem> {
        return arrayListOf(
            getItemAccount(claimDocument?.account),
            getItemName(claimDocument?.brandName),
            getItemAddress(claimDocument?.actualAddress),
            getItemMCC(mccCodes, claimDocument?.mcc?.rusName),
            getItemPhone(claimDocument?.contactPhoneNumber)
        )
    }

    /**
     * A claim without a name passes "NaN", which hides the company item and leaves only the trade
     * point block visible.
     */
    private fun getClaimSections(claimDocument: Document): ArrayList<InputItemBlock> {
        val sections = arrayListOf<InputItemBlock>()
        sections.add(
            InputItemBlock(
                "", "",
                items = arrayListOf(getItemCompany(claimDocument.name ?: "NaN"))
            )
        )
        sections.add(
            InputItemBlock(
                "", "",
                items = getTspSection(claimDocument)
            )
        )
        return sections
    }

    private fun getSections(isNoAccounts: Boolean = false): ArrayList<InputItemBlock> {
        val sections = arrayListOf<InputItemBlock>()
        sections.add(
            InputItemBlock(
                "", "",
                items = arrayListOf(getItemCompany(null, isNoAccounts))
            )
        )
        sections.add(
            InputItemBlock(
                "", "",
                items = getTspSection()
            )
        )
        return sections
    }

    /**
     * Does not reset the selection or reapply itemsValues, so fields missing from the claim fall
     * back to whatever company and account an earlier bind call left.
     */
    fun bindClaim(claimDocument: Document) {
        itemsForm = getClaimSections(claimDocument)
        items = itemsForm.flatMap { form -> form.items }
    }

    /**
     * The fields are assigned before getSections because the item builders read them while
     * building.
     */
    fun bind(
        selectedCompany: CompanyData? = null,
        selectedAccount: Account? = null,
        isAddTspMode: Boolean = false,
    ) {
        this.isAddTspMode = isAddTspMode
        this.selectedCompany = selectedCompany
        this.selectedAccount = selectedAccount
        itemsForm = getSections()
        items = itemsForm.flatMap { form -> form.items }
        setValues(itemsValues)
    }

    /**
     * Keeps selectedAccount and isAddTspMode from the last bind call and only swaps the company,
     * adding the no-accounts error to the company item.
     */
    fun bindNoAccounts(selectedCompany: CompanyData?) {
        this.selectedCompany = selectedCompany
        itemsForm = getSections(true)
        items = itemsForm.flatMap { form -> form.items }
        setValues(itemsValues)
    }

    /**
     * Visits every item in every block, hidden ones included, without stopping at the first
     * failure, so all errors are shown at once. Error texts are only set here, never cleared.
     */
    fun checkInputItems(): Boolean {
        var isValid = true
        itemsForm.forEach { inputSection ->
            inputSection.items.forEach { item ->
                when (item.id) {
                    ID_ITEM_PHONE -> (item as PhoneInputItem).run {
                        // For example, a value of 10 characters from getInputItemValueOriginal
                        // fails; a blank field gets the required message and a partly filled one
                        // gets the invalid-value message.
                        if ((getInputItemValueOriginal().length < 11)) {
                            error = if (item.value.isBlank()) {
                                "Поле обязательно для заполнения."
                            } else {
                                "Неверное значение поля, проверьте данные."
                            }
                            isValid = false
                        }
                    }

                    ID_ITEM_MCC -> (item as ListInputItem).run {
                        if (selectedVariant == null) {
                            error = "Поле обязательно для заполнения."
                            isValid = false
                        }
                    }

                    ID_ITEM_ADDRESS -> (item as DynamicListInputItem).run {
                        // Passes when a variant was picked from the list or any text was typed.
                        if (selectedVariant == null && item.value.isEmpty()) {
                            error = "Поле обязательно для заполнения."
                            isValid = false
                        }
                    }

                    else -> if (item.value.isEmpty()) {
                        (item as? CommonInputItem)?.error = "Поле обязательно для заполнения."
                        isValid = false
                    }
                }
            }
        }
        return isValid
    }

    /**
     * An item missing from items gives index -1, so the first item becomes current; the last item
     * has no next item and nothing happens.
     */
    fun onNextItem(item: IInputItem) {
        val index = items.indexOf(item)
        items.getOrNull(index + 1)?.let { nextItem -> onCurrentItem(nextItem) }
    }

    fun onCurrentItem(item: IInputItem) {
    }

    /**
     * Для случая, когда закрыть форму
     */
    fun onClose() {
        // Writes each item back into items under its own id, fetching the phone item again by id
        // first.
        for (item in items) {
            when (item.id) {
                ID_ITEM_PHONE -> {
                    val phoneItem = items.getInputItem(ID_ITEM_PHONE) as PhoneInputItem
                    phoneItem.getInputItemValue()
                    items.replaceItem(ID_ITEM_PHONE, phoneItem)
                }

                else -> items.replaceItem(item.id, item)
            }
        }
    }

    /**
     * Only the phone item is adjusted: its stored value is reformatted with toRussianPhone,
     * overwriting the raw value setValues just assigned.
     */
    private fun rebuildItem(item: IInputItem) {
        when (item.id) {
            ID_ITEM_PHONE -> (item as PhoneInputItem).apply {
                itemsValues[ID_ITEM_PHONE]?.toRussianPhone()?.let { value = it }
            }
        }
    }

    /**
     * For each stored id, every block is searched; a matching item gets the value, is adjusted by
     * rebuildItem and is put back under that id. Ids with no matching item are skipped.
     */
    private fun setValues(values: Map<String, String>) {
        for (entry in values) {
            itemsForm.forEachIndexed { index, inputItemSection ->
                val item = inputItemSection.items.find { it.id == entry.key }?.apply {
                    this.value = entry.value
                }

                item?.let { newItem ->
                    rebuildItem(newItem)
                    itemsForm[index].items.replaceItem(entry.key, newItem)
                }
            }
        }
    }

    /**
     * These ids identify the items in the blocks and are the keys setValues matches in
     * itemsValues.
     */
    companion object {
        const val ID_ITEM_ACCOUNT = "accountInputItem"
        const val ID_ITEM_COMPANY = "companyInputItem"
        const val ID_ITEM_NAME = "brandName"
        const val ID_ITEM_ADDRESS = "actualAddress"
        const val ID_ITEM_MCC = "mccInputItem"
        const val ID_ITEM_PHONE = "phoneInputItem"
    }
}
