package ru.cyritec.mocks

import okhttp3.Request
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.kodein.di.direct
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.mocks.domain.service.MockProvider
import ru.cyritec.mocks.domain.util.MockOptions
import ru.cyritec.testing.AppTestRunner

/**
 * The rules the mock answers (D3) rest on, through the app's own mock provider: a route set to the
 * shared default-error variant answers 500 with its body, and a URL that no route knows gets the
 * empty fallback answer.
 */
@RunWith(AppTestRunner::class)
class MockAnswersTest {
    private val provider get() = KodeinDI.appDi.direct.instance<MockProvider>()
    private val options get() = KodeinDI.appDi.direct.instance<MockOptions>()
    private fun answer(path: String) = provider.getResponse(
        Request.Builder().url("https://online.bank.example/vbo-api/api/v2$path").build(), false)

    private val check = "/mobile-version/check/android/3.55.0?details=a&sign=x"

    @Test
    fun defaultErrorAndUnknownRoutes() {
        options.setFileResponse("version/versionCheck", MockOptions.FILE_DEFAULT_ERROR)
        val error = answer(check)
        assertEquals(500, error.code)
        assertTrue(error.body!!.string().contains("Внутренняя ошибка сервера"))

        val unknown = answer("/no/such/route")
        assertEquals(200, unknown.code)
        assertEquals("{}", unknown.body!!.string())
    }
}
