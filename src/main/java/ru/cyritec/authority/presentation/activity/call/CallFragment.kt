/*
 * Shows a contact screen: tapping a call item dials that item's number with ACTION_CALL once
 * CALL_PHONE is granted. Tapping the email block opens a mail composer filled with device details.
 * A per-fragment Kodein container supplies the view model, which initViewModel passes to the base
 * class. The binding is assigned in onCreateView and then used by initListeners.
 */
package ru.cyritec.authority.presentation.activity.call

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentCallBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.viewmodel.call.CallViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.mobile.kit.ui.communication.CallItemView
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class CallFragment : BaseVmFragment<CallViewModel>() {

    override val layoutId = R.layout.fragment_call
    /**
     * Child container that holds everything from the app graph plus the auth page bindings, so the
     * instance() lookup below can resolve CallViewModel.
     */
    override val di = DI {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }
    /**
     * lateinit, so reading it before onCreateView throws; listener setup depends on the view
     * having been created first.
     */
    private lateinit var binding: FragmentCallBinding
    private val callViewModel: CallViewModel by instance()

    private var number: String? = null

    companion object {
        fun newInstance() = CallFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentCallBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() = Unit

    /**
     * The callback reports whether CALL_PHONE was granted, and if it was refused nothing happens.
     * ACTION_CALL starts the call straight away rather than opening the dialer, which is why this
     * permission is requested.
     */
    private fun call(number: String) = withPermission(arrayOf(Manifest.permission.CALL_PHONE)) { granted ->
        if (granted) {
            this.number = number
            val uri: Uri = Uri.parse("tel:$number")
            startActivity(Intent(Intent.ACTION_CALL, uri))
        }
    }

    private fun sendEmail(to: String) {
        val subject = getString(R.string.call_email_title_subject)
        // The body holds the literal version string, the brand and model, and the OS release, each
        // on its own line and ending with a newline.
        val text = getString(R.string.call_email_title_version, "3.55.0.2191") + "\n" +
                getString(
                    R.string.call_email_title_model,
                    "${Build.BRAND} ${Build.MODEL}"
                ) + "\n" +
                getString(R.string.call_email_title_version_os, Build.VERSION.RELEASE) + "\n"

        Intent(Intent.ACTION_SENDTO).apply {
            // Subject and body are percent-encoded so spaces, newlines or an ampersand in them
            // can't break up the mailto query.
            data = Uri.parse("mailto:$to?subject=${Uri.encode(subject)}&body=${Uri.encode(text)}")
        }.also {
            // Without a mail app on the device the tap does nothing.
            try {
                startActivity(it)
            } catch (e: ActivityNotFoundException) {
            }
        }
    }

    override fun initListeners() {
        super.initListeners()

        // One handler serves all three call items, and each item supplies its own contactNumber.
        // The analytics event is sent before the permission request, so it is recorded even when
        // the call is then refused.
        val callListener = { it: CallItemView ->
            AnalyticsUtil.sendAction(AnalyticsEvents.Screens.CallBanks.callContactCenter)
            call(it.contactNumber)
        }

        binding.ciCallSupport.apply {
            setClickListener(callListener)
        }

        binding.ciContact.apply {
            setClickListener(callListener)
        }

        binding.ciContactRussia.apply {
            setClickListener(callListener)
        }

        // The view's tag holds the recipient address
        binding.clEmail.setDebouncedClickListener({
            sendEmail(it.tag.toString())
        }, 1200L)
    }

    override fun initViewModel() {
        viewModel = callViewModel
    }
}
