package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.base_interfaces.doc.Document
import ru.cyritec.sms.entities.SmsSaveResponse

fun SmsListViewModel.changeModuleCallback8(
    callback: (Document?) -> Unit,
    doc: SmsSaveResponse
){
    // Only documentId comes from the response; number and typeNameId are fixed.
    callback(
        Document(
        documentId = doc.documentId,
        number = 834,
        typeNameId = 22
    ))
}
