/*
 * Builds a bank account from form input items and returns a copy of the contractor with that
 * account either appended or written over an existing one. The number comes from the masked item,
 * while bank name, BIC and correspondent account come from the bank entry matching the BIK item's
 * value. editPosition decides between appending and replacing.
 */
package ru.cyritec.contractors.data.mapper

import ru.cyritec.base.data.database.bank.BankData
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.contractors.data.api.model.ContractorAccount
import ru.cyritec.contractors.model.Contractor
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.bik.BikInputItem
import ru.cyritec.input_master_new.master.input_items.masked.MaskedInputItem

class AddContractorAccountMapper :
    Mapper<AddContractorAccountMapper.RequestData, Contractor> {
    override fun transform(value: RequestData): Contractor {
        val inputItems = value.inputItems
        val contractor = value.contractor
        val inputItemNumberAccount = inputItems.find { it.id == "accountNumber" } as? MaskedInputItem
        val inputItemSelectBank = inputItems.find { it.id == "accountBank" } as? BikInputItem
        // If the BIK item is absent or no bank's BIC equals its value, selectedBank is null:
        // bankName and bic become empty strings and corrAccount stays null.
        val selectedBank = inputItemSelectBank?.banks?.firstOrNull {
            it.bankBicCode == inputItemSelectBank.getInputItemValue()
        }

        // Dots are stripped from the masked number, so "123.456" is stored as "123456"; an absent
        // number item gives an empty string.
        val contractorAccount = ContractorAccount(
            number = inputItemNumberAccount?.value?.replace(".", "").orEmpty(),
            bankName = selectedBank?.bankName.orEmpty(),
            bic = selectedBank?.bankBicCode.orEmpty(),
            // the bank sets the currency from the account number when it stores the contractor
            currencyCode = "",
            corrAccount = selectedBank?.bankCorrAccount
        )
        val accounts = contractor.accounts.toMutableList()
        // A null or -1 position appends; any other value replaces that index and must lie inside
        // the current list, or the set throws IndexOutOfBoundsException.
        value.editPosition?.let {
            if (it == -1) {
                accounts.add(contractorAccount)
            } else {
                accounts[it] = contractorAccount
            }
        } ?: accounts.add(contractorAccount)
        // The passed contractor is left unchanged; only the returned copy carries the new list.
        return contractor.copy(
            accounts = accounts.toList()
        )
    }

    data class RequestData(
        val inputItems: List<IInputItem>,
        val contractor: Contractor,
        val editPosition: Int? = null
    )
}
