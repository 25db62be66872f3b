/*
 * Passes the Qr to QrRepository.set and returns that flow; because the function is suspend, it
 * must be called from a coroutine.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.repository.QrRepository

class CreateQrUseCase(
    private val repository: QrRepository
) {

    suspend fun create(qr: Qr): Flow<Qr> =
        repository.set(qr)
}
