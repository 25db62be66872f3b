/*
 * Reports that there is no document by passing null to the callback.
 */
package ru.cyritec.sms.presentation.viewmodel

import ru.cyritec.base_interfaces.doc.Document

fun SmsListViewModel.reportNoDocument(callback: ((Document?) -> Unit))
{
    callback(null)
}
