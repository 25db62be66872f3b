package ru.cyritec.filters.presentation.fragment.base

import android.os.Bundle
import android.os.Handler
import androidx.core.os.bundleOf
import androidx.navigation.Navigation
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.filters.R

/**
 * Handler() binds to the calling thread's looper, so call this on the main thread. The result goes
 * out 300 ms later.
 */
fun BaseVmFragment<*>.onSave(
    bundle: Bundle = bundleOf(),
    code: String = "filterChange",
    id: Int = R.id.nav_base_host_fragment,
) {
    // Deliver the result and go back on the host after a short delay
    val resultManager = parentFragmentManager
    Handler().postDelayed({
        resultManager.setFragmentResult(code, bundle)
        // If the fragment has lost its activity by then, the result is still set but nothing is
        // popped.
        activity?.let { Navigation.findNavController(it, id).popBackStack() }
    }, 300)
}
