/*
 * Builds the export request body from a Bill by combining bill fields, the company name from
 * CompanyStorage and bank details read from string resources.
 */
package ru.cyritec.cards.data.requisites

import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.cards.R
import ru.cyritec.cards.data.requisites.request.RequisitesRequest

internal class RequisitesRequestMapper(private val resourceHelper: ResourceHelper) : Mapper<Bill, RequisitesRequest> {
    /**
     * Bill.rrc goes into rvc, and the currency code becomes a code name through CurrencyUtil.
     * English bank name, SWIFT and bank address are sent as empty strings, requestSystem is fixed
     * at "53", and nameEng and bank stay null.
     */
    override fun transform(value: Bill): RequisitesRequest = RequisitesRequest(
            number = value.id,
            currency = CurrencyUtil.getCodeName(value.codeCurrency),
            name = CompanyStorage.getCompanyName(),
            rvc = value.rrc,
            isCustomCard = value.isCustoms,
            tin = value.tin,
            corrAccount = resourceHelper.getString(R.string.name_cor_account),
            bic = resourceHelper.getString(R.string.name_bik),
            bankName = resourceHelper.getString(R.string.name_bank_short),
            isCorporateCard = value.isCorporateCard,
            bankNameEng = "",
            SWIFT = "",
            bankAddress = "",
            requestSystem = "53",
    )
}
