/*
 * Builds a contact from form input items and returns a copy of the contractor whose contacts list
 * gains it or has one entry replaced. Each field is looked up by item id and cast to the expected
 * item type, so a missing item or an item of another type yields an empty string for that field.
 * editPosition chooses between appending and replacing, as in the account mapper.
 */
package ru.cyritec.contractors.data.mapper

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.originalPhone
import ru.cyritec.contractors.data.api.model.ContractorContacts
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem
import ru.cyritec.input_master_new.master.input_items.phone.PhoneInputItem

class AddContractorContactMapper :
    Mapper<AddContractorContactMapper.RequestData, Contractor> {
    override fun transform(value: RequestData): Contractor {
        val inputItems = value.inputItems
        val contractor = value.contractor
        val inputItemEmail = inputItems.find { it.id == "contactEmail" } as? CommonInputItem
        val inputItemFio = inputItems.find { it.id == "contactFio" } as? CommonInputItem
        val inputItemJobTitle = inputItems.find { it.id == "contactJobTitle" } as? CommonInputItem
        val inputItemPhone = inputItems.find { it.id == "contactPhone" } as? PhoneInputItem

        // The phone value is passed through originalPhone before it is stored, while name, job
        // title and email are kept as entered.
        val contractorContacts =
            ContractorContacts(
                name = inputItemFio?.value.orEmpty(),
                jobTitle = inputItemJobTitle?.value.orEmpty(),
                phone = inputItemPhone?.value?.originalPhone().orEmpty(),
                email = inputItemEmail?.value.orEmpty()
            )

        val contactsMutable = contractor.contacts.toMutableList()
        // With three contacts, a position of 1 replaces the second, null or -1 makes four
        // contacts, and 3 throws IndexOutOfBoundsException.
        value.editPosition?.let {
            if (it == -1) {
                contactsMutable.add(contractorContacts)
            } else {
                contactsMutable[it] = contractorContacts
            }
        } ?: contactsMutable.add(contractorContacts)
        return contractor.copy(
            contacts = contactsMutable.toList()
        )
    }

    data class RequestData(
        val inputItems: List<IInputItem>,
        val contractor: Contractor,
        val editPosition: Int? = null
    )
}
