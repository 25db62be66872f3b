/*
 * Serves message history and sending over the network by wrapping SupportService calls in cold
 * Flows. getAll fetches a dialog's messages, maps each response and stamps it with the dialog id.
 * send maps a domain message to a request, posts it, and emits the original message once the reply
 * arrives. Nothing runs until a flow is collected, and each collection fetches the service from
 * NetworkClient again.
 */
package ru.cyritec.support.data.messenger.remote

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flatMapConcat
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import ru.cyritec.base.data.network.NetworkClient
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.base_interfaces.response.asFlow
import ru.cyritec.support.data.network.SupportService
import ru.cyritec.support.data.network.request.MessageRequest
import ru.cyritec.support.data.network.response.MessageResponse
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.repository.MessengerRepository

@ExperimentalCoroutinesApi
class MessengerRepositoryImpl(
	private val retro: NetworkClient,
	private val responseMapper: Mapper<MessageResponse, Message>,
	private val requestMapper: Mapper<Message, MessageRequest>,
) : MessengerRepository {

	/**
	 * The response mapper leaves issueId at 0, so every message is copied with issueId set to
	 * dialogId. flowOn moves the request and mapping onto the IO dispatcher.
	 */
	override fun getAll(dialogId: Long, companyId: Long): Flow<List<Message>> {
		// flowOf seeds a single emission, so the service lookup and call run lazily inside
		// flatMapConcat at collection time.
		return flowOf(dialogId).flatMapConcat {
			val service = retro.getClientSingle(SupportService::class.java)
			service.getMessages(dialogId, companyId.toString(), false).asFlow()
		}.map { list ->
			list.map { responseMapper.transform(it).copy(issueId = dialogId) }
		}.flowOn(Dispatchers.IO)
	}

	override fun send(message: Message): Flow<Message> {
		return flowOf(message).map {
			requestMapper.transform(it)
		}.flatMapConcat { request ->
			val service = retro.getClientSingle(SupportService::class.java)
			val messageResponse = service.sendMessage(request)
			messageResponse.asFlow()
		}.map {
			// The server reply is discarded here, and collectors receive the same message they
			// passed in.
			message
		}
	}

	override fun set(messages: Message): Flow<Message> {
		TODO("Not yet implemented")
	}

	override fun setAll(messages: List<Message>): Flow<List<Message>> {
		TODO("Not yet implemented")
	}

}
