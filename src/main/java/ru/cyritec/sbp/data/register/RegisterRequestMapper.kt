package ru.cyritec.sbp.data.register

import ru.cyritec.base.data.database.companies.CompanyData
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.input_master_new.master.input_items.list.ListInputItem
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItem
import ru.cyritec.sbp.data.service.request.RegisterRequest
import ru.cyritec.sbp.data.service.request.SelectedMcc

class RegisterRequestMapper : Mapper<RegisterRequestMapper.RequestData, RegisterRequest> {

    data class RequestData(
        val company: CompanyData,
        val account: Account,
        val inputItems: List<IInputItem>,
        val registerStatus: Int,
        val functionalLink: Boolean = false
    )

    override fun transform(value: RequestData): RegisterRequest {
        /**
         * Items are found by id and the first match wins. An item of another type casts to null,
         * and its fields become empty strings.
         */
        val actualAddress = value.inputItems.firstOrNull { it.id == "actualAddress" }
                as? DynamicListInputItem
        val mccItem =
            value.inputItems.firstOrNull { it.id == "mccInputItem" } as? ListInputItem
        return RegisterRequest(
            companyId = value.company.companyId,
            legalName = value.company.baseName,
            legalAddress = value.company.registeredAddress,
            siteUrl = value.inputItems.firstOrNull { it.id == "brandName" }?.value
                .orEmpty(),
            actualAddress = actualAddress?.selectedVariant?.title ?: actualAddress?.value.orEmpty(),
            phone = value.inputItems.firstOrNull { it.id == "phoneInputItem" }?.value
                .orEmpty(),
            mcc = SelectedMcc(
                code = mccItem?.selectedVariant?.id.orEmpty(),
                value = mccItem?.selectedVariant?.title.orEmpty()
            ),
            iban = value.account.number.orEmpty(),
            registerStatus = value.registerStatus,
            functionalLink = value.functionalLink
        )
    }
}
