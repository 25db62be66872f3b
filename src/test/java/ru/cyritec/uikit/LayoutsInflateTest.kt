package ru.cyritec.uikit

import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.io.File

/** Every generated *Binding inflates its layout through its own inflate and binds all its views. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class LayoutsInflateTest {
    @Test
    fun everyBindingInflatesAndBinds() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(), ru.cyritec.mobile.R.style.AppTheme)
        val inflater = LayoutInflater.from(context)
        val root = System.getProperty("java.class.path").split(File.pathSeparator)
            .map { File(it, "ru/cyritec") }.first { File(it, "mobile/R.class").exists() }
        val bindings = root.walk().filter { it.name.endsWith("Binding.class") && it.parentFile.name == "databinding" }
            .map { "ru.cyritec." + it.relativeTo(root).path.removeSuffix(".class").replace('/', '.') }.toList()
        val failures = mutableListOf<String>()
        for (name in bindings) {
            val type = Class.forName(name)
            try {
                val binding = try {
                    type.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java, Boolean::class.java)
                        .invoke(null, inflater, FrameLayout(context), false)
                } catch (e: NoSuchMethodException) {
                    type.getMethod("inflate", LayoutInflater::class.java, android.view.ViewGroup::class.java)
                        .invoke(null, inflater, FrameLayout(context))
                } as ViewBinding
                binding.root
            } catch (e: Throwable) {
                failures += "$name: ${(e.cause ?: e).toString().take(200)}"
            }
        }
        assertTrue("${bindings.size} bindings, failed:\n" + failures.joinToString("\n"), bindings.isNotEmpty() && failures.isEmpty())
    }
}
