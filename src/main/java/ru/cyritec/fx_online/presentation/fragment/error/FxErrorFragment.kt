/*
 * Shows one error message and lets the user retry with a pull-to-refresh gesture. The host passes
 * the source screen's tag through setFromTag and the cause through setError. A refresh posts that
 * tag to the activity view model's reload, so the tag should be set before the user can refresh.
 */
package ru.cyritec.fx_online.presentation.fragment.error

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import java.net.UnknownHostException
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.databinding.FragmentFxErrorBinding
import ru.cyritec.fx_online.presentation.activity.FxActivity

class FxErrorFragment : Fragment(R.layout.fragment_fx_error), DIAware {

    companion object {
        const val TAG = "FX:Error"
    }

    override val di by closestDI()

    private val binding: FragmentFxErrorBinding by viewBinding(FragmentFxErrorBinding::bind)

    /**
     * Lazy, so the cast runs on first use, after the fragment is attached. A host that is not
     * FxActivity fails here with a ClassCastException.
     */
    private val activityViewModel by lazy { (requireActivity() as FxActivity).viewModel }

    /**
     * Stays null until setFromTag is called, and a refresh then posts null to reload.
     */
    private var tagFrom: String? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupActions()
    }

    private fun setupActions() {
        with(binding) {
            srError.setOnRefreshListener {
                activityViewModel.reload.postValue(tagFrom)
                // The indicator is cleared after a fixed 500 ms whatever the reload does, because
                // this fragment gets no completion signal.
                delayAction(500L) { srError.isRefreshing = false }
            }
        }
    }

    /**
     * Reads binding, so it depends on the fragment's view. UnknownHostException gives the network
     * text; null or any other throwable gives the server text.
     */
    fun setError(throwable: Throwable?) {
        throwable?.let {
            binding.tvError.text = when (throwable) {
                is UnknownHostException -> getString(R.string.dialog_error_network) // Нет интернета
                else -> getString(R.string.dialog_error_server) // Ошибка сервера
            }
        } ?: run { binding.tvError.text = getString(R.string.dialog_error_server) }
    }

    fun setFromTag(tagFrom: String?) {
        this.tagFrom = tagFrom
    }
}
