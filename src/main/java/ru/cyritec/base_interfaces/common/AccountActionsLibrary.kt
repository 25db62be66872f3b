/*
 * Constant integer codes, one through eight, each naming an action that can be taken on an
 * account.
 */
package ru.cyritec.base_interfaces.common

object AccountActionsLibrary {
    const val CREATE_PAYMENT = 1
    const val CLOSE_ACCOUNT = 2
    const val CART_LIST = 3
    const val OPTION_VED = 4
    const val RENAME = 5
    const val SMS_INFO = 6
    const val REQUISITES = 7
    const val PERIODIC_STATEMENT = 8
}
