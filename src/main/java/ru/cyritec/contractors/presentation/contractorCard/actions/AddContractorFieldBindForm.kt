/*
 * Builds and validates an input form for attaching either a bank account (account number plus bank
 * picked by BIC) or a contact (name, job title, phone, email) to a contractor. When a record is
 * being edited, its values prefill the fields. bind must run first. It stores the mode and the
 * records being edited, builds the sections, flattens their items into `items`, and reapplies any
 * saved values. checkInputItems then walks the sections and marks each failing field with an
 * error. onClose trims every value in place.
 */
package ru.cyritec.contractors.presentation.contractorCard.actions

import android.content.Context
import android.text.InputType
import android.util.Patterns
import ru.cyritec.base.components.decodo.InputItemFactory
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base.util.toRussianPhone
import ru.cyritec.contractors.R
import ru.cyritec.contractors.data.api.model.ContractorAccount
import ru.cyritec.contractors.data.api.model.ContractorContacts
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.bik.BikInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.masked.MaskedInputItem
import ru.cyritec.input_master_new.master.input_items.phone.PhoneInputItem
import ru.cyritec.input_master_new.master.input_items.replaceItem

class AddContractorFieldBindForm(private val context: Context) {

    companion object {
        const val ID_ITEM_ACCOUNT = "accountNumber"
        const val ID_ITEM_BANK = "accountBank"

        const val ID_ITEM_FIO = "contactFio"
        const val ID_ITEM_JOB_TITLE = "contactJobTitle"
        const val ID_ITEM_PHONE = "contactPhone"
        const val ID_ITEM_EMAIL = "contactEmail"
    }

    /**
     * Sections of the current form; `items` holds the same item objects flattened, and bind
     * replaces both.
     */
    var itemsForm = ArrayList<InputItemBlock>()

    var items: List<IInputItem> = ArrayList()

    // first - item id, second - item value
    private val itemsValues = HashMap<String, String>()

    /**
     * Copied into the bank item only when bind builds the form, so it must be set before bind.
     */
    var banksList: List<BankData> = emptyList()

    private var bindType = BindType.NONE

    /**
     * A null record means a new entry, and its fields start empty.
     */
    private var editAccount: ContractorAccount? = null
    private var editContact: ContractorContacts? = null

    private fun getAccountSection(): ArrayList<IInputItem> {
        return arrayListOf(
            getItemAccount(),
            getItemBank()
        )
    }

    private fun getContactSection(): ArrayList<IInputItem> {
        return arrayListOf(
            getItemFIO(),
            getItemJobTitle(),
            getItemPhone(),
            getItemEmail()
        )
    }

    private fun getItemPhone(): PhoneInputItem {
        val item = PhoneInputItem(ID_ITEM_PHONE)
        item.title = context.getString(R.string.contractor_phone)
        item.isShowKeyboard = true
        item.enabled = true

        // Formatted by toRussianPhone; the field is empty when there is no contact or no phone.
        val toVal = editContact?.phone?.toRussianPhone() ?: ""
        item.value = toVal
        return item
    }

    private fun getItemAccount(): MaskedInputItem {
        val item = MaskedInputItem(ID_ITEM_ACCOUNT)
        item.title = context.getString(R.string.contractor_account)
        item.enabled = true
        item.clearButton = true
        item.inputType = InputType.TYPE_CLASS_PHONE
        item.maskSlots = InputItemFactory.ACCOUNT_MASK
        item.strip = false
        item.value = editAccount?.number.toMaskedAccount()
        // The length limit equals the number of mask slots, so a full masked number fits exactly.
        item.checkOptions.add(BaseCheckOption().also {
            it.maxLength = InputItemFactory.ACCOUNT_MASK.size
        })

        return item
    }

    private fun getItemBank(): BikInputItem {
        val item = BikInputItem(ID_ITEM_BANK)
        item.title = context.getString(R.string.contractor_bank)
        item.enabled = true
        item.clearButton = true
        item.banks = banksList
        // Takes the first bank whose BIC equals the edited account's bic; with no match
        // selectedVariant stays null. The ListItem uses the BIC as its first and third value and
        // the bank name as its second.
        item.selectedVariant = item.banks.find { it.bankBicCode == editAccount?.bic }
            ?.let { ListItem(it.bankBicCode, it.bankName, it.bankBicCode) }
        return item
    }

    private fun getItemEmail(): CommonInputItem {
        val item = CommonInputItem(ID_ITEM_EMAIL)
        item.title = context.getString(R.string.contractor_email)
        item.enabled = true
        item.clearButton = true
        val toVal = editContact?.email ?: ""
        item.value = toVal
        return item
    }

    private fun getItemFIO(): CommonInputItem {
        val item = CommonInputItem(ID_ITEM_FIO)
        item.title = context.getString(R.string.contractor_fio)
        item.enabled = true
        item.clearButton = true
        item.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_WORDS
        val toVal = editContact?.name ?: ""
        item.value = toVal

        return item
    }

    private fun getItemJobTitle(): CommonInputItem {
        val item = CommonInputItem(ID_ITEM_JOB_TITLE)
        item.title = context.getString(R.string.contractor_job_title)
        item.enabled = true
        item.clearButton = true
        item.inputType = InputType.TYPE_CLASS_TEXT or InputType.TYPE_TEXT_FLAG_CAP_SENTENCES
        val toVal = editContact?.jobTitle ?: ""
        item.value = toVal

        return item
    }

    /**
     * Each mode gives one untitled block. NONE gives an empty list, so `items` is empty and
     * checkInputItems returns true.
     */
    private fun getSections(bindType: BindType): ArrayList<InputItemBlock> {
        val sections = ArrayList<InputItemBlock>()

        when (bindType) {
            BindType.ACCOUNT -> {

                sections.add(
                    InputItemBlock(
                        "",
                        "",
                        items = getAccountSection()
                    )
                )
            }

            BindType.CONTACT -> {

                sections.add(
                    InputItemBlock(
                        "",
                        "",
                        items = getContactSection()
                    )
                )
            }

            BindType.NONE -> {}
        }

        return sections
    }

    /**
     * For each id/value pair, every section is searched for the item with that id. The value is
     * set and the item is put back into its section; ids that no section has are ignored.
     */
    private fun setValues(items: Map<String, String>) {
        for (i in items) {
            itemsForm.forEachIndexed { index, item ->
                // find input item
                val inputItem: IInputItem? = item.items.find { inputItem -> inputItem.id == i.key }

                // set value
                inputItem?.let {
                    inputItem.value = i.value
                }

                // rebuild item
                inputItem?.let {
                    rebuildItem(inputItem)
                    itemsForm[index].items.replaceItem(i.key, inputItem)
                }
            }
        }
    }

    private fun rebuildItem(item: IInputItem) {}

    /**
     * The fields must be assigned before getSections, because the item builders read editAccount,
     * editContact and banksList.
     */
    fun bind(
        bindType: BindType,
        editAccount: ContractorAccount? = null,
        editContact: ContractorContacts? = null
    ) {

        this.bindType = bindType
        this.editAccount = editAccount
        this.editContact = editContact

        itemsForm = getSections(bindType)

        items = arrayListOf<IInputItem>().also {
            itemsForm.forEach { section ->
                it.addAll(section.items)
            }
        }
        setValues(itemsValues)
    }

    /**
     * Checks every item without stopping at the first failure, so each invalid field gets its own
     * error. Items skipped with return@forEach leave status unchanged, so they count as passing.
     */
    fun checkInputItems(): Boolean {
        var status = true

        // check all input items
        itemsForm.forEach { section ->

            section.items.forEach { item ->

                val isSuccessCheck = when (item.id) {

                    // Name and job title are optional and always pass.
                    ID_ITEM_FIO -> {
                        true
                    }

                    ID_ITEM_JOB_TITLE -> {
                        true
                    }

                    ID_ITEM_BANK -> {

                        // The bank only matters in account mode.
                        if (bindType == BindType.CONTACT) {
                            return@forEach
                        }

                        // The bank fails only when no variant is selected and no text was typed.
                        if ((item as BikInputItem).selectedVariant == null && item.value.isEmpty()) {
                            item.error = context.getString(R.string.required_field)

                            false
                        } else {
                            true
                        }
                    }

                    // The phone is optional. A blank original value is skipped, and otherwise it
                    // must be at least 11 characters long: 11 passes, and 10 fails with the
                    // invalid-value error.
                    ID_ITEM_PHONE -> {
                        if (bindType == BindType.ACCOUNT) {
                            return@forEach
                        }

                        if ((item as PhoneInputItem).getInputItemValueOriginal().isBlank()) {
                            return@forEach
                        }

                        if (item.getInputItemValueOriginal().length >= 11) {
                            true
                        } else if (item.value.isBlank()) {
                            item.error = context.getString(R.string.required_field)

                            false
                        } else {
                            item.error =
                                context.getString(R.string.invalid_field_value)

                            false
                        }
                    }

                    // The email is optional and skipped when blank; in contact mode any other
                    // value must match Android's Patterns.EMAIL_ADDRESS.
                    ID_ITEM_EMAIL -> {
                        if (bindType == BindType.ACCOUNT ||
                            item.value.isBlank()
                        ) {
                            return@forEach
                        }

                        if (Patterns.EMAIL_ADDRESS.matcher((item as CommonInputItem).value).matches()) {
                            true
                        } else if (item.value.isBlank()) {
                            item.error = context.getString(R.string.required_field)

                            false
                        } else {
                            item.error =
                                context.getString(R.string.invalid_field_value)

                            false
                        }
                    }

                    else -> {
                        // Here this covers the account number: an enabled item must be non-empty,
                        // and disabled items pass.
                        if (item.isEnabled()) {
                            if (item.value.isNotEmpty()) {
                                true
                            } else {
                                // The error text is set only on CommonInputItem instances; the
                                // result is false either way.
                                if (item is CommonInputItem) {
                                    item.error =
                                        context.getString(R.string.invalid_field_value)
                                }

                                false
                            }

                        } else {
                            true
                        }
                    }
                }

                // The check runs before the AND, so a field's error is set even when an earlier
                // field has already failed.
                status = status && isSuccessCheck
            }
        }

        return status
    }

    /**
     * Strips leading and trailing whitespace from every value and puts each item back into `items`
     * under its id.
     */
    fun onClose() {
        items.forEach { item ->

            when (item.id) {
            }

            item.value = item.value.trim()
            items.replaceItem(item.id, item)
        }
    }

    /**
     * Chooses which section bind builds: ACCOUNT gives account and bank, CONTACT gives the four
     * contact fields, and NONE gives nothing.
     */
    enum class BindType {
        ACCOUNT,
        CONTACT,
        NONE
    }
}
