/*
 * Builds and validates the input-master form used to create a new contractor or edit an existing
 * one. The form is built by bind: a null contractor gives the four creation blocks, and a non-null
 * contractor gives two editing blocks prefilled from that contractor. Items are found by the
 * string ids in the companion object, and those ids link the builders, the residence toggle,
 * validation and onClose. The flat items list and the itemsForm blocks hold the same item objects,
 * so a change made through one shows in the other. Set banksList before bind, and call bind before
 * checkInputItems or onClose, because both lists start empty.
 */
package ru.cyritec.contractors.presentation.creation

import android.content.Context
import android.text.InputType
import android.util.Patterns
import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.contractors.R
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.input_items.account.AccountInputItem
import ru.cyritec.input_master_new.master.input_items.base.BaseCheckOption
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.bik.BikInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.info.InfoInputItem
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.phone.PhoneInputItem
import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem
import ru.cyritec.input_master_new.master.input_items.replaceItem

class CreateContractorBindForm(private val context: Context) {

    /**
     * Every item from all blocks, in block order, rebuilt by each bind; onResidenceChanged,
     * onClose and isNeedShowHint look items up here by id.
     */
    var items: List<IInputItem> = arrayListOf()
    /**
     * Blocks shown as form sections; checkInputItems walks these rather than the flat list.
     */
    var itemsForm = arrayListOf<InputItemBlock>()
    /**
     * Null means creation mode; non-null means editing mode and is the source of every prefilled
     * value.
     */
    private var contractor: Contractor? = null
    private var itemsValues: Map<String, String> = hashMapOf()
    /**
     * Copied into the bank item when it is built, so assigning a new list after bind does not
     * reach the existing bank item.
     */
    var banksList: List<BankData> = emptyList()
    /**
     * External listener fired after the foreign fields have been updated. Inside getItemResidence,
     * the call with a Boolean argument resolves to the private function of the same name, because
     * this property takes no parameters.
     */
    var onResidenceChanged: (() -> Unit)? = null

    /**
     * Throws away the previous items and their entered values and builds fresh ones; for example
     * bind(null) yields four blocks and bind(contractor) yields two.
     */
    fun bind(contractor: Contractor?) {
        this.contractor = contractor
        // Mode depends only on whether a contractor was passed, not on any of its fields.
        this.itemsForm = if (isEditing())
            getEditingSections()
        else
            getSections()
        // flatMap copies item references, not items, which is why both lists share state.
        this.items =
            this.itemsForm.flatMap { it.items }
        setValues(itemsValues)
    }

    fun isEditing(): Boolean {
        return contractor != null
    }

    /**
     * Creation order is information, account, contacts, address; the residence radio in the first
     * block drives the foreign fields in the last block.
     */
    private fun getSections(): ArrayList<InputItemBlock> {
        val listSection = arrayListOf<InputItemBlock>()
        listSection.add(
            InputItemBlock(
                titleInMaster = context.getString(R.string.form_block_information_short),
                titleInDocument = context.getString(R.string.form_block_information),
                items = getBasicInfoSection()
            )
        )
        listSection.add(
            InputItemBlock(
                titleInMaster = context.getString(R.string.contractor_account),
                titleInDocument = context.getString(R.string.contractor_account),
                items = getAccountSection()
            )
        )
        listSection.add(
            InputItemBlock(
                titleInMaster = context.getString(R.string.contractor_contacts),
                titleInDocument = context.getString(R.string.contractor_contacts),
                items = getContactsSection()
            )
        )
        listSection.add(
            InputItemBlock(
                titleInMaster = context.getString(R.string.contractor_address),
                titleInDocument = context.getString(R.string.contractor_address),
                items = getAddressSection()
            )
        )
        return listSection
    }

    /**
     * Editing has no account or contact blocks, so the bank, email and phone checks never run in
     * this mode.
     */
    private fun getEditingSections(): ArrayList<InputItemBlock> {
        val listSection = arrayListOf<InputItemBlock>()
        listSection.add(
            InputItemBlock(
                titleInMaster = context.getString(R.string.form_block_information_short),
                titleInDocument = context.getString(R.string.form_block_information),
                items = getRequisitesSection()
            )
        )
        listSection.add(
            InputItemBlock(
                titleInMaster = context.getString(R.string.contractor_address),
                titleInDocument = context.getString(R.string.contractor_address),
                items = getEditingAddressSection()
            )
        )
        return listSection
    }

    /**
     * Editing uses getItemTinRaw and getItemFullName, which reuse ID_ITEM_TIN and ID_ITEM_NAME, so
     * validation and lookups treat them like the creation items.
     */
    private fun getRequisitesSection(): ArrayList<IInputItem> {
        val sectionItems = arrayListOf<IInputItem>()
        sectionItems.add(getItemShortName())
        sectionItems.add(getItemFullName())
        // True only for an explicit false: a contractor whose isResident is null gets no
        // foreign-name field.
        if (contractor != null && contractor?.isResident == false) {
            sectionItems.add(getItemForeignName())
        }
        sectionItems.add(getItemTinRaw())
        sectionItems.add(getItemRVC())
        sectionItems.add(getItemOGRN())
        return sectionItems
    }

    /**
     * Editing has no residence radio, so the foreign fields are fixed at build time: enabled and
     * visible only for a contractor whose isResident is false.
     */
    private fun getEditingAddressSection(): ArrayList<IInputItem> {
        val sectionItems = arrayListOf<IInputItem>()
        sectionItems.add(getItemAddress())
        sectionItems.add(getItemAddressPostal())
        sectionItems.add(getItemForeignAddress(contractor != null && contractor?.isResident == false))
        sectionItems.add(getItemForeignCity(contractor != null && contractor?.isResident == false))
        return sectionItems
    }

    /**
     * Foreign fields use the default false, so they start disabled and hidden until the residence
     * radio selects the non-resident variant.
     */
    private fun getAddressSection(): ArrayList<IInputItem> {
        val sectionItems = arrayListOf<IInputItem>()
        sectionItems.add(getItemAddress())
        sectionItems.add(getItemForeignAddress())
        sectionItems.add(getItemForeignCity())
        return sectionItems
    }

    private fun getContactsSection(): ArrayList<IInputItem> {
        return arrayListOf(
            getItemFIO(),
            getItemJobTitle(),
            getItemPhone(),
            getItemEmail()
        )
    }

    private fun getAccountSection(): ArrayList<IInputItem> {
        return arrayListOf(
            getItemAccount(),
            getItemBank()
        )
    }

    private fun getBasicInfoSection(): ArrayList<IInputItem> {
        return arrayListOf(
            getItemInfo(),
            getItemResidence(),
            getItemName(),
            getItemTin(),
            getItemRVC()
        )
    }

    /**
     * Variant 0 means resident and 1 means non-resident. In creation mode selectVariant keeps the
     * item's default, and the foreign fields stay hidden until the callback fires.
     */
    private fun getItemResidence(): RadioInputItem {
        val residence = RadioInputItem(ID_ITEM_RESIDENCE).apply {
            firstVariant = R.string.item_resident_positive_text
            secondVariant = R.string.item_resident_negative_text
            dividerVisible = false
            // selectVariant is read when the callback runs, so it reflects the variant just
            // chosen.
            onChangeCallback = {
                onResidenceChanged(selectVariant == 0)
            }
            // A contractor with isResident null or false gets variant 1.
            if (contractor != null) selectVariant = if (contractor?.isResident == true) 0 else 1
        }
        return residence
    }

    /**
     * Works only after bind, since it searches items. Resident hides, disables and clears the
     * foreign address and city; non-resident enables and shows them and keeps their values. Items
     * that are not CommonInputItem are skipped.
     */
    private fun onResidenceChanged(isResident: Boolean) {
        items.find { it.id == ID_ITEM_FOREIGN_ADDRESS }?.let { item ->
            if (item is CommonInputItem){
                item.enabled = !isResident
                item.isVisible = !isResident
                // Clearing keeps text typed while the contractor was non-resident from staying in
                // a field that is now hidden.
                if (isResident) {
                    item.value = ""
                }
            }
        }
        items.find { it.id == ID_ITEM_FOREIGN_CITY }?.let { item ->
            if (item is CommonInputItem) {
                item.enabled = !isResident
                item.isVisible = !isResident
                if (isResident) {
                    item.value = ""
                }
            }
        }
        // Non-residents get the roll-up on the legal address; residents lose it.
        items.find { it.id == ID_ITEM_ADDRESS_LEGAL }?.let { item ->
            if (item is CommonInputItem) {
                item.visibleRollUp = !isResident
            }
        }
        // Runs last so the listener sees the foreign fields already updated.
        onResidenceChanged?.invoke()
    }

    /**
     * Free-text input capped at 9 characters by the check option; it is used in both modes and
     * prefilled only when editing.
     */
    private fun getItemRVC(): CommonInputItem {
        val rvc = CommonInputItem(ID_ITEM_RVC).apply {
            title = context.getString(R.string.contractor_kpp)
            enabled = true
            clearButton = true
            inputType = InputType.TYPE_CLASS_TEXT
            checkOptions.add(BaseCheckOption().apply {
                maxLength = 9
            })
            if (contractor != null) value = contractor?.rvc ?: ""
        }
        return rvc
    }

    /**
     * Numeric input capped at 13 characters; it appears only in the editing requisites block.
     */
    private fun getItemOGRN(): CommonInputItem {
        val ogrn = CommonInputItem(ID_ITEM_OGRN).apply {
            title = context.getString(R.string.contractor_ogrn)
            enabled = true
            clearButton = true
            inputType = InputType.TYPE_CLASS_NUMBER
            checkOptions.add(BaseCheckOption().apply {
                maxLength = 13
            })
        }
        return ogrn
    }

    /**
     * The roll-up starts shown when editing and hidden when creating; in creation mode only a
     * non-resident choice turns it on.
     */
    private fun getItemAddress(): CommonInputItem {
        val address = CommonInputItem(ID_ITEM_ADDRESS_LEGAL).apply {
            title = context.getString(R.string.contractor_ul_address)
            enabled = true
            visibleRollUp = isEditing()
            if (contractor != null) value = contractor?.addressLegal ?: ""
        }
        return address
    }

    /**
     * The roll-up is shown only for an existing contractor whose isResident is false.
     */
    private fun getItemAddressPostal(): CommonInputItem {
        val address = CommonInputItem(ID_ITEM_ADDRESS_POSTAL).apply {
            title = context.getString(R.string.contractor_post_address)
            enabled = true
            visibleRollUp = contractor != null && contractor?.isResident == false
            if (contractor != null) value = contractor?.addressPostal ?: ""
        }
        return address
    }

    /**
     * One flag sets both enabled and visibility, so the field is either fully active or fully
     * hidden; the value is still prefilled when hidden.
     */
    private fun getItemForeignAddress(enabled: Boolean = false): CommonInputItem {
        val address = CommonInputItem(ID_ITEM_FOREIGN_ADDRESS).apply {
            title = context.getString(R.string.contractor_foreign_address)
            this.enabled = enabled
            isVisible = enabled
            if (contractor != null) value = contractor?.englishAddress ?: ""
        }
        return address
    }

    private fun getItemForeignCity(enabled: Boolean = false): CommonInputItem {
        val city = CommonInputItem(ID_ITEM_FOREIGN_CITY).apply {
            title = context.getString(R.string.contractor_foreign_city)
            this.enabled = enabled
            isVisible = enabled
            if (contractor != null) value = contractor?.englishCity ?: ""
        }
        return city
    }

    /**
     * Email, phone, job title and contact name are all prefilled from the first contact only; no
     * contacts gives an empty string.
     */
    private fun getItemEmail(): CommonInputItem {
        val email = CommonInputItem(ID_ITEM_EMAIL).apply {
            title = context.getString(R.string.contractor_email)
            enabled = true
            clearButton = true
            if (contractor != null) value = contractor?.contacts?.firstOrNull()?.email ?: ""
        }
        return email
    }

    /**
     * isShowKeyboard asks the phone item to open the keyboard; validation reads
     * getInputItemValueOriginal rather than value.
     */
    private fun getItemPhone(): PhoneInputItem {
        val phone = PhoneInputItem(ID_ITEM_PHONE).apply {
            title = context.getString(R.string.contractor_phone)
            isShowKeyboard = true
            enabled = true
            if (contractor != null) value = contractor?.contacts?.firstOrNull()?.phone ?: ""
        }
        return phone
    }

    private fun getItemJobTitle(): CommonInputItem {
        val jobTitle = CommonInputItem(ID_ITEM_JOB_TITLE).apply {
            title = context.getString(R.string.contractor_job_title)
            enabled = true
            clearButton = true
            if (contractor != null) value = contractor?.contacts?.firstOrNull()?.jobTitle ?: ""
        }
        return jobTitle
    }

    private fun getItemFIO(): CommonInputItem {
        val fio = CommonInputItem(ID_ITEM_FIO).apply {
            title = context.getString(R.string.contractor_fio)
            enabled = true
            clearButton = true
            if (contractor != null) value = contractor?.contacts?.firstOrNull()?.name ?: ""
        }
        return fio
    }

    private fun getItemInfo(): InfoInputItem {
        val info = InfoInputItem(ID_ITEM_INFO).apply {
            infoText = context.getString(R.string.contractor_info_hint)
        }
        return info
    }

    /**
     * Prefilled from the first account's number; no accounts gives an empty string.
     */
    private fun getItemAccount(): AccountInputItem {
        val account = AccountInputItem(ID_ITEM_ACCOUNT).apply {
            title = context.getString(R.string.contractor_account)
            enabled = true
            clearButton = true
            if (contractor != null) value = contractor?.accounts?.firstOrNull()?.number ?: ""
        }
        return account
    }

    /**
     * Scans banks linearly for the first entry whose BIC equals the first account's bic and stops
     * there. With no match, selectedVariant stays unset and the bank check then falls back to the
     * typed value.
     */
    private fun getItemBank(): BikInputItem {
        val bank = BikInputItem(ID_ITEM_BANK).apply {
            title = context.getString(R.string.contractor_bank)
            enabled = true
            clearButton = true
            banks = banksList
            if (contractor != null) {
                for (i in banks) {
                    if (i.bankBicCode == contractor?.accounts?.firstOrNull()?.bic) {
                        // The BIC serves as both the list item id and its description, with the
                        // bank name as the title.
                        selectedVariant = ListItem(
                            id = i.bankBicCode,
                            title = i.bankName,
                            description = i.bankBicCode
                        )
                        break
                    }
                }
            }
        }
        return bank
    }

    /**
     * Creation TIN: numeric, capped at 12 characters, with ignoreCheck set on the option;
     * emptiness is enforced separately in checkInputItems.
     */
    private fun getItemTin(): DynamicListInputItem {
        val tin = DynamicListInputItem(ID_ITEM_TIN).apply {
            title = context.getString(R.string.contractor_tin)
            enabled = true
            clearButton = true
            withSubtitleInMaster = false
            inputType = InputType.TYPE_CLASS_NUMBER
            checkOptions.add(BaseCheckOption().apply {
                maxLength = 12
                ignoreCheck = true
            })
            if (contractor != null) value = contractor?.tin ?: ""
        }
        return tin
    }

    /**
     * Editing TIN: same id and limits as getItemTin, built as a plain CommonInputItem.
     */
    private fun getItemTinRaw(): CommonInputItem {
        val tin = CommonInputItem(ID_ITEM_TIN).apply {
            title = context.getString(R.string.contractor_tin)
            enabled = true
            clearButton = true
            inputType = InputType.TYPE_CLASS_NUMBER
            checkOptions.add(BaseCheckOption().apply {
                maxLength = 12
                ignoreCheck = true
            })
            if (contractor != null) value = contractor?.tin ?: ""
        }
        return tin
    }

    /**
     * Creation name field; its value, together with the TIN, decides whether onClose shows the
     * info hint.
     */
    private fun getItemName(): DynamicListInputItem {
        val name = DynamicListInputItem(ID_ITEM_NAME).apply {
            title = context.getString(R.string.contractor_name)
            visibleRollUp = false
            enabled = true
            clearButton = true
            withSubtitleInMaster = false
            if (contractor != null) value = contractor?.name ?: ""
        }
        return name
    }

    /**
     * Full name shares ID_ITEM_NAME and the contractor's name value, so the same non-empty rule
     * applies.
     */
    private fun getItemFullName(): CommonInputItem {
        val item = CommonInputItem(ID_ITEM_NAME).apply {
            title = context.getString(R.string.contractor_full_name)
            enabled = true
            clearButton = true
            if (contractor != null) value = contractor?.name ?: ""
        }
        return item
    }

    /**
     * Short name comes first in the editing block and must be non-empty to pass validation.
     */
    private fun getItemShortName(): CommonInputItem {
        val item = CommonInputItem(ID_ITEM_SHORT_NAME).apply {
            title = context.getString(R.string.contractor_short_name)
            visibleRollUp = false
            enabled = true
            clearButton = true
            if (contractor != null) value = contractor?.shortName ?: ""
        }
        return item
    }

    /**
     * Built only for non-residents, and any value, including an empty one, passes validation.
     */
    private fun getItemForeignName(): CommonInputItem {
        val item = CommonInputItem(ID_ITEM_FOREIGN_NAME).apply {
            title = context.getString(R.string.contractor_foreign_name)
            enabled = true
            clearButton = true
            if (contractor != null) value = contractor?.englishName ?: ""
        }
        return item
    }

    /**
     * For each key, looks for the item with that id in every block, assigns the value, and puts
     * the item back under that key with replaceItem.
     */
    private fun setValues(setedValues: Map<String, String>) {
        setedValues.forEach { item ->
            itemsForm.forEachIndexed { index, block ->
                val itemForm = block.items.find { it.id == item.key }
                itemForm?.value = item.value
                itemForm?.let {
                    rebuildItem(it)
                    this.itemsForm[index].items.replaceItem(item.key, itemForm)
                }
            }
        }
    }

    private fun rebuildItem(item: IInputItem) {}

    //проверка полей

    fun checkInputItems(): Boolean {
        // The running result is ANDed with each item's verdict after that verdict is computed, so
        // every item is checked and gets its error text even after an earlier failure.
        var result = true
        itemsForm.forEach { block ->
            block.items.forEach { item ->
                val r = when (item.id) {

                    ID_ITEM_INFO -> {
                        true
                    }

                    // Fails only when no bank was picked from the list and nothing was typed
                    // either; either one is enough to pass.
                    ID_ITEM_BANK -> {
                        val thisItem = item as BikInputItem
                        if (thisItem.selectedVariant == null && item.value.isEmpty()) {
                            thisItem.error = context.getString(R.string.required_field)
                            false
                        } else {
                            true
                        }
                    }

                    // Short name, name and TIN fail when empty but set no error text here.
                    ID_ITEM_SHORT_NAME -> {
                        item.value.isNotEmpty()
                    }

                    ID_ITEM_FOREIGN_NAME -> {
                        true
                    }

                    ID_ITEM_NAME -> {
                        item.value.isNotEmpty()
                    }

                    // Email is optional: a blank value passes, and a non-blank one must match
                    // Patterns.EMAIL_ADDRESS or it gets the invalid-value error.
                    ID_ITEM_EMAIL -> {
                        if (!item.value.isBlank()) {
                            (Patterns.EMAIL_ADDRESS.matcher((item as CommonInputItem).value)
                                .matches()).also {
                                if (!it) {
                                    if (item.value.isBlank()) {
                                        (item as? CommonInputItem)?.error =
                                            context.getString(R.string.required_field)
                                    } else
                                        (item as? CommonInputItem)?.error =
                                            context.getString(R.string.invalid_field_value)
                                }
                            }
                        } else
                            true
                    }

                    // Job title, contact name and both addresses are accepted whatever they
                    // contain.
                    ID_ITEM_JOB_TITLE, ID_ITEM_FIO, ID_ITEM_ADDRESS_POSTAL, ID_ITEM_ADDRESS_LEGAL -> {
                        true
                    }

                    // A blank phone passes. Otherwise the original value must be exactly 1
                    // character or at least 11: a length of 1 passes, 7 fails with the
                    // invalid-value error, and 11 passes.
                    ID_ITEM_PHONE -> {
                        if (!(item as PhoneInputItem).getInputItemValueOriginal().isBlank())
                            ((item.getInputItemValueOriginal().length == 1) ||
                                (item.getInputItemValueOriginal().length >= 11)).also { isOk ->
                                if (!isOk) {
                                    item.error =
                                        context.getString(R.string.invalid_field_value)
                                }
                            }
                        else
                            true
                    }

                    ID_ITEM_TIN -> {
                        item.value.isNotEmpty()
                    }

                    ID_ITEM_RVC -> {
                        true
                    }

                    // Foreign address and city always pass, whether shown or hidden.
                    ID_ITEM_FOREIGN_ADDRESS, ID_ITEM_FOREIGN_CITY -> {
                        true
                    }

                    ID_ITEM_RESIDENCE -> {
                        true
                    }
                    ID_ITEM_OGRN -> {
                        true
                    }
                    else -> {
                        // Fallback for ids not listed above, which among the items built here is
                        // only the account number. A disabled item passes, a non-empty one passes,
                        // and otherwise the check fails; the required-field error is set only when
                        // the item is a CommonInputItem.
                        when {
                            !item.isEnabled() -> true
                            item.value.isNotEmpty() -> true
                            else -> {
                                (item as? CommonInputItem)?.error =
                                    context.getString(R.string.required_field)
                                false
                            }
                        }
                    }
                }
                result = result && r
            }
        }
        return result
    }

    /**
     * The info item's visibility is recomputed from isNeedShowHint; every other value is trimmed,
     * so "  abc " becomes "abc", and replaceItem puts each item back under its own id.
     */
    fun onClose() {
        items.forEach {
            if (it.id == ID_ITEM_INFO) {
                (it as? InfoInputItem)?.isVisible = isNeedShowHint()
            } else {
                it.value = it.value.trim()
                items.replaceItem(it.id, it)
            }
        }
    }

    /**
     * True when both name and TIN are empty, or when neither item exists; a missing item yields
     * null, which isNullOrEmpty treats as empty.
     */
    private fun isNeedShowHint() =
        items.find { it.id == ID_ITEM_NAME }?.value.isNullOrEmpty() &&
            items.find { it.id == ID_ITEM_TIN }?.value.isNullOrEmpty()

    /**
     * These ids are the only link between the builders, the residence toggle, validation and
     * onClose; editing an id here changes every lookup that uses it.
     */
    companion object {
        const val ID_ITEM_NAME = "name"
        const val ID_ITEM_SHORT_NAME = "shortName"
        const val ID_ITEM_OGRN = "ogrn"
        const val ID_ITEM_TIN = "tin"
        const val ID_ITEM_RVC = "rvc"
        const val ID_ITEM_RESIDENCE = "residence"
        const val ID_ITEM_ADDRESS_LEGAL = "addressLegal"
        const val ID_ITEM_ADDRESS_POSTAL = "addressPostal"
        const val ID_ITEM_FOREIGN_ADDRESS = "foreignAddress"
        const val ID_ITEM_FOREIGN_CITY = "foreignCity"
        const val ID_ITEM_EMAIL = "contacts.email"
        const val ID_ITEM_PHONE = "contacts.phone"
        const val ID_ITEM_JOB_TITLE = "contacts.jobTitle"
        const val ID_ITEM_FIO = "contacts.name"
        const val ID_ITEM_BANK = "bank"
        const val ID_ITEM_ACCOUNT = "accounts.number"
        const val ID_ITEM_INFO = "info"
        const val ID_ITEM_FOREIGN_NAME = "englishName"
    }
}
