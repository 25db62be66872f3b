/*
 * Builds a contractor creation request from the filled-in form items of an input wizard, looking
 * up each field by its item id. Residency, chosen on a radio item, decides whether the English
 * name, address and city are filled or left null. Missing text fields become empty strings, and
 * the single contact is left out when all four of its fields are blank.
 */
package ru.cyritec.contractors.data.mapper

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.originalPhone
import ru.cyritec.contractors.data.entities.ContractorAccountRequest
import ru.cyritec.contractors.data.entities.ContractorContactRequest
import ru.cyritec.contractors.data.entities.CreateContractorRequest
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.bik.BikInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem

class CreateContractorRequestMapper :
	Mapper<CreateContractorRequestMapper.RequestData, CreateContractorRequest> {

	override fun transform(value: RequestData): CreateContractorRequest {
		val inputItems = value.inputItems
		// The residence item is required: if no item has id "residence", the null result fails the
		// non-safe cast and transform throws.
		val radioInputItem = inputItems.firstOrNull { it.id == "residence" } as RadioInputItem
		val bikInputItem = inputItems.firstOrNull { it.id == "bank" } as? BikInputItem
		// The name and TIN lists are read only to check whether a variant was picked from each,
		// which decides whether the OGRN below is sent.
		val nameListInputItem = inputItems.firstOrNull { it.id == "name" } as? DynamicListInputItem
		val tinListInputItem = inputItems.firstOrNull { it.id == "tin" } as? DynamicListInputItem
		val contactName = inputItems.firstOrNull { it.id == "contacts.name" }?.value
		val contactJobTitle = inputItems.firstOrNull { it.id == "contacts.jobTitle" }?.value
		val contactPhone = inputItems.firstOrNull { it.id == "contacts.phone" }?.value
		val contactEmail = inputItems.firstOrNull { it.id == "contacts.email" }?.value

		// Variant 0 of the residence radio means resident, and any other index marks a
		// non-resident.
		val isResidence = radioInputItem.selectVariant == 0
		// Finds the bank whose BIC equals the value typed into the bank item. This is null when
		// the item is absent, has no banks or nothing matches, which leaves all bank fields empty.
		val bankItem = bikInputItem?.banks?.firstOrNull { it.bankBicCode == bikInputItem.getInputItemValue() }


		// The OGRN from RequestData is used only when both lists have a selected variant. The
		// account number has its dots removed, so "4070.1810" becomes "40701810", and the phone
		// goes through originalPhone.
		return CreateContractorRequest(
			name = inputItems.firstOrNull { it.id == "name" }?.value ?: "",
			shortName = inputItems.firstOrNull { it.id == "name" }?.value ?: "",
			addressLegal = inputItems.firstOrNull { it.id == "addressLegal" }?.value ?: "",
			addressPostal = inputItems.firstOrNull { it.id == "addressLegal" }?.value ?: "",
			isResident = isResidence,
			englishName = if (!isResidence) inputItems.firstOrNull { it.id == "name" }?.value ?: "" else null,
			englishAddress = if (!isResidence) inputItems.firstOrNull { it.id == "foreignAddress" }?.value ?: "" else null,
			englishCity = if (!isResidence) inputItems.firstOrNull { it.id == "foreignCity" }?.value ?: "" else null,
			ogrn = if (nameListInputItem?.selectedVariant != null && tinListInputItem?.selectedVariant != null) value.ogrn else "",
			tin = inputItems.firstOrNull { it.id == "tin" }?.value ?: "",
			rvc = inputItems.firstOrNull { it.id == "rvc" }?.value ?: "",
			accounts = listOf(
				ContractorAccountRequest(
					number = inputItems.firstOrNull { it.id == "accounts.number" }?.value?.replace(".", "") ?: "",
					bankName = bankItem?.bankName ?: "",
					bic = bankItem?.bankBicCode ?: "",
					corrAccount = bankItem?.bankCorrAccount ?: ""
				)
			),
			contacts = if (contactName.isNullOrEmpty() && contactJobTitle.isNullOrEmpty() && contactPhone.isNullOrEmpty() && contactEmail.isNullOrEmpty()) null else listOf(
				ContractorContactRequest(
					name = contactName.orEmpty(),
					jobTitle = contactJobTitle.orEmpty(),
					phone = contactPhone?.originalPhone() ?: "",
					email = contactEmail.orEmpty()
				)
			)
		)
	}

	data class RequestData(
		val inputItems: List<IInputItem>,
		val ogrn: String,
	)
}
