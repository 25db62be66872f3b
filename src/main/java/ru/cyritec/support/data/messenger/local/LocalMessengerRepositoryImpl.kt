/*
 * Stores support messages in a local database through MessagesDao, using two injected mappers to
 * convert between database entities and domain messages. Reads return a flow of mapped lists.
 * Writes are single-value flows that insert when collected and then emit the input unchanged.
 */
package ru.cyritec.support.data.messenger.local

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.support.data.messenger.local.bd.MessageEntity
import ru.cyritec.support.data.messenger.local.bd.MessagesDao
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.repository.MessengerRepository

class LocalMessengerRepositoryImpl(
    private val messagesDao: MessagesDao,
    private val bdMapper: Mapper<MessageEntity, Message>,
    private val domainMapper: Mapper<Message, MessageEntity>
) : MessengerRepository {
    /**
     * Each list the DAO flow emits is mapped entity by entity; companyId plays no part in the
     * lookup.
     */
    override fun getAll(dialogId: Long, companyId: Long) =
        messagesDao.getAll(dialogId).map { entities -> entities.map(bdMapper::transform) }

    override fun send(message: Message): Flow<Message> {
        TODO("Not yet implemented")
    }

    override fun set(message: Message) = flowOf(message)
        .map { domainMapper.transform(it) }
        .flatMapLatest { messagesDao.insert(it); flowOf(message) }

    /**
     * Matched stored entities replace the new ones before insertAll, yet the flow emits the
     * caller's original list.
     */
    override fun setAll(messages: List<Message>) = flowOf(messages)
        .map { list -> list.map { domainMapper.transform(it) } }
        .flatMapLatest {
            // Stored rows are selected by the first message's issueId only, so an empty list
            // throws NoSuchElementException when collected.
            val localMessages = messagesDao.findAll(messages.first().issueId)
            // Prefer the last already stored entity that matches the new one
            flowOf(
                it.map { message ->
                    localMessages.lastOrNull { old ->
                        old.issueId == message.issueId
                                && old.text == message.text
                                && old.time == message.time
                                && old.status == message.status
                    } ?: message
                }
            )
        }
        .map { messagesDao.insertAll(it) }
        .map { messages }
}
