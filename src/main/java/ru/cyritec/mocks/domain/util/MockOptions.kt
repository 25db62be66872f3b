/*
 * Builds a catalog of mock response files from the app assets, and keeps the chosen file per tag
 * and the mock delay in private SharedPreferences. The init block scans mocks/<path>/<request>/
 * once, at construction. A tag has the form path/request. getFileResponse returns the saved choice
 * or, failing that, getDefault. restoreDefaults clears every saved choice and the delay together.
 */
package ru.cyritec.mocks.domain.util

import android.content.Context
import android.content.SharedPreferences

class MockOptions(val context: Context) {

    val mockData = mutableListOf<MockPath>()

    init {
        context.assets.list("mocks")?.forEach { pathName ->
            // Каталоги с окончанием "$" служебные и в список заглушек не попадают
            if (!pathName.endsWith("$")) {
                val mockPath = MockPath(pathName)
                context.assets.list("mocks/$pathName")?.forEach { fileName ->
                    val contexts = context.assets.list("mocks/$pathName/$fileName")
                        ?.toList() ?: listOf()
                    // Each request directory yields one entry whose data lists its files minus the
                    // options file. These are the selectable responses.
                    mockPath.requests.add(
                        MockRequest(
                            fileName,
                            contexts.filter {
                                it != FILE_REQUEST_OPTIONS
                            }
                        )
                    )
                }
                mockData.add(mockPath)
            }
        }
    }

    private val prefs: SharedPreferences = context.getSharedPreferences(
        MOCK_OPTIONS_PREFERENCES,
        Context.MODE_PRIVATE
    )

    fun getDefault(tag: String): String {
        // For example, tag "auth/login" whose directory lists a.json then b.json returns
        // "auth/login/b.json". An unknown path or request, or an empty file list, returns
        // FILE_DEFAULT_ERROR.
        val file = mockData.firstOrNull {
            it.name == tag.split("/").first()
        }?.requests?.firstOrNull {
            it.name == tag.split("/")[1]
        }?.data?.lastOrNull() ?: return FILE_DEFAULT_ERROR
        return "$tag/$file"
    }

    fun getFileResponse(tag: String): String {
        // getDefault runs even when a choice is saved, because it is passed as getString's
        // fallback argument.
        return prefs.getString(tag, getDefault(tag)) ?: getDefault(tag)
    }

    var mockDelay: Long
        get() = prefs.getLong(TAG_MOCK_DELAY, MOCK_DELAY_DEFAULT_VALUE)
        set(mockDelay) = prefs.edit().putLong(TAG_MOCK_DELAY, mockDelay).apply()

    fun restoreDefaults() {
        prefs.edit().clear().apply()
    }

    fun setFileResponse(tag: String, fileResponse: String) {
        prefs.edit().putString(tag, fileResponse).apply()
    }

    data class MockPath(
        val name: String,
        val requests: MutableList<MockRequest> = mutableListOf()
    )

    data class MockRequest(
        val name: String,
        val data: List<String>
    )

    companion object {
        private const val MOCK_OPTIONS_PREFERENCES = "mock.options.prefs"

        const val FILE_REQUEST_OPTIONS = "_options.json"
        /**
         * Lives in a $ directory, so it never appears in the catalog but is still read under
         * mocks/.
         */
        const val FILE_DEFAULT_ERROR = "default$/defaultError.json"

        const val TAG_MOCK_DELAY = "mockDelay"
        const val SELECTION_MANUAL = "manual"
        const val MOCK_DELAY_DEFAULT_VALUE = 500L
    }
}
