/*
 * Shows a bottom sheet explaining how to connect or authorise a service, and its content depends
 * on a mode tag passed in the fragment arguments. newInstance packs the tag, a title resource and
 * a content resource into a Bundle, and initUi reads them back to choose the layout. In auth mode,
 * the device id is formatted into a message, parts of it are emphasised with spans, and tapping
 * the message copies the id to the clipboard. The close view dismisses the sheet, and the QR
 * button opens the scanner screen.
 */
package ru.cyritec.main_page.presentation.bottom

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.text.style.RelativeSizeSpan
import android.view.View
import android.widget.Toast

import androidx.annotation.ColorInt
import androidx.annotation.StringRes

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.base.util.device.DeviceInfo
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.ViewBottomHowToConnectServiceBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity

class HowToConnectServiceDialogFragment(
) : BaseSheetDialogFragment(), DIAware {

    override val di: DI by closestDI()

    /**
     * Resolved lazily from the DI container, so it is looked up only when the auth branch reads
     * deviceId.
     */
    private val deviceInfo by instance<DeviceInfo>()

    override val layoutId: Int = R.layout.view_bottom_how_to_connect_service

    @Suppress("NestedBlockDepth")
    override fun initUi(view: View) {
        // Without arguments there is no mode or title to show, so the sheet closes itself at once.
        arguments ?: run {
            dismissAllowingStateLoss()
            return
        }
        arguments?.let { bundle ->
            binding.txtToolbar.setText(bundle.getInt(ARG_TITLE))
            // Any tag other than the two constants falls through to showing the plain content
            // resource.
            when (bundle.getString(ARG_TAG)) {
                TAG_AUTH -> {
                    binding.txtMessage.visibility = View.VISIBLE
                    binding.clMkbNot.visibility = View.GONE
                    val devId = deviceInfo.deviceId
                    val str = getString(
                        R.string.how_to_auth_service_content,
                        devId
                    )
                    val ss = SpannableString(str)
                    // These are fixed character offsets into the formatted auth string, so editing
                    // that string resource can move or overflow the highlighted ranges.
                    setSpan(27, 126, ss)
                    setSpan(144, 163, ss)
                    // Highlights the last devId.length characters, which assumes the id ends the
                    // string; e.g. a 200-character string with a 36-character id gets a span from
                    // 164 to 200.
                    setSpan(
                        str.length - devId.length,
                        str.length,
                        ss
                    )
                    binding.txtMessage.text = ss
                    binding.txtMessage.setOnClickListener {
                        // Copies the device id to the clipboard
                        val label = getString(R.string.about_uuid, devId)
                        val myClipboard = activity?.getSystemService(
                            Context.CLIPBOARD_SERVICE
                        )
                        // If the service is missing or not a ClipboardManager, clipboard is null
                        // and nothing is copied, but the toast below still shows.
                        val clipboard = if (myClipboard is ClipboardManager) {
                            myClipboard
                        } else {
                            null
                        }
                        val clip = ClipData.newPlainText(label, devId)
                        clipboard?.setPrimaryClip(clip)
                        Toast.makeText(context, R.string.about_uuid_copied, Toast.LENGTH_SHORT).show()
                    }
                }

                TAG -> {
                    binding.txtMessage.visibility = View.GONE
                    binding.clMkbNot.visibility = View.VISIBLE
                }

                else -> {
                    binding.txtMessage.visibility = View.VISIBLE
                    binding.clMkbNot.visibility = View.GONE
                    binding.txtMessage.setText(bundle.getInt(ARG_CONTENT))
                }
            }
        }

        binding.closeView.setOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.btnQR.setDebouncedClickListener {
            startActivity(PayControlActivity.getQrScannerIntent(requireContext()))
        }
    }

    companion object {
        const val TAG = "howToConnectServiceDialog"
        const val TAG_AUTH = "howToAuthServiceDialog"

        private const val ARG_TAG = "ARG_TAG"
        private const val ARG_TITLE = "title"
        private const val ARG_CONTENT = "content"

        /**
         * The defaults build the auth variant; in that mode ARG_CONTENT is stored but not read,
         * because the text comes from the formatted device-id string.
         */
        fun newInstance(
            tag: String = TAG_AUTH,
            @StringRes
            title: Int = R.string.how_to_auth_service_title,
            @StringRes
            content: Int = R.string.how_to_auth_service_content
        ): HowToConnectServiceDialogFragment {
            val fragment = HowToConnectServiceDialogFragment()
            val bundle = Bundle()
            bundle.putString(ARG_TAG, tag)
            bundle.putInt(ARG_TITLE, title)
            bundle.putInt(ARG_CONTENT, content)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Applies a colour span and a 1.06x size span to the same range; start and end must lie within
     * the string or setSpan throws. EXCLUSIVE_EXCLUSIVE keeps text inserted at either edge
     * unstyled.
     */
    private fun setSpan(
        start: Int,
        end: Int,
        ss: SpannableString,
        @ColorInt color: Int = Color.BLACK
    ) {
        ss.setSpan(
            ForegroundColorSpan(color),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
        ss.setSpan(
            RelativeSizeSpan(1.06f),
            start,
            end,
            Spannable.SPAN_EXCLUSIVE_EXCLUSIVE
        )
    }

    private val binding by viewBinding(ViewBottomHowToConnectServiceBinding::bind)
}
