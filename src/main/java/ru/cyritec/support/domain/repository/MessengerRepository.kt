/*
 * Declares message operations: loading a dialog's messages for a company, storing one or many
 * messages, and sending one, all as Flows.
 */
package ru.cyritec.support.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.support.domain.entity.Message

interface MessengerRepository {

    fun getAll(dialogId: Long, companyId: Long): Flow<List<Message>>

    fun set(messages: Message): Flow<Message>

    fun setAll(messages: List<Message>): Flow<List<Message>>

    fun send(message: Message): Flow<Message>
}
