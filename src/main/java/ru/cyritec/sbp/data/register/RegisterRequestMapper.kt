/*
 * Builds the SBP registration request from company data, the chosen account and the values entered
 * in input-master items, which it finds by their string ids.
 */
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

    /**
     * Input bundle for transform; registerStatus goes into the request as is, and functionalLink
     * defaults to false.
     */
    data class RequestData(
        val company: CompanyData,
        val account: Account,
        val inputItems: List<IInputItem>,
        val registerStatus: Int,
        val functionalLink: Boolean = false
    )

    override fun transform(value: RequestData): RegisterRequest {
        /**
         * Items are matched by id and then cast; an item that is missing or of another type leaves
         * its derived fields as empty strings.
         */
        val actualAddress = value.inputItems.firstOrNull { it.id == "actualAddress" }
                as? DynamicListInputItem
        val mccItem =
            value.inputItems.firstOrNull { it.id == "mccInputItem" } as? ListInputItem
        /**
         * The actual address prefers the selected variant's title over typed text, so a chosen
         * variant titled Moscow wins; MCC code and name both come from the selected variant.
         */
        return RegisterRequest(
            companyId = value.company.companyId,
            name = value.company.baseName,
            registeredAddress = value.company.registeredAddress,
            brandName = value.inputItems.firstOrNull { it.id == "brandName" }?.value
                .orEmpty(),
            actualAddress = actualAddress?.selectedVariant?.title ?: actualAddress?.value.orEmpty(),
            contactPhoneNumber = value.inputItems.firstOrNull { it.id == "phoneInputItem" }?.value
                .orEmpty(),
            mcc = SelectedMcc(
                mccCode = mccItem?.selectedVariant?.id.orEmpty(),
                rusName = mccItem?.selectedVariant?.title.orEmpty()
            ),
            account = value.account.number.orEmpty(),
            status = value.registerStatus,
            functionalLink = value.functionalLink
        )
    }
}
