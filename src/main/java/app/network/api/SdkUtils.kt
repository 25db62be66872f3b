/*
 * Maps 1-based integer codes to display names, event keys, endpoint path templates, HTTP verbs and
 * yes/no flags, and parses two kinds of names back into codes. apiMethodName, endpointPath,
 * isAuthRequired and isSigned each accept codes 1 to 48, and one code selects matching entries in
 * all four: for example, 2 gives METHOD_HEALTH_CHECK and health_check/. Some name lookups return
 * the four-letter text "null" for an unknown code, while others throw NullPointerException, so
 * check which kind you call. The class is also a CameraX surface provider that gives each request
 * a surface backed by a SurfaceTexture. It also carries small string-building, hashing and Parcel
 * helpers.
 */
package app.network.api

import android.graphics.SurfaceTexture
import android.os.Parcel
import android.view.Surface
import androidx.camera.core.Preview
import androidx.camera.core.SurfaceRequest
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentTransaction
import androidx.recyclerview.widget.RecyclerView
import camera.SurfaceResultListener
import java.util.concurrent.Executor
import app.dispatch.EnumUtil
import reflection.TypeDescriptor
import java.lang.reflect.Method

// Enum-like values are passed around as 1-based int codes; these helpers map them to names and flags.
class SdkUtils : Preview.SurfaceProvider {

    // Backs the requested surface with a detached SurfaceTexture of the requested size.
    override fun onSurfaceRequested(request: SurfaceRequest) {
        val surfaceTexture = SurfaceTexture(0)
        // Sizing the buffers to the requested resolution makes frames arrive at the size the
        // camera asked for. For example, a 1280x720 request gives 1280x720 buffers.
        surfaceTexture.setDefaultBufferSize(request.resolution.width, request.resolution.height)
        surfaceTexture.detachFromGLContext()
        val surface = Surface(surfaceTexture)
        // The inline executor runs the result callback on whatever thread CameraX delivers it. The
        // listener is given both the surface and its texture, so both objects stay reachable after
        // this method returns.
        request.provideSurface(surface, Executor { it.run() }, SurfaceResultListener(surface, surfaceTexture))
    }

    companion object {
        /**
         * Only code 1 is known. Every other code, including 0 and negative values, returns the
         * string "null" rather than a Kotlin null, so a null check cannot detect an unknown code.
         */
        @JvmStatic
        fun algorithmName(code: Int): String {
            if (code == 1) return "AES256_GCM"
            return "null"
        }

        /**
         * Codes 1 to 6 match eventKey's codes: 3 is HighRiskAppsDetected here and
         * high_risk_apps_detected there. Unlike eventKey, a code outside 1 to 6 returns "null"
         * instead of throwing.
         */
        @JvmStatic
        fun eventName(code: Int): String {
            if (code == 1) return "KeyDeleted"
            if (code == 2) return "RootDetected"
            if (code == 3) return "HighRiskAppsDetected"
            if (code == 4) return "PasswordCorrect"
            if (code == 5) return "PasswordChanged"
            if (code == 6) return "PasswordIncorrect"
            return "null"
        }

        /**
         * Any code other than 1, 2 or 3 returns "null".
         */
        @JvmStatic
        fun contentTypeName(code: Int): String {
            if (code == 1) return "Text"
            if (code == 2) return "Binary"
            if (code == 3) return "Combined"
            return "null"
        }

        @JvmStatic
        fun keyTypeName(code: Int): String {
            if (code == 1) return "ECDSA"
            if (code == 2) return "AUTOSIGN"
            return "null"
        }

        /**
         * Gives the same names as dataCollectionLevelLabel for codes 1 to 3. The two differ only
         * on other codes: this one returns "null", and the label version throws
         * NullPointerException.
         */
        @JvmStatic
        fun dataCollectionLevelName(code: Int): String {
            if (code == 1) return "OFF"
            if (code == 2) return "PERFORMANCE"
            if (code == 3) return "USER_BEHAVIOR"
            return "null"
        }

        /**
         * Codes 1 and 2 are the only valid ones. Anything else returns "null", so a status of 0
         * does not mean OK.
         */
        @JvmStatic
        fun statusName(code: Int): String {
            if (code == 1) return "OK"
            if (code == 2) return "ERROR"
            return "null"
        }

        /**
         * The six stages are numbered in order from 1 to 6, ending at FINISHED. Out-of-range codes
         * return "null".
         */
        @JvmStatic
        fun stageName(code: Int): String {
            if (code == 1) return "INITIALIZE"
            if (code == 2) return "RESOURCE_CACHE"
            if (code == 3) return "DATA_CACHE"
            if (code == 4) return "SOURCE"
            if (code == 5) return "ENCODE"
            if (code == 6) return "FINISHED"
            return "null"
        }

        /**
         * Follows the same contract as Enum.valueOf. The match is exact and case-sensitive, so
         * "raw" gives 1, "markdown" gives 2, and "Raw" or "RAW" throws IllegalArgumentException. A
         * null name throws NullPointerException with a message.
         */
        @JvmStatic
        fun parseRenderType(s: String?): Int {
            if (s == null) {
                throw NullPointerException("Name is null")
            }
            if (s == "raw") {
                return 1
            }
            if (s != "markdown") {
                throw IllegalArgumentException("No enum constant tech.brisavik.sdk.v5.utils.PCRenderType." + s)
            }
            return 2
        }

        @JvmStatic
        fun dataCollectionLevelValueOf(s: String?): Int {
            if (s == null) {
                throw NullPointerException("Name is null")
            }
            // Same rules as parseRenderType. Results round-trip through dataCollectionLevelName,
            // e.g. "PERFORMANCE" gives 2, which maps back to "PERFORMANCE".
            if (s == "OFF") {
                return 1
            }
            if (s == "PERFORMANCE") {
                return 2
            }
            if (s != "USER_BEHAVIOR") {
                throw IllegalArgumentException("No enum constant com.dynatrace.android.agent.conf.DataCollectionLevel." + s)
            }
            return 3
        }

        // All 48 API method codes.
        @JvmStatic
        fun _values(): IntArray {
            return EnumUtil.values(48)
        }

        /**
         * Tests the primitive classes in a fixed order and returns 1 to 8: boolean 1, byte 2,
         * short 3, int 4, char 5, long 6, float 7, double 8. For example, a descriptor for long
         * gives 6. Void, arrays and any reference type fall through to the
         * IllegalArgumentException.
         */
        @JvmStatic
        fun primitiveKind(type: TypeDescriptor): Int {
            if (type.isType(java.lang.Boolean.TYPE)) return 1
            if (type.isType(java.lang.Byte.TYPE)) return 2
            if (type.isType(java.lang.Short.TYPE)) return 3
            if (type.isType(java.lang.Integer.TYPE)) return 4
            if (type.isType(java.lang.Character.TYPE)) return 5
            if (type.isType(java.lang.Long.TYPE)) return 6
            if (type.isType(java.lang.Float.TYPE)) return 7
            if (!type.isType(java.lang.Double.TYPE)) {
                throw IllegalArgumentException("Not a non-void, primitive type $type")
            }
            return 8
        }

        /**
         * Returns true only for codes 4 and 6. Every other value, including ones outside any known
         * range, returns false rather than throwing.
         */
        @JvmStatic
        fun isTerminal(code: Int): Boolean {
            return code == 6 || code == 4
        }

        /**
         * Returns snake_case keys for event codes 1 to 6. Any other code, such as 0, throws a
         * NullPointerException with no message, whereas eventName returns "null" for the same
         * input.
         */
        @JvmStatic
        fun eventKey(code: Int): String {
            if (code == 1) return "key_deleted"
            if (code == 2) return "root_detected"
            if (code == 3) return "high_risk_apps_detected"
            if (code == 4) return "password_correct"
            if (code == 5) return "password_changed"
            if (code != 6) { throw NullPointerException() }
            return "password_incorrect"
        }

        /**
         * Returns a path template for API method codes 1 to 48, and anything else throws. Each %s
         * is a format placeholder the caller must fill in order. For example,
         * String.format(endpointPath(21), "abc") gives transactions/abc/get_data. Code 1 is a bare
         * %s, so the whole path comes from the argument. Codes 41 to 48 need up to four arguments:
         * code 44 takes four.
         */
        @JvmStatic
        fun endpointPath(code: Int): String {
            if (code == 1) return "%s"
            if (code == 2) return "health_check/"
            if (code == 3) return "reg_fingerprint/"
            if (code == 4) return "reg_pubkey/"
            if (code == 5) return "reg_device/"
            if (code == 6) return "get_transactions/"
            if (code == 7) return "get_transaction_data/"
            if (code == 8) return "confirm_transaction/"
            if (code == 9) return "decline_transaction/"
            if (code == 10) return "password_invalid/"
            if (code == 11) return "key_deleted/"
            if (code == 12) return "root_detected/"
            if (code == 13) return "high_risk_apps_detected/"
            if (code == 14) return "activation_code_incorrect/"
            if (code == 15) return ""
            if (code == 16) return ""
            if (code == 17) return "scoring/android"
            if (code == 18) return "transactions/get_list"
            if (code == 19) return "transactions/get_autoconfirm_list"
            if (code == 20) return "transactions/%s/autoconfirm"
            if (code == 21) return "transactions/%s/get_data"
            if (code == 22) return "transactions/%s/get_binary_data"
            if (code == 23) return "transactions/%s/confirm"
            if (code == 24) return "transactions/%s/decline"
            if (code == 25) return "remote/templates"
            if (code == 26) return "templates"
            if (code == 27) return "events"
            if (code == 28) return "%s/client/getTransactionId"
            if (code == 29) return "update"
            if (code == 30) return "operations/get_list"
            if (code == 31) return "operations/%s/get_data"
            if (code == 32) return "operations/%s/process"
            if (code == 33) return "pki/get_certificate_status"
            if (code == 34) return "key/renew/challenge"
            if (code == 35) return "key/renew/response"
            if (code == 36) return "key/renew/register"
            if (code == 37) return "key/activate"
            if (code == 38) return "key/credentials/get_salt"
            if (code == 39) return "key/credentials/auth"
            if (code == 40) return "key/credentials/set"
            if (code == 41) return "%s/%s/users"
            if (code == 42) return "%s/%s/users/%s/transactions"
            if (code == 43) return "%s/%s/users/%s/operations"
            if (code == 44) return "%s/%s/users/%s/transactions/%s/confirm"
            if (code == 45) return "%s/%s/users/%s/transactions/%s/decline"
            if (code == 46) return "%s/int/system/loginUser"
            if (code == 47) return "%s/ext/site/status"
            if (code != 48) { throw NullPointerException() }
            return "%s/%s/users/%s/pki/create_certificate"
        }

        /**
         * Only codes 1 to 3 are valid. Codes 1 and 2 give true, 3 gives false, and any other code
         * throws NullPointerException.
         */
        @JvmStatic
        fun isLegacy(code: Int): Boolean {
            if (code == 1) { return true }
            if (code == 2) { return true }
            if (code != 3) { throw NullPointerException() }
            return false
        }

        /**
         * Returns false for 1, 28, 29, 37 and 41 to 48, and true for every other code from 2 to
         * 40. For example, code 37 (key/activate) needs no auth, while 38
         * (key/credentials/get_salt) does. When you add a method code, extend this table together
         * with isSigned, endpointPath and apiMethodName.
         */
        @JvmStatic
        fun isAuthRequired(code: Int): Boolean {
            if (code == 1) { return false }
            if (code == 2) { return true }
            if (code == 3) { return true }
            if (code == 4) { return true }
            if (code == 5) { return true }
            if (code == 6) { return true }
            if (code == 7) { return true }
            if (code == 8) { return true }
            if (code == 9) { return true }
            if (code == 10) { return true }
            if (code == 11) { return true }
            if (code == 12) { return true }
            if (code == 13) { return true }
            if (code == 14) { return true }
            if (code == 15) { return true }
            if (code == 16) { return true }
            if (code == 17) { return true }
            if (code == 18) { return true }
            if (code == 19) { return true }
            if (code == 20) { return true }
            if (code == 21) { return true }
            if (code == 22) { return true }
            if (code == 23) { return true }
            if (code == 24) { return true }
            if (code == 25) { return true }
            if (code == 26) { return true }
            if (code == 27) { return true }
            if (code == 28) { return false }
            if (code == 29) { return false }
            if (code == 30) { return true }
            if (code == 31) { return true }
            if (code == 32) { return true }
            if (code == 33) { return true }
            if (code == 34) { return true }
            if (code == 35) { return true }
            if (code == 36) { return true }
            if (code == 37) { return false }
            if (code == 38) { return true }
            if (code == 39) { return true }
            if (code == 40) { return true }
            if (code == 41) { return false }
            if (code == 42) { return false }
            if (code == 43) { return false }
            if (code == 44) { return false }
            if (code == 45) { return false }
            if (code == 46) { return false }
            if (code == 47) { return false }
            if (code != 48) { throw NullPointerException() }
            return false
        }

        /**
         * Returns false for 1, 28 and 41 to 48, and true for the rest of 2 to 40. This differs
         * from isAuthRequired only at codes 29 and 37, which are signed here but need no auth
         * there.
         */
        @JvmStatic
        fun isSigned(code: Int): Boolean {
            if (code == 1) { return false }
            if (code == 2) { return true }
            if (code == 3) { return true }
            if (code == 4) { return true }
            if (code == 5) { return true }
            if (code == 6) { return true }
            if (code == 7) { return true }
            if (code == 8) { return true }
            if (code == 9) { return true }
            if (code == 10) { return true }
            if (code == 11) { return true }
            if (code == 12) { return true }
            if (code == 13) { return true }
            if (code == 14) { return true }
            if (code == 15) { return true }
            if (code == 16) { return true }
            if (code == 17) { return true }
            if (code == 18) { return true }
            if (code == 19) { return true }
            if (code == 20) { return true }
            if (code == 21) { return true }
            if (code == 22) { return true }
            if (code == 23) { return true }
            if (code == 24) { return true }
            if (code == 25) { return true }
            if (code == 26) { return true }
            if (code == 27) { return true }
            if (code == 28) { return false }
            if (code == 29) { return true }
            if (code == 30) { return true }
            if (code == 31) { return true }
            if (code == 32) { return true }
            if (code == 33) { return true }
            if (code == 34) { return true }
            if (code == 35) { return true }
            if (code == 36) { return true }
            if (code == 37) { return true }
            if (code == 38) { return true }
            if (code == 39) { return true }
            if (code == 40) { return true }
            if (code == 41) { return false }
            if (code == 42) { return false }
            if (code == 43) { return false }
            if (code == 44) { return false }
            if (code == 45) { return false }
            if (code == 46) { return false }
            if (code == 47) { return false }
            if (code != 48) { throw NullPointerException() }
            return false
        }

        /**
         * Code 1 gives false, codes 2 and 3 give true, and any other code throws
         * NullPointerException.
         */
        @JvmStatic
        fun isPrivileged(code: Int): Boolean {
            if (code == 1) { return false }
            if (code == 2) { return true }
            if (code != 3) { throw NullPointerException() }
            return true
        }

        /**
         * Uses plain Int addition, so an overflowing total wraps silently instead of throwing.
         */
        @JvmStatic
        fun sum(a: Int, b: Int, c: Int, d: Int): Int {
            return a + b + c + d
        }

        /**
         * Adds a to the string's hash, then multiplies by b, with Int wrap-around. For example,
         * "a".hashCode() is 97, so hashOf("a", 3, 31) = (97 + 3) * 31 = 3100.
         */
        @JvmStatic
        fun hashOf(s: String, a: Int, b: Int): Int {
            return (s.hashCode() + a) * b
        }

        /**
         * Uses the same formula as hashOf, so equal a and b over methods with equal hashCode
         * values give equal results.
         */
        @JvmStatic
        fun hashOfMethod(m: Method, a: Int, b: Int): Int {
            return (m.hashCode() + a) * b
        }

        /**
         * Begins a transaction on manager and returns it empty and uncommitted. The caller must
         * add operations and commit it.
         */
        @JvmStatic
        fun createTransaction(source: FragmentManager, manager: FragmentManager): FragmentTransaction {
            return manager.beginTransaction()
        }

        /**
         * Mutates builder by appending the view's class name, its hash in hex, and its adapter,
         * layout manager and context. A missing adapter or layout manager appears as the text
         * null. The return value is the builder's whole content, including anything it held before
         * the call.
         */
        @JvmStatic
        fun appendExceptionLabel(viewHolder: RecyclerView, builder: StringBuilder): String {
            builder.append(" " + viewHolder.javaClass.name + "@" + Integer.toHexString(viewHolder.hashCode()) + ", adapter:" + viewHolder.adapter + ", layout:" + viewHolder.layoutManager + ", context:" + viewHolder.context)
            return builder.toString()
        }

        /**
         * Copies sb and appends the decimal value of a, so appendInt("id", 7) gives "id7".
         */
        @JvmStatic
        fun appendInt(sb: String, a: Int): String {
            return StringBuffer(sb).append(a).toString()
        }

        /**
         * Treats idx as a character code, finds that character's first occurrence, and returns the
         * text starting offset characters after it. For example, substringAfter("key=value",
         * '='.code, 1) finds index 3 and returns "value". If the character is absent, indexOf
         * gives -1: offset 1 then returns the whole string, and offset 0 throws
         * StringIndexOutOfBoundsException.
         */
        @JvmStatic
        fun substringAfter(t: String, idx: Int, offset: Int): String {
            return t.substring(t.indexOf(idx.toChar()) + offset)
        }

        /**
         * Concatenates the five parts in order, with the ints written in decimal. For example,
         * ("size ", 640, "x", 480, " px") gives "size 640x480 px".
         */
        @JvmStatic
        fun joinParts(a: String, b: Int, c: String, d: Int, e: String): String {
            return StringBuilder(a).append(b).append(c).append(d).append(e).toString()
        }

        /**
         * The Class is appended through its toString, so String::class.java adds "class
         * java.lang.String", including the "class " prefix.
         */
        @JvmStatic
        fun concatWithClass(a: String, c: Class<*>, b: String): String {
            return java.lang.StringBuilder(a).append(c).append(b).toString()
        }

        @JvmStatic
        fun concatThree(a: String, b: String, c: String): String {
            return StringBuilder(a).append(b).append(c).toString()
        }

        /**
         * Appends to the caller's builder in place, so the builder keeps the new text. The
         * returned string includes everything the builder held before the call.
         */
        @JvmStatic
        fun appendLongAndString(builder: StringBuilder, value: Long, s: String): String {
            builder.append(value)
            builder.append(s)
            return builder.toString()
        }

        /**
         * Any nonzero a passes silently. Zero throws, with s named in the message as the
         * parameter.
         */
        @JvmStatic
        fun checkNotNull(a: Int, s: String) {
            if (a == 0) {
                throw NullPointerException("Parameter specified as non-null is null: parameter $s")
            }
        }

        /**
         * Writes the int before the long, so the reading side must call readInt and then readLong
         * in that order. A null extra throws at the !! after flags is already written, which
         * leaves the parcel half-filled.
         */
        @JvmStatic
        fun writeIntAndLong(parcel: Parcel, flags: Int, extra: Long?) {
            parcel.writeInt(flags)
            parcel.writeLong(extra!!)
        }

        /**
         * Throws on every call, whatever value is passed, so control never returns from here.
         */
        @JvmStatic
        fun throwNullValue(value: Any?) {
            throw NullPointerException()
        }

        /**
         * Maps 1 to GET, 2 to POST and 3 to PATCH. Any other code throws NullPointerException.
         */
        @JvmStatic
        fun httpMethodName(code: Int): String {
            if (code == 1) return "GET"
            if (code == 2) return "POST"
            if (code != 3) { throw NullPointerException() }
            return "PATCH"
        }

        /**
         * Uses the same codes as endpointPath. For example, 29 is METHOD_KEY_UPDATE_V4 with path
         * "update", and 1 is ANY with the bare "%s" path. Codes outside 1 to 48 throw.
         */
        @JvmStatic
        fun apiMethodName(code: Int): String {
            if (code == 1) return "ANY"
            if (code == 2) return "METHOD_HEALTH_CHECK"
            if (code == 3) return "METHOD_REGISTER_FINGERPRINT"
            if (code == 4) return "METHOD_REGISTER_PUBLIC_KEY"
            if (code == 5) return "METHOD_REGISTER_DEVICE"
            if (code == 6) return "METHOD_GET_TRANSACTIONS"
            if (code == 7) return "METHOD_GET_TRANSACTION_DATA"
            if (code == 8) return "METHOD_CONFIRM_TRANSACTION"
            if (code == 9) return "METHOD_DECLINE_TRANSACTION"
            if (code == 10) return "METHOD_INVALID_PASSWORD"
            if (code == 11) return "METHOD_KEY_DELETED"
            if (code == 12) return "METHOD_ROOT_DETECTED"
            if (code == 13) return "METHOD_HIGH_RISK_APPS_DETECTED"
            if (code == 14) return "METHOD_ACTIVATION_CODE_INCORRECT"
            if (code == 15) return "METHOD_REGISTER"
            if (code == 16) return "METHOD_REGISTER_AUTOSIGN_PUBLIC_KEY"
            if (code == 17) return "METHOD_GET_SCORING_SETTINGS"
            if (code == 18) return "METHOD_GET_TRANSACTIONS_V3"
            if (code == 19) return "METHOD_GET_AUTOCONFIRM_TRANSACTIONS_V3"
            if (code == 20) return "METHOD_AUTOCONFIRM_TRANSACTION_V3"
            if (code == 21) return "METHOD_GET_TRANSACTION_DATA_V3"
            if (code == 22) return "METHOD_GET_BINARY_DATA_V3"
            if (code == 23) return "METHOD_CONFIRM_TRANSACTION_V3"
            if (code == 24) return "METHOD_DECLINE_TRANSACTION_V3"
            if (code == 25) return "METHOD_REMOTE_TEMPLATES_V3"
            if (code == 26) return "METHOD_GET_TEMPLATES_V3"
            if (code == 27) return "METHOD_EVENT_V3"
            if (code == 28) return "METHOD_LOQ_GET_TRANSACTION_ID_V3"
            if (code == 29) return "METHOD_KEY_UPDATE_V4"
            if (code == 30) return "METHOD_GET_OPERATIONS_V4"
            if (code == 31) return "METHOD_GET_OPERATION_DATA_V4"
            if (code == 32) return "METHOD_PROCESS_OPERATION_V4"
            if (code == 33) return "METHOD_PKI_GET_CERTIFICATE_STATUS_V4"
            if (code == 34) return "METHOD_KEY_RENEW_CHALLENGE_V4"
            if (code == 35) return "METHOD_KEY_RENEW_RESPONSE_V4"
            if (code == 36) return "METHOD_KEY_RENEW_REGISTER_V4"
            if (code == 37) return "METHOD_KEY_ACTIVATE_V6"
            if (code == 38) return "METHOD_KEY_CREDENTIALS_GET_SALT_V6"
            if (code == 39) return "METHOD_KEY_CREDENTIALS_AUTH_V6"
            if (code == 40) return "METHOD_KEY_CREDENTIALS_SET_V6"
            if (code == 41) return "TEST_METHOD_CREATE_USER_V5"
            if (code == 42) return "TEST_METHOD_CREATE_TRANSACTION_V5"
            if (code == 43) return "TEST_METHOD_CREATE_OPERATION_V5"
            if (code == 44) return "TEST_METHOD_CONFIRM_TRANSACTION_V5"
            if (code == 45) return "TEST_METHOD_DECLINE_TRANSACTION_V5"
            if (code == 46) return "TEST_METHOD_CREATE_LOGIN_SESSION_ID"
            if (code == 47) return "TEST_METHOD_GET_LOGIN_QR_CODE"
            if (code != 48) { throw NullPointerException() }
            return "TEST_METHOD_CREATE_CERTIFICATE"
        }

        /**
         * Converts the codes produced by dataCollectionLevelValueOf back into names. Unlike
         * dataCollectionLevelName, an unknown code throws here.
         */
        @JvmStatic
        fun dataCollectionLevelLabel(code: Int): String {
            if (code == 1) return "OFF"
            if (code == 2) return "PERFORMANCE"
            if (code != 3) { throw NullPointerException() }
            return "USER_BEHAVIOR"
        }
    }
}
