/*
 * Single operation for updating a Contract, with the result delivered as a Flow.
 */
package ru.cyritec.base_interfaces.contract

import kotlinx.coroutines.flow.Flow

interface ContractRepository {

    fun update(entity: Contract): Flow<Contract>
}
