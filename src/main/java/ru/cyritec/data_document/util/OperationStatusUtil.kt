/*
 * Decides which change action a user may apply to an operation and which one cancels it, based on
 * the operation's status id and the user's role. The two extension functions read status?.id and
 * return null when either is missing. Otherwise they delegate to the by-id functions, which
 * callers can also use directly with a known status id. A null result means that no action exists
 * for that status and role pair.
 */
package ru.cyritec.data_document.util

import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.data_document.data.entities.CHANGE_OPERATION

/**
 * A null status or a null status id short-circuits to null without consulting the role.
 */
fun Operation.getApplyOperation(roleUser: RoleUser): CHANGE_OPERATION? {
    val statusId = status?.id
    return statusId?.let { getApplyOperationByStatusId(it, roleUser) }
}

/**
 * Example: status 5 gives SUBS for both signing roles but WITHDRAW for NO_SIGN, and ACCEPTOR gets
 * an action only at status 4.
 */
fun getApplyOperationByStatusId(statusId: Long, roleUser: RoleUser): CHANGE_OPERATION? {
    val result: CHANGE_OPERATION? = when {
        // This is the only role with actions at statuses 7 and 8, both mapped to WITHDRAW.
        roleUser == RoleUser.SIGN_WITH_KEY ->
            when (statusId) {
                3L -> CHANGE_OPERATION.SUBS_AND_SEND
                5L -> CHANGE_OPERATION.SUBS
                6L -> CHANGE_OPERATION.SEND
                7L -> CHANGE_OPERATION.WITHDRAW
                8L -> CHANGE_OPERATION.WITHDRAW
                else -> null
            }
        roleUser == RoleUser.SIGN_WITHOUT_KEY ->
            when (statusId) {
                3L -> CHANGE_OPERATION.SUBS_AND_SEND
                5L -> CHANGE_OPERATION.SUBS
                6L -> CHANGE_OPERATION.SEND
                else -> null
            }
        roleUser == RoleUser.ACCEPTOR ->
            when (statusId) {
                4L -> CHANGE_OPERATION.SUBS_AND_SEND
                else -> null
            }
        roleUser == RoleUser.NO_SIGN ->
            when (statusId) {
                3L -> CHANGE_OPERATION.SUBS
                5L -> CHANGE_OPERATION.WITHDRAW
                6L -> CHANGE_OPERATION.SEND
                else -> null
            }
        else -> {null}
    }

    return result
}


fun Operation.getCancelOperation(roleUser: RoleUser): CHANGE_OPERATION? {
    val statusId = status?.id
    return statusId?.let { getCancelOperationByStatusId(it, roleUser) }
}


/**
 * Signing roles map statuses 3, 5 and 6 to SUBS, SUBS_REJECT and SUBS_REMOVE, ACCEPTOR maps status
 * 4 to REJECT, and every other pair gives null.
 */
fun getCancelOperationByStatusId(
    statusId: Long,
    roleUser: RoleUser
): CHANGE_OPERATION? {
    val result: CHANGE_OPERATION? = when {
        // NO_SIGN is checked first, so it never gets a cancel action, whatever the status.
        roleUser == RoleUser.NO_SIGN -> null
        roleUser == RoleUser.ACCEPTOR &&
                statusId == 4L -> CHANGE_OPERATION.REJECT
        // At status 3 the apply action is SUBS_AND_SEND and the cancel action is SUBS, so the pair
        // offers either signing and sending or signing only.
        roleUser in listOf(RoleUser.SIGN_WITHOUT_KEY, RoleUser.SIGN_WITH_KEY) &&
                statusId == 3L -> CHANGE_OPERATION.SUBS

        roleUser in listOf(RoleUser.SIGN_WITHOUT_KEY, RoleUser.SIGN_WITH_KEY) &&
                statusId == 5L -> CHANGE_OPERATION.SUBS_REJECT

        roleUser in listOf(RoleUser.SIGN_WITHOUT_KEY, RoleUser.SIGN_WITH_KEY) &&
                statusId == 6L -> CHANGE_OPERATION.SUBS_REMOVE

        else -> {
            null
        }
    }

    return result
}
