/*
 * Translates between small int codes and names or other codes, standing in for enum constants.
 * Each mapper is a `when` over one fixed table. For unknown codes, the token, action, entry-part,
 * export-format, result and time-unit mappers return the text "null". The other int mappers throw
 * NullPointerException, and the two string parsers throw IllegalArgumentException. Code 0 appears
 * in no table except visibilityToCode's, whose inputs are View visibility constants.
 * parseBackoffPolicy pairs with backoffPolicyName, and visibilityToCode pairs with
 * applyVisibility, so values round-trip; the remaining members are independent string, map and XML
 * schema helpers with no shared state or call order.
 */
package app.util

import android.view.View
import android.view.ViewGroup
import app.dispatch.AuthMethods
import app.network.url.ClassHandler
import org.apache.xmlbeans.SchemaComponent
import org.apache.xmlbeans.XmlBeans
import java.security.GeneralSecurityException
import java.security.SignatureException
import java.util.HashMap

object ValueMappers {
    /**
     * Maps a token code 1..10 to its name; anything else, 0 included, gives the four-letter string
     * "null" rather than throwing, so the result can be formatted directly.
     */
    fun jsonTokenName(token: Int): String {
        return when (token) {
            1 -> "BEGIN_ARRAY"
            2 -> "END_ARRAY"
            3 -> "BEGIN_OBJECT"
            4 -> "END_OBJECT"
            5 -> "NAME"
            6 -> "STRING"
            7 -> "NUMBER"
            8 -> "BOOLEAN"
            9 -> "NULL"
            10 -> "END_DOCUMENT"
            else -> "null"
        }
    }

    /**
     * Same scheme with three codes; for example 2 gives "SWITCH_TO_SOURCE_SERVICE" and 4 gives
     * "null".
     */
    fun taskActionName(action: Int): String {
        return when (action) {
            1 -> "INITIALIZE"
            2 -> "SWITCH_TO_SOURCE_SERVICE"
            3 -> "DECODE_DATA"
            else -> "null"
        }
    }

    /**
     * Two-entry table where 1 is "KEY" and 2 is "VALUE"; every other value gives "null".
     */
    fun mapEntryPartName(part: Int): String {
        return when (part) {
            1 -> "KEY"
            2 -> "VALUE"
            else -> "null"
        }
    }

    /**
     * Inverse of backoffPolicyName, so "LINEAR" parses to 1 and 1 names back to "LINEAR". Matching
     * is exact and case-sensitive, so "linear" reaches the else branch; a null name throws
     * NullPointerException before any comparison.
     */
    fun parseBackoffPolicy(name: String?): Int {
        if (name == null) throw NullPointerException("Name is null")
        return when (name) {
            "LINEAR" -> 1
            "EXPONENTIAL" -> 2
            else -> throw IllegalArgumentException("No enum constant com.evernote.android.job.patched.internal.JobRequest.BackoffPolicy.$name")
        }
    }

    /**
     * Parses one of eight status names to codes 1..8 in listed order, e.g. "CERT_ISSUED" gives 4.
     * Null throws NullPointerException, and any other string, including a lowercase spelling,
     * throws IllegalArgumentException with the name in its message.
     */
    @JvmStatic
    fun parseCertificateStatus(name: String?): Int {
        if (name == null) throw NullPointerException("Name is null")
        return when (name) {
            "UNDEFINED" -> 1
            "CERT_REQUEST_INFO_CREATED" -> 2
            "CERT_REQUEST_CREATED" -> 3
            "CERT_ISSUED" -> 4
            "CERT_ISSUE_ERROR" -> 5
            "CERT_REVOKED" -> 6
            "CERT_EXPIRED" -> 7
            "INVALID" -> 8
            else -> throw IllegalArgumentException("No enum constant tech.brisavik.sdk.v5.PCCertificateInfo.Status.$name")
        }
    }

    /**
     * Delegates entirely to AuthMethods.ordinals with the fixed argument 129 and returns that
     * result.
     */
    @JvmStatic
    fun authMethods(): IntArray {
        return AuthMethods.ordinals(129)
    }

    /**
     * Applies a visibility code to a view; code 0 throws, and codes above 4 match no branch and
     * leave the view untouched.
     */
    fun applyVisibility(mode: Int, view: View) {
        if (mode == 0) throw NullPointerException()
        // Subtracting one makes branch 0 handle code 1; codes 2, 3 and 4 then set VISIBLE, GONE
        // and INVISIBLE, matching the codes visibilityToCode produces.
        when (mode - 1) {
            // Mode 1 detaches the view from its parent instead of hiding it
            0 -> {
                // A view with no parent yields null here, and the ?. call then skips the removal
                // instead of throwing.
                val parent = view.parent as ViewGroup?
                parent?.removeView(view)
            }

            1 -> view.visibility = View.VISIBLE
            2 -> view.visibility = View.GONE
            3 -> view.visibility = View.INVISIBLE
        }
    }

    /**
     * Reverse of applyVisibility's setter codes: View.VISIBLE (0) gives 2, View.INVISIBLE (4)
     * gives 4 and View.GONE (8) gives 3, so applyVisibility(visibilityToCode(v), view) restores v.
     * The detach code 1 is never produced, and any other input throws IllegalArgumentException.
     */
    fun visibilityToCode(visibility: Int): Int {
        return when (visibility) {
            0 -> 2
            4 -> 4
            8 -> 3
            else -> throw IllegalArgumentException("Unknown visibility $visibility")
        }
    }

    /**
     * Maps codes 1..129 onto numeric codes: 1 gives 0, 2 gives 100, and from 3 the outputs climb
     * from 200. The outputs are not a constant offset from the inputs, so each entry must be
     * edited on its own. Codes outside 1..129 throw NullPointerException.
     */
    @JvmStatic
    fun mapErrorCode(code: Int): Int {
        return when (code) {
            1 -> 0
            2 -> 100
            3 -> 200
            4 -> 201
            5 -> 202
            6 -> 203
            7 -> 204
            8 -> 205
            9 -> 206
            10 -> 207
            11 -> 208
            12 -> 209
            13 -> 210
            14 -> 211
            15 -> 212
            16 -> 213
            17 -> 214
            18 -> 215
            19 -> 216
            20 -> 217
            21 -> 218
            22 -> 219
            23 -> 220
            24 -> 221
            25 -> 222
            // The jump from 222 to 231 is one of several gaps in the output; others fall before
            // 261, 263, 267, 304 and 336, e.g. 54 gives 259 but 55 gives 261.
            26 -> 231
            27 -> 232
            28 -> 233
            29 -> 234
            30 -> 235
            31 -> 236
            32 -> 237
            33 -> 238
            34 -> 239
            35 -> 240
            36 -> 241
            37 -> 242
            38 -> 243
            39 -> 244
            40 -> 245
            41 -> 246
            42 -> 247
            43 -> 248
            44 -> 249
            45 -> 250
            46 -> 251
            47 -> 252
            48 -> 253
            49 -> 254
            50 -> 255
            51 -> 256
            52 -> 257
            53 -> 258
            54 -> 259
            55 -> 261
            56 -> 263
            57 -> 264
            58 -> 265
            59 -> 267
            60 -> 268
            61 -> 269
            62 -> 270
            63 -> 271
            64 -> 272
            65 -> 273
            66 -> 274
            67 -> 275
            68 -> 276
            69 -> 277
            70 -> 278
            71 -> 279
            72 -> 280
            73 -> 281
            74 -> 282
            75 -> 283
            76 -> 284
            77 -> 285
            78 -> 286
            79 -> 287
            80 -> 288
            81 -> 289
            82 -> 290
            83 -> 291
            84 -> 292
            85 -> 293
            86 -> 294
            87 -> 295
            88 -> 296
            89 -> 297
            90 -> 298
            91 -> 299
            92 -> 300
            93 -> 301
            94 -> 302
            95 -> 304
            96 -> 305
            97 -> 306
            98 -> 307
            99 -> 308
            100 -> 309
            101 -> 310
            102 -> 311
            103 -> 312
            104 -> 313
            105 -> 314
            106 -> 315
            107 -> 316
            108 -> 317
            109 -> 318
            110 -> 319
            111 -> 320
            112 -> 321
            113 -> 322
            114 -> 323
            115 -> 324
            116 -> 325
            117 -> 326
            118 -> 336
            119 -> 337
            120 -> 338
            121 -> 339
            122 -> 340
            123 -> 341
            124 -> 342
            125 -> 343
            126 -> 344
            127 -> 345
            128 -> 346
            129 -> 347
            else -> throw NullPointerException()
        }
    }

    /**
     * Two auth type codes map to lowercase strings; any other code, 0 included, throws
     * NullPointerException.
     */
    @JvmStatic
    fun authTypeName(type: Int): String {
        return when (type) {
            1 -> "codeword"
            2 -> "oz_biometry"
            else -> throw NullPointerException()
        }
    }

    /**
     * Identity on 1..4, so its only effect is rejecting every other value, 0 included, with
     * NullPointerException.
     */
    fun toKind(kind: Int): Int {
        return when (kind) {
            1 -> 1
            2 -> 2
            3 -> 3
            4 -> 4
            else -> throw NullPointerException()
        }
    }

    /**
     * Appends the class's binary name, e.g. "java.util.HashMap", and then the suffix to the
     * caller's builder, which is changed in place. Returns the builder's whole content, not just
     * the appended part.
     */
    fun appendClassName(clazz: Class<*>, builder: StringBuilder, suffix: String): String {
        builder.append(clazz.name)
        builder.append(suffix)
        return builder.toString()
    }

    /**
     * Starts a fresh builder, so nothing the caller holds is modified; ("a", 1, "-", 2) gives
     * "a1-2".
     */
    fun concatWithInts(prefix: String, first: Int, middle: String, second: Int): String {
        val sb = StringBuilder(prefix)
        sb.append(first)
        sb.append(middle)
        sb.append(second)
        return sb.toString()
    }

    /**
     * Appends the Class object itself, so its toString adds a "class " or "interface " prefix,
     * unlike appendClassName, which uses the bare name.
     */
    fun concatWithClass(prefix: String, clazz: Class<*>): String {
        val sb = StringBuilder(prefix)
        sb.append(clazz)
        return sb.toString()
    }

    fun concatThree(first: String, second: String, third: String): String =
        first + second + third

    /**
     * Like the appenders below, mutates the passed builder and returns its full content; a builder
     * holding "x=" with (5, ';') yields "x=5;".
     */
    @JvmStatic
    fun appendIntChar(sb: StringBuilder, value: Int, c: Char): String {
        sb.append(value)
        sb.append(c)
        return sb.toString()
    }

    /**
     * Numbers and the separator go in order with no spacing, so a builder holding "v" with (1,
     * ".", 2) returns "v1.2".
     */
    fun appendIntStringInt(sb: StringBuilder, first: Int, s: String, second: Int): String {
        sb.append(first)
        sb.append(s)
        sb.append(second)
        return sb.toString()
    }

    /**
     * A negative long keeps its minus sign, e.g. -3 with ',' appends "-3,".
     */
    fun appendLongChar(sb: StringBuilder, value: Long, c: Char): String {
        sb.append(value)
        sb.append(c)
        return sb.toString()
    }

    /**
     * The list goes in via its toString, so a standard list of 1 and 2 followed by ';' appends
     * "[1, 2];".
     */
    fun appendListChar(sb: StringBuilder, list: List<*>, c: Char): String {
        sb.append(list)
        sb.append(c)
        return sb.toString()
    }

    /**
     * Booleans append as "true" or "false" before the character.
     */
    fun appendBooleanChar(sb: StringBuilder, value: Boolean, c: Char): String {
        sb.append(value)
        sb.append(c)
        return sb.toString()
    }

    /**
     * When the exception has no message, StringBuilder appends the text "null".
     */
    fun appendSecurityMessage(e: GeneralSecurityException, sb: StringBuilder): String {
        sb.append(e.message)
        return sb.toString()
    }

    /**
     * Same behaviour for signature failures; since SignatureException is a
     * GeneralSecurityException, the previous helper also accepts it.
     */
    fun appendSignatureMessage(e: SignatureException, sb: StringBuilder): String {
        sb.append(e.message)
        return sb.toString()
    }

    /**
     * Returns a new mutable HashMap holding only the one key–value pair; callers may add further
     * entries.
     */
    @JvmStatic
    fun createClassMap(key: Class<*>, value: ClassHandler): HashMap<Class<*>, ClassHandler> {
        val map = HashMap<Class<*>, ClassHandler>()
        map[key] = value
        return map
    }

    /**
     * Looks up the XMLBeans type system named by id through the class's loader, then resolves path
     * as a handle within that type system.
     */
    fun resolveSchemaComponent(clazz: Class<*>, id: String, path: String): SchemaComponent {
        val ts = XmlBeans.typeSystemForClassLoader(clazz.classLoader, id)
        return ts.resolveHandle(path)
    }

    /**
     * Throws NullPointerException on every call.
     */
    fun throwUnsupported(first: Int, second: Int, clazz: Class<*>) {
        throw NullPointerException()
    }

    /**
     * Zero stands for null among these int codes.
     */
    fun checkNotNullParam(value: Int, name: String) {
        // The message embeds the given name, so name "mode" yields "mode must not be null".
        if (value == 0) {
            val e = NullPointerException("$name must not be null")
            throw e
        }
    }

    /**
     * Inverse of parseBackoffPolicy, e.g. 2 gives "EXPONENTIAL"; unlike the parser, an unknown
     * code throws NullPointerException rather than IllegalArgumentException.
     */
    fun backoffPolicyName(policy: Int): String {
        return when (policy) {
            1 -> "LINEAR"
            2 -> "EXPONENTIAL"
            else -> throw NullPointerException()
        }
    }

    /**
     * Sixteen request type codes map to names; 16 is the explicit "UNDEFINED", and anything
     * outside 1..16 throws NullPointerException.
     */
    @JvmStatic
    fun requestTypeName(type: Int): String {
        return when (type) {
            1 -> "AUTOSIGNER"
            2 -> "AUTOSIGNER_CONFIRM_TRANSACTION"
            3 -> "AUTOSIGNER_GET_TRANSACTIONS"
            4 -> "LOAD_OPERATION_LIST"
            5 -> "LOAD_OPERATION"
            6 -> "PROCESS_OPERATION"
            7 -> "LOAD_TRANSACTION_LIST"
            8 -> "LOAD_TRANSACTION"
            9 -> "PROCESS_TRANSACTION"
            10 -> "REGISTER_USER"
            11 -> "RENEW_USER"
            12 -> "EXTENDED_AUTH"
            13 -> "UPDATE_USER"
            14 -> "PKI"
            15 -> "SYSTEM"
            16 -> "UNDEFINED"
            else -> throw NullPointerException()
        }
    }

    /**
     * Names for the same 1..129 range that mapErrorCode accepts; for example 26 gives
     * "TRANSACTION_IS_NULL" here and 231 there, and 1 gives "NORMAL" here and 0 there. Unknown
     * codes throw NullPointerException.
     */
    @JvmStatic
    fun errorCodeName(code: Int): String {
        return when (code) {
            1 -> "NORMAL"
            2 -> "JAVA_INTERNAL_ERROR"
            3 -> "SYSTEM_PROPERTY_ERROR"
            4 -> "SYSTEM_ID_IS_NULL"
            5 -> "SYSTEM_ID_IS_WRONG"
            6 -> "SYSTEM_NOT_FOUND"
            7 -> "SYSTEM_IS_DELETED"
            8 -> "SYSTEM_NAME_IS_NULL"
            9 -> "USER_ID_IS_NULL"
            10 -> "USER_ID_PREF_IS_NULL"
            11 -> "USER_NOT_FOUND"
            12 -> "USER_IS_DELETED"
            13 -> "DS_VERIFY_ERROR"
            14 -> "DS_STRUCT_ERROR"
            15 -> "STORE_TYPE_IS_WRONG"
            16 -> "KEY_CONTAINER_ALIAS_IS_NULL"
            17 -> "KEY_CONTAINER_NOT_EXISTS"
            18 -> "TRANSACTION_DATA_UID_ERROR"
            19 -> "TRANSACTION_DATA_ERROR"
            20 -> "TRANSACTION_DATA_IS_NULL"
            21 -> "REPORT_TPL_IS_NULL"
            22 -> "REQUEST_ERROR"
            23 -> "SYSTEM_ID_NOT_UNIQUE"
            24 -> "REQUEST_SIGNATURE_NOT_VALID"
            25 -> "SYSTEM_NOT_VALID"
            26 -> "TRANSACTION_IS_NULL"
            27 -> "TRANSACTION_CHECKED"
            28 -> "ERROR_PARSE_REGISTER_SYSTEM_INFO"
            29 -> "INCORRECT_USER_TYPE"
            30 -> "COLLECTION_IS_EMPTY"
            31 -> "NO_RESULT"
            32 -> "PIN_IS_EMPTY"
            33 -> "FPRINT_IS_EMPTY"
            34 -> "OTP_IS_NOT_VALID"
            35 -> "VALID_DATE_EXPIRED"
            36 -> "SYSTEM_TYPE_IS_WRONG"
            37 -> "SPART_LENGTH_IS_WRONG"
            38 -> "DATA_TYPE_IS_WRONG"
            39 -> "INVALID_HMAC"
            40 -> "KEY_INFO_NOT_FOUND"
            41 -> "WRONG_SYSTEM_TYPE"
            42 -> "FPRINT_IS_NOT_EMPTY"
            43 -> "WRONG_AUTH_CODE"
            44 -> "CONFIRM_TYPE_IS_NULL"
            45 -> "STORE_TYPE_IS_NULL"
            46 -> "DEVICE_TYPE_IS_NULL"
            47 -> "TRANSACTION_DATA_TYPE_IS_NULL"
            48 -> "USER_ID_PREF_TOO_LONG"
            49 -> "CONFIRM_CODE_LENGTH_IS_WRONG"
            50 -> "CONFIRM_CODE_IS_NULL"
            51 -> "TRANSACTION_ID_IS_NULL"
            52 -> "STATUS_LIST_IS_EMPTY"
            53 -> "DEVICE_ID_IS_NULL"
            54 -> "DEVICE_TYPE_IS_INCORRECT"
            55 -> "INVALID_OTP"
            56 -> "INVALID_KDF"
            57 -> "PIN_LENGTH_IS_WRONG"
            58 -> "PUSH_ID_IS_NULL"
            59 -> "TRANSACTION_STATUS_INVALID"
            60 -> "AUTH_CODE_IS_NULL"
            61 -> "STATUS_LIST_IS_INCORRECT"
            62 -> "DECLINE_REASON_IS_NULL"
            63 -> "TRANSACTION_IS_NOT_UNIQUE"
            64 -> "BILL_DATE_CORRUPTED"
            65 -> "USER_BILL_DATE_CORRUPTED"
            66 -> "TRANSACTION_IS_DELETED"
            67 -> "BILL_REQUEST_ALREADY_PROCESSED"
            68 -> "PUBKEY_IS_EMPTY"
            69 -> "PUBKEY_IS_NOT_EMPTY"
            70 -> "SIGNATURE_IS_INVALID"
            71 -> "SIGNATURE_IS_NULL"
            72 -> "SIGNATURE_AND_CONFIRM_CODE_ARE_NULL"
            73 -> "TRANSACTION_EXPIRED"
            74 -> "JSON_SCHEME_NOT_SUPPORTED"
            75 -> "JSON_REQUEST_INCORRECT"
            76 -> "LICENSE_UPDATE_ERROR"
            77 -> "LICENSE_EXPIRED"
            78 -> "LICENSE_USER_COUNT_EXCEEDED"
            79 -> "BILLING_TYPE_CORRUPTED"
            80 -> "HTTP_AUTH_CODE_INVALID"
            81 -> "NOT_SUPPORTED"
            82 -> "EXT_AUTH_TEMPLATE_NOT_FOUND"
            83 -> "EXT_AUTH_FAILED"
            84 -> "EXT_AUTH_TYPE_NOT_SUPPORTED"
            85 -> "EXT_AUTH_NEEDED"
            86 -> "USER_IS_BLOCKED"
            87 -> "KEY_EXPIRED"
            88 -> "LICENSE_NOT_FOUND"
            89 -> "PUSH_NOT_FOUND"
            90 -> "SCORING_SETTINGS_IS_NULL"
            91 -> "AUTOSING_SIGNATURE_IS_INVALID"
            92 -> "SERVER_SCORING_SETTINGS_INCORRECT"
            93 -> "SCORING_FAILED"
            94 -> "HIGH_SCORING_RISK_LEVEL"
            95 -> "AUTOSIGN_FAILED"
            96 -> "AUTOSIGN_NOT_ALLOWED"
            97 -> "ATTEMPT_ID_IS_NULL"
            98 -> "FLEXIBLE_LICENSE_ERROR"
            99 -> "UNSUPPORTED_BILLING_TYPE"
            100 -> "LICENSE_ERROR"
            101 -> "OPERATION_NOT_EXISTS"
            102 -> "TRANSACTION_IS_NOT_IN_OPERATION"
            103 -> "OPERATION_STATUS_INVALID"
            104 -> "CREATE_OPERATION_ERROR"
            105 -> "REMOTE_UPDATE_ERROR"
            106 -> "REMOTE_UPDATE_ERROR_BLOCK"
            107 -> "REMOTE_UPDATE_DISABLED"
            108 -> "OPERATION_EXPIRED"
            109 -> "DN_IS_NULL"
            110 -> "CERT_REQUEST_PARAMS_IS_NULL"
            111 -> "CERT_ISSUE_ERROR"
            112 -> "NO_CERT_REQUEST"
            113 -> "NO_CERT"
            114 -> "NO_PKI_SETTINGS_DEFINED"
            115 -> "CAN_NOT_USE_CERTIFICATE_CHAIN"
            116 -> "CERT_STATUS_INVALID"
            117 -> "CERT_REVOKE_ERROR"
            118 -> "KEY_INDEX_OBSOLETED"
            119 -> "KEY_INDEX_WRONG"
            120 -> "DEVICE_FINGERPRINT_MISMATCH"
            121 -> "REQUEST_IS_LOCKED_BY_ANOTHER_REQUEST"
            122 -> "KEY_NOT_ACTIVATED"
            123 -> "ACTIVATION_ATTEMPTS_EXCEEDED"
            124 -> "ACTIVATION_CODE_INCORRECT"
            125 -> "PASSWORD_ATTEMPTS_EXCEEDED"
            126 -> "PASSWORD_INCORRECT"
            127 -> "PASSWORD_NOT_SET"
            128 -> "CREDENTIALS_NOT_INITIALIZED"
            129 -> "GOST_IMIT_DOESNT_MATCH"
            else -> throw NullPointerException()
        }
    }

    /**
     * Four format codes map to names, e.g. 2 gives "jsonV3"; any other code gives "null".
     */
    fun exportFormatName(format: Int): String {
        return when (format) {
            1 -> "qrValue"
            2 -> "jsonV3"
            3 -> "xml"
            4 -> "storage"
            else -> "null"
        }
    }

    /**
     * Result names are in mixed case, e.g. 3 is "TaskCancelled"; codes outside 1..4 yield "null".
     */
    @JvmStatic
    fun resultName(result: Int): String {
        return when (result) {
            1 -> "RequestSuccess"
            2 -> "RequestFail"
            3 -> "TaskCancelled"
            4 -> "Redirect"
            else -> "null"
        }
    }

    /**
     * Code 1 is an explicit "TIME_UNIT_UNKNOWN" name, distinct from the "null" text returned for
     * codes outside 1..5.
     */
    fun timeUnitName(unit: Int): String {
        return when (unit) {
            1 -> "TIME_UNIT_UNKNOWN"
            2 -> "DAY"
            3 -> "WEEK"
            4 -> "MONTH"
            5 -> "YEAR"
            else -> "null"
        }
    }
}
