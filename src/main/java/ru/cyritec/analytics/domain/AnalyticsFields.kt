/*
 * Holds string keys for analytics event data and user profile attributes. The top-level exception
 * and profile keys match what AppMetricAnalyticService writes, and nested objects group keys for
 * dialogs, network requests and documents.
 */
package ru.cyritec.analytics.domain

object AnalyticsFields {

    /**
     * sendAction writes the same literal "exception" and "exception_message" keys rather than
     * referring to these constants.
     */
    const val EXCEPTION_MESSAGE = "exception_message"

    const val EXCEPTION_NAME = "exception"

    const val PROFILE_BOX_ID = "boxId"
    const val PROFILE_DOGOVOR_ID = "dogovorId"
    const val PROFILE_CLIENT_ID = "clientId"
    const val PROFILE_USER_ID = "userId"

    object Dialog{
        const val DETAILS = "Details"
        const val KEY_DIALOG_TITLE = "title"
        const val KEY_DIALOG_MESSAGE = "message"
        const val KEY_DIALOG_TYPE = "type"
        const val RESULT = "result"
        const val BOTTOM = "bottom"
        const val ALERT = "alert"
    }

    object Request{
        const val KEY_RESPONSE_URL = "response_url"
        const val KEY_RESPONSE_METHOD = "response_method"
        const val KEY_RESPONSE_CODE = "response_code"
        const val KEY_RESPONSE_BODY = "response_body"
        const val KEY_TRACE_ID = "response_trace_id"
    }

    object Document{
        const val KEY_DOCUMENT_APP_TYPE = "app_type"
        /**
         * These two are values for KEY_DOCUMENT_APP_TYPE, not keys.
         */
        const val KEY_DOCUMENT_APP_TYPE_PAY_CONTROL = "Pay Control"
        const val KEY_DOCUMENT_APP_TYPE_BOTTOM = "ЭФ"
        const val KEY_DOCUMENT_TYPE = "document_type_name"
        const val KEY_DOCUMENT_ID = "id"
        const val KEY_DOCUMENT_SOURCE_TYPE = "source_type"
        const val KEY_DOCUMENT_STATUS = "document_status"
    }
}
