/*
 * Streams one dialog's messages from the messenger repository and turns each emitted list into
 * adapter items through the injected mapper.
 */
package ru.cyritec.support.domain.interactor

import kotlinx.coroutines.flow.map
import ru.cyritec.base.domain.util.Mapper
import ru.cyritec.support.domain.entity.Message
import ru.cyritec.support.domain.entity.MessageAdapterItem
import ru.cyritec.support.domain.repository.MessengerRepository

class GetMessagesUseCase(
        private val messengerRepository: MessengerRepository,
        private val mapper: Mapper<List<Message>, List<MessageAdapterItem>>
) {

    /**
     * The second repository argument is always the fixed value 0L.
     */
    fun getAll(dialogId: Long) = messengerRepository.getAll(dialogId, 0L)
            .map { mapper.transform(it) }
}
