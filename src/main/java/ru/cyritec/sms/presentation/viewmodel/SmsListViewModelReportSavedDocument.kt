package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.sms.entities.SmsSaveResponse

fun SmsListViewModel.reportSavedDocument(
    callback: (Document?) -> Unit,
    doc: SmsSaveResponse
){
    // Only documentId comes from the response; documentType and sourceType are fixed.
    callback(
        Document(
        id = doc.documentId,
        documentType = 834,
        sourceType = 22
    ))
}
