/*
 * Holds key names for report data covering build and locale, user and device ids, demo and auth
 * state, request timing, errors and PayControl documents. It also holds a list of permissions.
 */
package ru.cyritec.analytics.domain

import android.Manifest

object ReportFields {

    const val KYE_IS_RELEASE = "is_release"

    const val KYE_FLAVOR = "flavor"

    const val KYE_LOCALE = "user_locale"

    const val KEY_USER_ID = "user_id"

    const val KEY_MOBILE_KEY = "user_keys"

    const val KEY_SECTION = "section"

    const val KEY_DEVICE_ID = "device_id"

    const val KEY_IS_DEMO = "is_demo"

    const val KEY_IS_AUTH = "is_auth"

    const val KEY_DISABLE_PERMISSIONS = "user_permissions_disable"

    const val KEY_CLASS = "class"

    const val KEY_RESPONSE_WAIT_TIME = "response_wait_time"

    const val KEY_MESSAGE_ERROR = "message_error"

    const val KEY_PAYCONTROL_COUNT_DOCUMENTS = "docs_cont"

    const val KEY_PAYCONTROL_IDS_DOCUMENTS = "docs_ids"

    const val KEY_PAYCONTROL_SERVER_CODE = "server_code"

    const val KEY_PAYCONTROL_ERROR = "error"

    const val KEY_PAYCONTROL_EMPTY_INFO_TRANSACTION = "transactionId"

    /**
     * Seven permissions from android.Manifest: external storage read and write, calling, phone
     * state, coarse and fine location, and camera.
     */
    val permissionList = listOf(
        Manifest.permission.WRITE_EXTERNAL_STORAGE,
        Manifest.permission.READ_EXTERNAL_STORAGE,
        Manifest.permission.CALL_PHONE,
        Manifest.permission.READ_PHONE_STATE,
        Manifest.permission.ACCESS_COARSE_LOCATION,
        Manifest.permission.ACCESS_FINE_LOCATION,
        Manifest.permission.CAMERA
    )
}
