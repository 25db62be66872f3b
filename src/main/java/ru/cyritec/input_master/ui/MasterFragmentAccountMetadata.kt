/*
 * Forwards the company's companyId and the document requisites to updateDocumentMetadata on the
 * fragment's inputItemsInMaster list, without transforming either value.
 */
package ru.cyritec.input_master.ui

import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.input_master.util.updateDocumentMetadata

fun MasterFragment.updateAccountMetadata(company: CompanyPay, requisites: DocRequisites) {
    inputItemsInMaster.updateDocumentMetadata(company.companyId, requisites)
}
