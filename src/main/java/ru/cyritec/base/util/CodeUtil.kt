/*
 * Constants that screens share as activity request and result codes and as keys for extras and
 * results. The numeric codes run from 1487 to 1501 with no repeats, which lets a receiver tell
 * results apart by code alone; a new code needs to keep them distinct.
 */
package ru.cyritec.base.util

object CodeUtil {
    const val PAYMENT_CREATED_REQUEST_CODE = 1491
    const val PAYMENT_CREATED_RESULT_CODE = 1492
    const val PAYMENT_CREATED_PARAM_SHOW_MESSAGE = "paymentCreatedParamShowMessage"
    const val PAYMENT_EDIT_REQUEST_CODE = 1493
    const val PAYMENT_EDIT_RESULT_CODE = 1494
    const val READ_EXTERNAL_STORAGE_REQUEST_CODE = 1495
    const val CHOOSE_PAYMENT_FILE_REQUEST_CODE = 1490
    const val SIGN_PC_TRANSACTION_REQUEST_CODE = 1496
    const val IMPORT_PP_REQUEST_CODE = 1497
    const val IMPORT_PP_RESULT_NEED_SET_FILTER = 1498
    const val LETTER_REQUEST_KEY = "LETTER_REQUEST_KEY"
    const val LETTER_REQUEST_CODE = 1499
    const val PAYMENT_CLARIFY_RESULT_CODE = 1500
    const val PAYMENT_ONE_WINDOW_RESULT_CODE = 1501

    const val TEMPLATE_DELETED_RESULT_CODE = 1487
    const val TEMPLATE_REQUEST_CODE = 1488
    const val TEMPLATE_EDIT_REQUEST_CODE = 1489
    const val PARAM_BUSINESS_SERVICE_CONNECTED = "businessServiceConnected"
    const val TEMPLATE_DELETED_OPERATION_ACTION_TYPE_RESULT = "templateDeletedOperationActionTypeResult"

    const val PAYMENT_ACTION = "paymentAction"
}
