/*
 * Declares a source that streams the full list of bank details, with no filter.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow
import ru.cyritec.sbp.domain.entity.BankDetails

interface BankRepository {
    fun getAll(): Flow<List<BankDetails>>

}
