/*
 * Keeps login, session and role state in the app's private SharedPreferences, which open lazily on
 * first access. The current user and the user boxes are stored as Gson JSON. Roles are stored as
 * Moshi JSON strings joined with semicolons. getRole combines the stored role for the
 * CompanyStorage company, the KeyManager2 keys and the demo flag into one RoleUser. The
 * JvmName-tagged properties only delegate to the matching get/set functions. Every write is a
 * separate apply(), so it shows in memory at once and reaches disk in the background.
 */
package ru.cyritec.base.data.storage

import android.content.Context
import android.content.SharedPreferences

import androidx.annotation.StringRes

import com.google.gson.GsonBuilder

import com.squareup.moshi.adapter

import payment.core.KeyManager2
import payment.core.User

import ru.cyritec.base.util.SerializationUtil

import ru.cyritec.debug.presentation.DebugUtils

class Prefs(private val context: Context) {

    /**
     * Built from the shared Moshi instance on first use; getRole parses each stored role segment
     * with it.
     */
    @OptIn(ExperimentalStdlibApi::class)
    private val adapterRole by lazy { SerializationUtil.kotlinMoshi.adapter<Role>() }

    // Callers read these both as properties and through the functions below, so each has both
    // forms; the JVM names keep the two apart.
    @get:JvmName("isDemoValue")
    val isDemo: Boolean get() = isDemo()

    @get:JvmName("currentUserIdValue")
    val currentUserId: Long get() = getCurrentUserId()

    @get:JvmName("currentUserValue")
    @set:JvmName("currentUserValue")
    var currentUser: UserBox
        get() = getCurrentUser()
        set(value) = setCurrentUser(value)

    @get:JvmName("notificationTokenValue")
    @set:JvmName("notificationTokenValue")
    var notificationToken: String
        get() = getNotificationToken()
        set(value) = setNotificationToken(value)

    @get:JvmName("shouldUseBioMetricValue")
    val shouldUseBioMetric: Boolean get() = getShouldUseBioMetric()

    @get:JvmName("downloadIdValue")
    @set:JvmName("downloadIdValue")
    var downloadId: Long
        get() = getDownloadId()
        set(value) = setDownloadId(value)

    @get:JvmName("keysForUserValue")
    val keysForUser: List<User> get() = getKeysForUser()

    @get:JvmName("userBoxesValue")
    val userBoxes: List<UserBox> get() = getUserBoxes()

    @get:JvmName("userLoginValue")
    val userLogin: String get() = getUserLogin()

    /**
     * Writes an empty string instead of removing the key; getCurrentUser treats empty as "no
     * user".
     */
    private fun clearCurrentUser() {
        preferences.edit().putString(CURRENT_USER, "").apply()
    }

    /**
     * With mocks on this is always true. Otherwise it is true when a key's userId contains the
     * company id, ignoring case, e.g. userId "ABC-7" matches company "abc".
     */
    private fun isUserHasKeys(): Boolean {
        if (DebugUtils.isEnableMocks()) return true
        val keys = KeyManager2.getUsers()
        if (keys.isEmpty()) {
            return false
        }
        return keys.any { it.userId.lowercase().contains(CompanyStorage.getCompanyId().lowercase()) }
    }

    /**
     * Clears boxes, name, login, the biometric flag, authorise data and the current user. Demo
     * mode, role, notification token and download id are kept. An empty USER_BOXES reads back as
     * an empty list.
     */
    fun clearUserData() {
        preferences.edit().putString(USER_BOXES, "").apply()
        preferences.edit().putString(USER_NAME, "").apply()
        preferences.edit().putString(USER_LOGIN, "").apply()
        putShouldUseBiometric(false)

        KeystoreManagerAuthorise.clearAllAuthorise()
        clearCurrentUser()
    }

    /**
     * Reads the pair written by putAuth under entity+"iv" and entity+"eb"; each is null if it was
     * never stored.
     */
    fun getAuth(entity: String): Pair<String?, String?> =
        preferences.getString("${entity}iv", null) to
                preferences.getString("${entity}eb", null)

    /**
     * A missing, empty or unparsable value gives UserBox(0, 0, 0), so callers never receive null.
     */
    fun getCurrentUser(): UserBox {
        val currentUser = preferences.getString(CURRENT_USER, null).orEmpty()
        if (currentUser.isEmpty()) {
            return UserBox(0L, 0L, 0L)
        }

        return try {
            GsonBuilder().create().fromJson(currentUser, UserBox::class.java)
        } catch (e: Exception) {
            UserBox(0L, 0L, 0L)
        }
    }

    /**
     * Returns 0 when there is no current user.
     */
    fun getCurrentUserId(): Long = getCurrentUser().vboUserId

    /**
     * Returns DOWNLOAD_ID_EMPTY (0) when no download id was saved.
     */
    fun getDownloadId(): Long = preferences.getLong(DOWNLOAD_MANAGER_ID, DOWNLOAD_ID_EMPTY)

    /**
     * Uses the same company-id substring match as isUserHasKeys, but without the mock shortcut.
     */
    fun getKeysForUser(): List<User> {
        val keys = KeyManager2.getUsers()

        return if (keys.isEmpty()) emptyList()
        else {
            keys.filter { it.userId.lowercase().contains(CompanyStorage.getCompanyId().lowercase()) }
        }
    }

    fun getNotificationToken(): String = preferences.getString(NOTIFICATION_TOKEN, null).orEmpty()

    /**
     * Demo mode always gives SIGN_WITH_KEY. Otherwise a sign right gives SIGN_WITH_KEY or
     * SIGN_WITHOUT_KEY, depending on keys, and wins over acceptor. An acceptor qualifies when it
     * has no account list, when accountId is null, or when accountId is in the list. Example:
     * roles for companies 10 and 20, company "20", hasSignRight true and no matching keys gives
     * SIGN_WITHOUT_KEY.
     */
    fun getRole(accountId: String? = null): RoleUser {
        val roleString = preferences.getString(ROLE, null).orEmpty()
        if (roleString.isEmpty()) {
            return RoleUser.NO_SIGN
        }

        // Reverses setRole: each ';'-separated part is one Role's JSON from Role.toString.
        val roles =
            roleString.split(";").map {
                adapterRole.fromJson(it)
            }

        // Matches on companyId as a string; a role with a null companyId never matches.
        val role = roles.find { it?.companyId?.toString() == CompanyStorage.getCompanyId() }
        // Runs before the demo check, so KeyManager2 is queried even in demo mode.
        val needUpdateKeyTypeRoot = !isUserHasKeys()
        return when {
            isDemo() -> RoleUser.SIGN_WITH_KEY

            role != null && (role.hasSignRight) && needUpdateKeyTypeRoot -> RoleUser.SIGN_WITHOUT_KEY

            role != null && role.hasSignRight && !needUpdateKeyTypeRoot -> RoleUser.SIGN_WITH_KEY

            role != null && role.isAcceptor && (role.acceptorAccounts.isNullOrEmpty() || accountId == null) -> RoleUser.ACCEPTOR

            role != null && role.isAcceptor && role.acceptorAccounts.any { it == accountId } -> RoleUser.ACCEPTOR

            role == null || !role.hasSignRight -> RoleUser.NO_SIGN

            else -> RoleUser.NO_SIGN
        }
    }

    /**
     * Gives callers the same preferences file that this class reads and writes.
     */
    fun getRoot(): SharedPreferences = preferences

    fun getShouldUseBioMetric(): Boolean = preferences.getBoolean(BIOMETRIC, false)

    fun getString(@StringRes stringRes: Int): String {
        return context.getString(stringRes)
    }

    /**
     * An absent or empty stored string comes back as an empty list.
     */
    fun getUserBoxes(): List<UserBox> = GsonBuilder().create().fromJson(
        preferences.getString(USER_BOXES, null).orEmpty(),
        Array<UserBox>::class.java
    )?.toList().orEmpty()


    fun getUserLogin() = preferences.getString(USER_LOGIN, null).orEmpty()

    fun getUserName() = preferences.getString(USER_NAME, null).orEmpty()

    fun isDemo() = preferences.getBoolean(DEMO_MODE, false)

    fun isExistUserId() = getUserBoxes().isNotEmpty()

    /**
     * True only when more than one user box is stored.
     */
    fun isFewCompany() = getUserBoxes().size > 1

    fun isNotExistUserId() = !(isExistUserId())

    /**
     * Two separate edits, so for a moment the iv may be saved without its eb.
     */
    fun putAuth(entity: String, iv: String, eb: String) {
        preferences.edit().putString("${entity}iv", iv).apply()
        preferences.edit().putString("${entity}eb", eb).apply()
    }

    fun putShouldUseBiometric(useBiometric: Boolean) {
        preferences.edit().putBoolean(BIOMETRIC, useBiometric).apply()
    }

    fun putUserBoxes(boxes: String) {
        preferences.edit().putString(USER_BOXES, boxes).apply()
    }

    fun putUserLogin(login: String) {
        preferences.edit().putString(USER_LOGIN, login).apply()
    }

    fun putUserName(name: String) {
        preferences.edit().putString(USER_NAME, name).apply()
    }

    /**
     * Stores the whole UserBox as Gson JSON in the form that getCurrentUser parses.
     */
    fun setCurrentUser(selectedUserId: UserBox) {
        val json = GsonBuilder().create().toJson(selectedUserId)
        preferences.edit().putString(CURRENT_USER, json).apply()
    }

    fun setDemo(demoMode: Boolean) = preferences.edit().putBoolean(DEMO_MODE, demoMode).apply()

    fun setDownloadId(downloadId: Long) =
        preferences.edit().putLong(DOWNLOAD_MANAGER_ID, downloadId).apply()

    fun setNotificationToken(token: String) =
        preferences.edit().putString(NOTIFICATION_TOKEN, token).apply()

    /**
     * Each Role's toString gives JSON; getRole splits this string on ';' to get them back.
     */
    fun setRole(roles: List<Role>) {
        preferences.edit().putString(ROLE, roles.joinToString(";")).apply()
    }

    /**
     * Opened on first access, even though it is declared after the members that use it.
     */
    private val preferences: SharedPreferences by lazy {
        context
            .getSharedPreferences("${context.packageName}_preferences", Context.MODE_PRIVATE)
    }

    companion object {
        const val DOWNLOAD_ID_EMPTY = 0L
        const val CURRENCY_FILTER = "currencyFilters"
        const val FILTERS = "filters"
        const val FILTERS_DATE = "filtersDate"
        const val FILTERS_SIGN = "filtersSign"
        const val FILTERS_ACCOUNT = "filtersAccount"
        const val FILTERS_ACCOUNT_RUR = "filtersAccountRur"
        const val FILTERS_CARD = "filtersCard"
        const val FILTERS_CARD_ALL = "filtersCardAll"
        const val FILTERS_COMPANY = "filtersCompany"
        const val FILTERS_POINT = "filtersPoint"
        const val FILTERS_LETTERS = "filtersLetters"
        const val FILTERS_STATEMENT_ACCOUNT = "filtersStatementAccount"
        const val FILTERS_STATEMENT_COMPANY = "filtersStatementCompany"
        const val POINTS_UPDATE_TIME = "pointUpdateTime"
        private const val BIOMETRIC = "useBiometric"
        private const val CURRENT_USER = "currentUser"
        private const val DEMO_MODE = "demoMode"
        private const val DOWNLOAD_MANAGER_ID = "downloadManagerId"
        private const val NOTIFICATION_TOKEN = "notificationToken"
        private const val ROLE = "role"
        private const val USER_BOXES = "userBoxes"
        private const val USER_LOGIN = "userLogin"
        private const val USER_NAME = "userName"
    }
}
