package ru.cyritec.uikit

import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.viewbinding.ViewBinding
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/** Every generated *Binding inflates its layout through its own inflate and binds all its views. */
@RunWith(RobolectricTestRunner::class)
@org.robolectric.annotation.Config(application = android.app.Application::class)
class LayoutsInflateTest {
    @Test
    fun everyBindingInflatesAndBinds() {
        // Inside an Activity, as the screens inflate them: layouts that host a NavHostFragment need its FragmentManager.
        val context = org.robolectric.Robolectric.buildActivity(androidx.fragment.app.FragmentActivity::class.java)
            .create().get().apply { setTheme(ru.cyritec.mobile.R.style.AppTheme) }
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
        val unexpected = failures.filter { f -> OPEN.none { f.startsWith("ru.cyritec.$it:") } }
        assertTrue("${bindings.size} bindings, failed:\n" + unexpected.joinToString("\n"), bindings.size > 400 && unexpected.isEmpty())
    }

    private companion object {
        /** Two modules give one layout name bindings of different root types; one merged resource table holds
         *  one root. The app never runs these two inflates: input_master's CurrencyAdapter is constructed nowhere, and
         *  fragment_master_new binds its progress from its own FrameLayout. */
        val OPEN = listOf(
            "input_master_new.databinding.IncludeActivityProgressBarBinding",
            "input_master.databinding.ItemCurrencyBinding",
        )
    }
}
