/*
 * Wait-row model: resource-id texts and the action reported on tap.
 */
package ru.cyritec.sms.presentation.adapter

import ru.cyritec.base_interfaces.doc.Document

data class WaitItem(
    val document: Document? = null,
    val title: Int,
    val btn: Int,
    val actionStatus: TypeAction,
)
