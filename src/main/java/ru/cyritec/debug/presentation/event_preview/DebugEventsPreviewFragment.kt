package ru.cyritec.debug.presentation.event_preview

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.gson.JsonParser
import java.io.StringReader
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.analytics.domain.entity.EventLog
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtDebugEventPreviewBinding

class DebugEventsPreviewFragment : Fragment(R.layout.fmt_debug_event_preview), DIAware {

    override val di: DI by closestDI()

    private val binding: FmtDebugEventPreviewBinding by viewBinding(FmtDebugEventPreviewBinding::bind)
    private val viewModel by instance<DebugEventPreviewViewModel>()

    /**
     * Kept in the arguments by newInstance, so a recreated fragment still has it. While it is null,
     * no event is loaded.
     */
    private val eventId: Long? get() = arguments?.getLong("eventId")

    // Turns a flat JSON object into "key = value" lines
    private fun convertData(dataJson: String): String {
        // The data must be a JSON object or empty. Values print through JsonElement.toString, so
        // strings keep their quotes: {"a":"x","b":2} gives the lines a = "x" and b = 2.
        if (dataJson.isEmpty()) return ""
        val obj = JsonParser.parseReader(StringReader(dataJson)).asJsonObject.asMap()
        return buildString {
            obj.forEach { entry ->
                append(entry.key).append(" = ").append(entry.value).append('\n')
            }
        }
            .dropLast(1)
    }

    fun initFields(event: EventLog) {
        binding.nameView.setValue(event.name)
        binding.dataView.setValue(convertData(event.data))
        binding.errorView.setValue(event.error)
        binding.startDataView.setValue(event.time.toString())
        binding.startEndView.setValue(event.endTime?.toString())

        binding.errorView.isVisible = !event.error.isNullOrEmpty()
        // Hides the data row for both "" and "{}".
        binding.dataView.isVisible = event.data.isNotEmpty() && event.data != "{}"
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.setupData(eventId)
        binding.toolbar.setNavigationOnClickListener {
            activity?.onBackPressed()
        }
        // Observing with viewLifecycleOwner keeps updates within the lifetime of the binding's
        // view.
        viewModel.event.observe(viewLifecycleOwner) { initFields(it) }
    }

    companion object {
        fun newInstance(eventId: Long): DebugEventsPreviewFragment {
            return DebugEventsPreviewFragment().also {
                it.arguments = bundleOf("eventId" to eventId)
            }
        }
    }
}
