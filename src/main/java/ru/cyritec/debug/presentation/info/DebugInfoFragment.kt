/*
 * Shows the current push notification token in a text field, copies it to the clipboard from the
 * field's end icon, and asks the view model to replace it. onViewCreated wires the toolbar back
 * action, the copy icon and the debounced update button. It then observes the view model's info
 * and loader LiveData with the view lifecycle owner, so updates stop reaching the screen once its
 * view is destroyed.
 */
package ru.cyritec.debug.presentation.info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.analytics.domain.entity.InfoProfile
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtDebugInfoBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class DebugInfoFragment : Fragment(R.layout.fmt_debug_info), DIAware {

    /**
     * The view model below is resolved through this DI container, taken from the nearest enclosing
     * DI context.
     */
    override val di: DI by closestDI()

    private val binding: FmtDebugInfoBinding by viewBinding(FmtDebugInfoBinding::bind)
    private val viewModel: DebugInfoViewModel by instance()

    companion object {
        fun newInstance(): DebugInfoFragment = DebugInfoFragment()
    }

    /**
     * Puts the text on the clipboard with an empty clip label. If the clipboard service is
     * missing, nothing is copied but the toast still appears. The toast names the notification
     * token field, whatever text was passed in.
     */
    private fun copy(label: String = ""): Boolean {
        val clipboard = requireContext().getSystemService(Context.CLIPBOARD_SERVICE)
                as ClipboardManager?
        val clip: ClipData = ClipData.newPlainText("", label)
        clipboard?.setPrimaryClip(clip)

        Toast.makeText(
            context,
            getString(
                R.string.debug_logs_preview_field_copy,
                getString(R.string.debug_app_info_notification_token)
            ),
            Toast.LENGTH_SHORT
        ).show()

        return true
    }


    private fun onCopyButtonClick(view: View) {
        // Copies whatever the field shows at that moment, which is the last token written by
        // initInfo.
        copy(binding.pushToken.editText?.text.toString())
    }

    private fun onBackButtonClick(view: View) {
        activity?.onBackPressed()
    }

    private fun onInfoProfileChanged(notificationToken: InfoProfile) {
        initInfo(notificationToken)
    }

    private fun onLoadingChanged(isLoading: Boolean) {
        // The progress indicator stays visible from each token request until it succeeds or fails.
        binding.progress.isVisible = isLoading
    }


    private fun initInfo(info: InfoProfile) {
        binding.pushToken.editText?.setText(
            info.notificationToken
        )
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.toolbar.setNavigationOnClickListener {
            onBackButtonClick(it)
        }

        binding.pushToken.setEndIconOnClickListener {
            onCopyButtonClick(it)
        }

        binding.btnUpdateToken.setDebouncedClickListener {
            viewModel.onClickUpdateToken()
        }

        // A new token value replaces the field's text, overwriting anything typed into it.
        viewModel.info.observe(viewLifecycleOwner, ::onInfoProfileChanged)
        viewModel.loader.observe(viewLifecycleOwner, ::onLoadingChanged)
    }

}
