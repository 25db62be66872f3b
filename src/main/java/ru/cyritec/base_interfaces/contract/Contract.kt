/*
 * Plain value linking a company, box and user with a boolean status.
 */
package ru.cyritec.base_interfaces.contract

data class Contract(val companyId: Long, val boxId: Long, val userId: Long, val status: Boolean) {
    override fun toString(): String = "Contract(companyId=$companyId, boxId=$boxId, userId=$userId, status=$status)"
}
