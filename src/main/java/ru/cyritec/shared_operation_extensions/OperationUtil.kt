/*
 * Extension functions turn an Operation's type id, status id, view code, value date, sum and
 * incoming flag into string, drawable and color resource ids for display. Most accept a null
 * receiver. One set of functions picks a resource id, and the Context or ResourceHelper overloads
 * turn that id into text, using the operation's own name first when it has one. Confirm and cancel
 * button texts depend on both the status id and the caller's RoleUser. Nothing is shared between
 * calls: each result depends only on the receiver and the arguments.
 */
package ru.cyritec.shared_operation_extensions

import android.content.Context
import android.text.format.DateUtils

import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base.util.ResourceHelper
import ru.cyritec.base_interfaces.operations.Operation

/**
 * Type ids 1–9 pick account texts and 101–104 pick card texts. Any other id, and a null receiver
 * or type, gets the same text as id 9.
 */
private fun Operation?.getBaseFormatType(): Int =
    when (this?.type?.id) {
        1L -> R.string.account_operation_type_1
        2L -> R.string.account_operation_type_2
        3L -> R.string.account_operation_type_3
        4L -> R.string.account_operation_type_4
        5L -> R.string.account_operation_type_5
        6L -> R.string.account_operation_type_6
        7L -> R.string.account_operation_type_7
        8L -> R.string.account_operation_type_8
        9L -> R.string.account_operation_type_9
        101L -> R.string.cards_operation_type_1
        102L -> R.string.cards_operation_type_2
        103L -> R.string.cards_operation_type_3
        104L -> R.string.cards_operation_type_0
        else -> R.string.account_operation_type_9
    }

/**
 * The result depends only on statusId. Null gets its own empty-status text, and any id outside
 * 1–15 (for example 16 or 0) gets the other_0 text.
 */
fun Operation?.getOtherFormatStatus(statusId: Long?) =
    when (statusId) {
        null -> R.string.account_operation_status_other_empty
        1L -> R.string.account_operation_status_other_1
        2L -> R.string.account_operation_status_other_2
        3L -> R.string.account_operation_status_other_3
        4L -> R.string.account_operation_status_other_4
        5L -> R.string.account_operation_status_other_5
        6L -> R.string.account_operation_status_other_6
        7L -> R.string.account_operation_status_other_7
        8L -> R.string.account_operation_status_other_8
        9L -> R.string.account_operation_status_other_9
        10L -> R.string.account_operation_status_other_10
        11L -> R.string.account_operation_status_other_11
        12L -> R.string.account_operation_status_other_12
        13L -> R.string.account_operation_status_other_13
        14L -> R.string.account_operation_status_other_14
        15L -> R.string.account_operation_status_other_15
        else -> R.string.account_operation_status_other_0
    }

/**
 * The empty-name check runs before the id check. An operation with id 1 but a null or empty name
 * still gets status_2, and a null receiver also gets status_2.
 */
fun Operation?.getCardFormatStatus() =
    when {
        this?.status?.name.isNullOrEmpty() -> R.string.cards_operation_status_2
        this?.status?.id == 1L -> R.string.cards_operation_status_1
        else -> R.string.account_operation_status_other_empty
    }

/**
 * Возвращает текст кнопки подтверждения операции
 *
 * @param roleUser - вид пользователя (ответственное лицо или подписант)
 * */
fun Operation.getApplyTextResId(roleUser: RoleUser): Int {
    // For status 3, the three signer roles get "sign and send", NO_SIGN gets "send for signing"
    // and any other role gets plain "sign". A null or unlisted status gets "sign and send".
    return when (status?.id) {
        3L -> when (roleUser) {
            RoleUser.SIGN_WITH_KEY, RoleUser.SIGN_WITHOUT_KEY, RoleUser.SING_WITH_DOCS -> R.string.operation_subs_and_send
            RoleUser.NO_SIGN -> R.string.operation_send_on_subs
            else -> R.string.operation_subs
        }
        4L -> R.string.operation_subs_and_send
        5L -> when (roleUser) {
            RoleUser.NO_SIGN -> R.string.operation_recall_subs
            else -> R.string.operation_subs
        }
        6L -> R.string.operation_send
        else -> R.string.operation_subs_and_send
    }
}

/**
 * Возвращает текст кнопки отмены операции
 *
 * @param roleUser - вид пользователя (ответственное лицо или подписант)
 * */
fun Operation.getCancelTextResId(roleUser: RoleUser): Int? {
    // Returns null for NO_SIGN at statuses 3 and 5, so callers must handle a missing cancel text.
    return when (status?.id) {
        3L -> when (roleUser) {
            RoleUser.SIGN_WITH_KEY, RoleUser.SIGN_WITHOUT_KEY, RoleUser.SING_WITH_DOCS -> R.string.operation_subs
            RoleUser.NO_SIGN -> null
            else -> R.string.operation_send
        }
        4L -> when (roleUser) {
            RoleUser.ACCEPTOR -> R.string.operation_reject
            else -> R.string.operation_clear_subs
        }
        5L -> when (roleUser) {
            RoleUser.NO_SIGN -> null
            else -> R.string.operation_reject_subs
        }
        // At status 6, only SIGN_WITH_KEY gets the "clear all signatures" text. Every other role
        // gets the single clear text.
        6L -> when (roleUser) {
            RoleUser.SIGN_WITH_KEY -> R.string.operation_clear_subs_all
            else -> R.string.operation_clear_subs
        }
        else -> R.string.operation_subs
    }
}

/**
 * Branches are checked in order, so the three type 9 branches that test documentType must stay
 * above the plain type 9 branch, or every type 9 would get the generic icon. Reading
 * this.documentType there is allowed because a true `this?.type?.id == 9L` means the receiver is
 * not null.
 */
fun Operation?.getImage() =
    when {
        this?.type?.id == 1L -> R.drawable.ic_payment_type_currency_transfers
        this?.type?.id == 2L -> R.drawable.ic_payment_type_currency_exchange
        this?.type?.id == 3L -> R.drawable.ic_payment_type_payroll
        this?.type?.id == 4L -> R.drawable.ic_payment_type_legal_entity
        this?.type?.id == 5L -> R.drawable.ic_payment_type_individual
        this?.type?.id == 6L -> R.drawable.ic_payment_type_payment_budget
        this?.type?.id == 7L -> R.drawable.ic_payment_type_between_accounts
        this?.type?.id == 8L -> R.drawable.ic_payment_type_payment_utilities
        this?.type?.id == 9L && this.documentType == Operation.TYPE_SBP -> R.drawable.ic_payment_type_sbp
        this?.type?.id == 9L && this.documentType == Operation.TYPE_SBP_REGISTRATION -> R.drawable.ic_payment_type_sbp_registration
        this?.type?.id == 9L && this.documentType == Operation.TYPE_STATEMENT -> R.drawable.ic_payment_type_periodic_statement
        this?.type?.id == 9L -> R.drawable.ic_payment_type_other
        this?.type?.id == Operation.TYPE_CARD_UNKNOWN || this?.type?.id == Operation.TYPE_CARD_AUTH
                || this?.type?.id == Operation.TYPE_CARD_IN || this?.type?.id == Operation.TYPE_CARD_PAY -> R.drawable.ic_payment_type_payment_card
        this?.type?.id == null -> R.drawable.bg_cursor_trans
        else -> R.drawable.bg_operation
    }


/**
 * Payment assignments and claims use the type-based icon. Other view codes use the icon of the
 * first ViewCodeTypes entry with the same code. When no entry matches, bg_operation is used.
 */
fun Operation?.getImageForAccount() =
    when (this?.view?.code) {
        Operation.ViewCodeTypes.PAYMENT_ASSIGNMENT.code,
        Operation.ViewCodeTypes.PAYMENT_CLAIM.code -> this.getImage()
        else -> Operation.ViewCodeTypes.values().firstOrNull {
            this?.view?.code == it.code
        }?.icon ?: R.drawable.bg_operation
    }

/**
 * Uses the statusId-based resolver, so the receiver does not affect the result.
 */
fun Operation?.getNewFormatStatus(resourceHelper: ResourceHelper, statusId: Long?): String =
    resourceHelper.getString(getOtherFormatStatus(statusId))

fun Operation?.getNewFormatStatus(context: Context, statusId: Long?): String =
    context.getString(getOtherFormatStatus(statusId))

/**
 * The operation's status name wins. Only a null name falls back to the id-based text, so an empty
 * name is returned unchanged.
 */
fun Operation?.getOtherFormatStatus(context: Context): String =
    this?.status?.name ?: getNewFormatStatus(context, this?.status?.id)

/**
 * A null type name falls back to the localized text chosen by type id.
 */
fun Operation?.getFormatType(context: Context): String =
    this?.type?.name ?: context.getString(getBaseFormatType())

/**
 * Unlike the status-name overload above, an empty name also triggers the fallback here.
 */
fun Operation?.getCardFormatStatus(context: Context): String? =
    if (this?.status?.name.isNullOrEmpty())
        context.getString(getCardFormatStatus())
    else this?.status?.name

/**
 * DateUtils.isToday reads valueDate as epoch milliseconds. Any day other than today or yesterday
 * gives null.
 */
fun Operation.getDate() =
    when {
        DateUtils.isToday(this.valueDate) -> R.string.today
        this.isYesterday() -> R.string.yesterday
        else -> null
    }

/**
 * Statuses 9 and 15 share the success icon and 10 is denied. A null receiver or status gets the
 * transparent drawable, and every other id shows waiting.
 */
fun Operation?.getImageStatus() =
    when (this?.status?.id) {
        9L, 15L -> R.drawable.ic_item_operation_ok
        10L -> R.drawable.ic_item_operation_denied
        null -> R.drawable.bg_cursor_trans
        else -> R.drawable.ic_item_operation_wait
    }

/**
 * The denied status 10 is checked first, so an incoming operation with status 10 is orange, not
 * green.
 */
fun Operation?.getColorSum() =
    when {
        this?.status?.id == 10L -> R.color.errorOrange
        this?.isIncoming == true -> R.color.green_operation
        else -> R.color.text_root
    }

/**
 * A null receiver or type also gets the success icon.
 */
fun Operation?.getImageCardStatus() =
    when (this?.type?.id) {
        // Only TYPE_CARD_AUTH is shown as waiting.
        Operation.TYPE_CARD_AUTH -> R.drawable.ic_item_operation_wait
        else -> R.drawable.ic_item_operation_ok
    }

fun Operation?.getColorCardSum() =
    if (this != null) {
        // Only a strictly positive sum is green. For example, 0.0 or -50.0 gets text_root, the
        // same color as a null receiver.
        if (this.sum > 0.0) {
            R.color.green_operation
        } else {
            R.color.text_root
        }
    } else {
        R.color.text_root
    }
