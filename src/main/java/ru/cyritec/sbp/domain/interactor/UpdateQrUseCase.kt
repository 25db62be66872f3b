/*
 * Updates a Qr through the repository only when the validator accepts it; otherwise it returns a
 * flow that throws ValidationException on collection, leaving the repository untouched.
 */
package ru.cyritec.sbp.domain.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow

import ru.cyritec.base.domain.util.Validator
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.exception.ValidationException
import ru.cyritec.sbp.domain.repository.QrRepository

class UpdateQrUseCase(
    private val repository: QrRepository,
    private val validator: Validator<Qr>
) {

    suspend fun update(qr: Qr): Flow<Qr> {
        if (validator.isValid(qr)) {
            return repository.update(qr)
        }
        return flow { throw ValidationException() }
    }

}
