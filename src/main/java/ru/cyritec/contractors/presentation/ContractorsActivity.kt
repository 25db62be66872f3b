/*
 * Hosts the contractors navigation container and records the top system-bar inset. In onCreate it
 * sets the light status bar and theme, inflates the layout, then installs an inset listener on the
 * container. The layout must be set before `binding` is first read, because the delegate binds to
 * the already inflated view. The listener consumes every inset it receives.
 */
package ru.cyritec.contractors.presentation

import android.os.Bundle
import android.view.View
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.contractors.R
import ru.cyritec.contractors.databinding.ActivityContractorsBinding
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar

class ContractorsActivity : BaseNavActivity() {

    /**
     * Built with `::bind`, so it needs the content view set first; it is first read after
     * setContentView.
     */
    private val binding: ActivityContractorsBinding by viewBinding(ActivityContractorsBinding::bind)
    override val navId: Int
        get() = R.id.navContainer

    /**
     * Stays 0 until the container gets its first inset dispatch, and changes on each later
     * dispatch.
     */
    var topInset = 0
        private set
    /**
     * Constructed directly as a field, so each activity instance gets its own instance.
     */
    val viewModel = ContractorsActivityViewModel()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLightStatusBar(R.color.white)
        applyLightTheme()
        setContentView(R.layout.activity_contractors)

        val binding = binding
        addDebugButton()
        ViewCompat.setOnApplyWindowInsetsListener(binding.container) { v, insets ->
            handleWindowInsets(v, insets)
        }
    }

    /**
     * Returning CONSUMED means the container's child views get no insets, so only the top value in
     * topInset is kept.
     */
    private fun handleWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        val systemBars = insets.getInsets(WindowInsetsCompat.Type.systemBars())

        // Сохраняем только верхний инсет
        topInset = systemBars.top

        // Возвращаем CONSUMED
        return WindowInsetsCompat.CONSUMED
    }
}
