/*
 * Passes text to the repository's resetPurpose and returns its result unchanged.
 */
package ru.cyritec.input_master.domain

import ru.cyritec.base_interfaces.purpose.PurposePaymentRepository

class GetNdsPurposeUseCase(private val repository: PurposePaymentRepository) {
    fun getPurpose(text: String) = repository.resetPurpose(text)
}
