/*
 * Declares a messenger session contract. A listener is passed to init, a connection is opened by
 * dialog and company ids or by an Issue, text with optional files is sent as a Flow, and a flag
 * reports the connection.
 */
package ru.cyritec.support.domain.service

import kotlinx.coroutines.flow.Flow
import ru.cyritec.service_desk.domain.listener.MessengerListener
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.Issue

interface MessengerService {

    fun init(listener: MessengerListener)

    fun connection(dialogId: Long, companyId: Long)

    fun connection(issue: Issue)

    fun update()

    fun send(text: String?, files: List<File>?): Flow<Unit>

    fun disconnection()

    val isConnention: Boolean
}
