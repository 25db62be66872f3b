/*
 * Produces an edited Contractor by copying the stored one and overwriting its fields with values
 * read from form items by id. Optional fields turn empty or missing input into null, while name
 * and short name fall back to an empty string. Residency, accounts and contacts are kept from the
 * stored contractor, and the English fields come from the form only for non-residents.
 */
package ru.cyritec.contractors.data.mapper

import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.input_master_new.master.input_items.base.IInputItem

class EditContractorRequestMapper : Mapper<EditContractorRequestMapper.RequestData, Contractor> {

	override fun transform(value: RequestData): Contractor {
		val inputItems = value.inputItems
		val contractor = value.contractor
		return contractor.copy(
			name = inputItems.firstOrNull { it.id == "name" }?.value ?: "",
			shortName = inputItems.firstOrNull { it.id == "shortName" }?.value ?: "",
			addressLegal = inputItems.firstOrNull { it.id == "addressLegal" }?.value.takeIf { !it.isNullOrEmpty() },
			addressPostal = inputItems.firstOrNull { it.id == "addressPostal" }?.value.takeIf { !it.isNullOrEmpty() },
			englishName = if (!contractor.isResident) inputItems.firstOrNull { it.id == "englishName" }?.value.takeIf { !it.isNullOrEmpty() } else contractor.englishName,
			englishAddress = if (!contractor.isResident) inputItems.firstOrNull { it.id == "foreignAddress" }?.value.takeIf { !it.isNullOrEmpty() } else contractor.englishAddress,
			englishCity = if (!contractor.isResident) inputItems.firstOrNull { it.id == "foreignCity" }?.value.takeIf { !it.isNullOrEmpty() } else contractor.englishCity,
			isResident = contractor.isResident,
			tin = inputItems.firstOrNull { it.id == "tin" }?.value.takeIf { !it.isNullOrEmpty() },
			// An empty RVC is sent as "0"; a missing field stays null
			rvc = inputItems.firstOrNull { it.id == "rvc" }?.value?.let { if (it.isEmpty()) "0" else it },
			ogrn = inputItems.firstOrNull { it.id == "ogrn" }?.value.takeIf { !it.isNullOrEmpty() },
			accounts = value.contractor.accounts,
			contacts = value.contractor.contacts
		)
	}

	/**
	 * Pairs the stored contractor, which supplies residency and the untouched fields, with the
	 * current form items.
	 */
	data class RequestData(
		val contractor: Contractor,
		val inputItems: List<IInputItem>
	)
}
