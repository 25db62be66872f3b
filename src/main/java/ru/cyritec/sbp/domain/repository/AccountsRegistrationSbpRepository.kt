/*
 * Declares a source that streams lists of strings for one company id.
 */
package ru.cyritec.sbp.domain.repository

import kotlinx.coroutines.flow.Flow

interface AccountsRegistrationSbpRepository {
    fun getAll(companyId: String): Flow<List<String>>
}
