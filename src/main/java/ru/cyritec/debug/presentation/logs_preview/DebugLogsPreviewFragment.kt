/*
 * Shows the details of one network log entry and lets the user share it or copy it. The entry is
 * handed over through newInstance and passed to the view model in onViewCreated. The view model's
 * logItem stream fills every field, and its logError stream leaves the screen through the back
 * action. The toolbar shares text built by the view model. A long press on a field copies its
 * value, and both body fields can be opened in a PrettyViewSheet.
 */
package ru.cyritec.debug.presentation.logs_preview

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.Toast

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtDebugLogsPreviewBinding
import ru.cyritec.debug.domain.entity.LogItem
import ru.cyritec.debug.domain.entity.LogNetwork

class DebugLogsPreviewFragment :
    Fragment(R.layout.fmt_debug_logs_preview),
    DIAware {

    companion object {
        private const val TAG_PRETTY_VIEW = "PrettyViewSheet"

        /**
         * The entry is kept in a plain field rather than in arguments. It is only read once, when
         * onViewCreated passes it to viewModel.load.
         */
        fun newInstance(item: LogItem): DebugLogsPreviewFragment {
            return DebugLogsPreviewFragment().apply {
                this.item = item
            }
        }
    }

    /**
     * Bound against the fragment's view, so it is only used from onViewCreated onward.
     */
    private val binding by viewBinding(FmtDebugLogsPreviewBinding::bind)
    private var item: LogItem? = null
    override val di by closestDI()
    /**
     * Resolved lazily from the closest DI container the first time it is accessed.
     */
    private val viewModel by instance<DebugLogsPreviewViewModel>()

    private fun setupToolbar() {
        binding.toolbar.apply {
            setNavigationOnClickListener {
                activity?.onBackPressed()
            }

            // Clearing first leaves the toolbar with exactly the items of debug_logs_preview_menu.
            menu.clear()
            inflateMenu(R.menu.debug_logs_preview_menu)
            // Returns true only for share_log, which marks the click as handled. Any other item is
            // reported as unhandled.
            setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.share_log -> {
                        val shareText = viewModel.getTextShare()
                        shareText(shareText)
                        return@setOnMenuItemClickListener true
                    }

                    else -> {
                        return@setOnMenuItemClickListener false
                    }
                }
            }
        }
    }

    private fun initFields(item: LogItem) {
        binding.apply {
            toolbar.title = item.request.url
            // Only SUCCESS and PROCESSING get their own text. Every other status falls through to
            // the error string.
            val status = when (item.status) {
                LogNetwork.Status.SUCCESS -> R.string.debug_logs_preview_result_success
                LogNetwork.Status.PROCESSING -> R.string.debug_logs_preview_result_processing
                else -> R.string.debug_logs_preview_result_error
            }
            executionResult.setValue(getString(status))

            requestUrl.setValue(item.request.url)
            requestMethod.setValue(item.request.method)
            requestQuery.setValue(getFieldValue(item.request.query))
            requestHeaders.setValue(getFieldValue(item.request.headers))
            // The body text is set inside post, so the view model's getBodyText conversion runs on
            // a later pass of the view's message queue rather than during this setup.
            requestBody.post {
                requestBody.setValue(getFieldValue(viewModel.getBodyText(item.request.body)))
            }

            // A missing response yields an empty code string. It skips getFieldValue, so the field
            // shows blank instead of the empty-field placeholder.
            responseCode.setValue(item.response?.code?.toString().orEmpty())
            responseBody.post {
                responseBody.setValue(
                    getFieldValue(viewModel.getBodyText(item.response?.body.orEmpty()))
                )
            }
            responseHeaders.setValue(getFieldValue(item.response?.headers.orEmpty()))

            requestStartTime.setValue(item.startDateTime)
            systemError.setValue(item.systemError)
            // The system error row is only visible when there is error text.
            systemError.visibility =
                if (item.systemError.isNotEmpty()) View.VISIBLE else View.GONE

            appBuildVersion.setValue("2191")
        }
    }

    /**
     * An empty value such as "" becomes the empty-field placeholder, while "a=1" is returned
     * unchanged.
     */
    private fun getFieldValue(field: String): String {
        return field.ifEmpty { getString(R.string.debug_logs_preview_field_empty) }
    }

    private fun initActions() {
        binding.apply {
            // Each handler casts the clicked view to LogItemView and returns copy's result of
            // true, which consumes the long press.
            requestUrl.setOnLongClickListener { copy(it as LogItemView) }
            requestMethod.setOnLongClickListener { copy(it as LogItemView) }
            requestQuery.setOnLongClickListener { copy(it as LogItemView) }
            requestHeaders.setOnLongClickListener { copy(it as LogItemView) }
            requestBody.setOnLongClickListener { copy(it as LogItemView) }
            responseCode.setOnLongClickListener { copy(it as LogItemView) }
            responseBody.setOnLongClickListener { copy(it as LogItemView) }
            responseHeaders.setOnLongClickListener { copy(it as LogItemView) }
            requestStartTime.setOnLongClickListener { copy(it as LogItemView) }
            systemError.setOnLongClickListener { copy(it as LogItemView) }

            // The sheet gets whatever the field currently displays, so an empty body opens with
            // the placeholder text.
            requestBody.onPreviewClick {
                PrettyViewSheet
                    .newInstance(requestBody.getTitle(), requestBody.getValue())
                    .show(parentFragmentManager, TAG_PRETTY_VIEW)
            }

            responseBody.onPreviewClick {
                PrettyViewSheet
                    .newInstance(responseBody.getTitle(), responseBody.getValue())
                    .show(parentFragmentManager, TAG_PRETTY_VIEW)
            }
        }
    }

    private fun shareText(text: String) {
        val sendIntent = Intent().apply {
            action = Intent.ACTION_SEND
            putExtra(Intent.EXTRA_TEXT, text)
            type = "text/plain"
        }
        // The chooser is given an empty title.
        val shareIntent = Intent.createChooser(sendIntent, "")
        startActivity(shareIntent)
    }

    private fun copy(logItemView: LogItemView): Boolean {
        // If no clipboard service is returned, nothing is copied, but the toast below is still
        // shown.
        val clipboard =
            requireContext().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
        val clip: ClipData = ClipData.newPlainText("", logItemView.getValue())
        clipboard?.setPrimaryClip(clip)
        val message =
            getString(R.string.debug_logs_preview_field_copy, logItemView.getTitle())
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show()
        return true
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbar()
        initActions()
        // Both observers are bound to the view's lifecycle and stop with it. Every logItem
        // emission refills all fields, and load is called only after both observers are
        // registered.
        viewModel.logItem.observe(viewLifecycleOwner) { initFields(it) }
        viewModel.logError.observe(viewLifecycleOwner) { activity?.onBackPressed() }
        viewModel.load(item)
    }

}
