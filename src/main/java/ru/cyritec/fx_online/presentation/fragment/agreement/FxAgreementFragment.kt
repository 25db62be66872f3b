/*
 * Shows an agreement screen that first waits for a sign-rights result from the host activity's
 * view model, then draws one of three states: an accept prompt, a working-hours notice or a
 * no-rights message. onViewCreated registers observers, marks the screen as loading, wires the
 * button and asks for the rights check, and the result flows back through LiveData to
 * onRightsCheck and setupAgreementScreen. With rights, the button creates a document and offers to
 * send it for signing. A confirmed signature, a confirmed timeout dialog, a signed document
 * already held by the activity, or a click without rights each lead to proceedToExchange. Shared
 * state lives in the activity view model, reached by casting the host to FxActivity.
 */
package ru.cyritec.fx_online.presentation.fragment.agreement

import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.os.Bundle
import android.util.Log
import android.view.View

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.fx_online.R
import ru.cyritec.fx_online.data.entities.CreateDocumentRequestBody
import ru.cyritec.fx_online.data.entities.deal.DocumentSignStatus
import ru.cyritec.fx_online.data.entities.event_log.LogEventRequestBody
import ru.cyritec.fx_online.databinding.FragmentAgreementBinding
import ru.cyritec.fx_online.presentation.activity.FxActivity
import ru.cyritec.mobile.kit.ui.bottom.NotifySheetFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.util.KeyIssuingUtils

class FxAgreementFragment : Fragment(R.layout.fragment_agreement), DIAware {
    override val di: DI by closestDI()
    // The scoped view models of fxModule are looked up with this screen as their context.
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    private val binding by viewBinding(FragmentAgreementBinding::bind)
    private val viewModel by instance<FxAgreementViewModel>()
    /**
     * Lazy so the cast runs on first use, after attachment; a host that is not an FxActivity
     * throws ClassCastException here.
     */
    private val activityViewModel by lazy {
        (requireActivity() as FxActivity).viewModel
    }

    private fun observeViewModel() {
        // Bound to viewLifecycleOwner, so these observers stop with the view and must be
        // registered only once a view exists.
        viewModel.onLoading.observe(viewLifecycleOwner, ::onLoading)
        viewModel.onError.observe(viewLifecycleOwner, ::onError)
        viewModel.onSignTimeout.observe(viewLifecycleOwner, ::onSignTimeout)
        viewModel.documentSign.observe(viewLifecycleOwner, ::onDocumentSign)

        activityViewModel.hasSignRights.observe(viewLifecycleOwner, ::onRightsCheck)
        activityViewModel.isWorkingHours
            .observe(viewLifecycleOwner, ::onIsWorkingHoursChanged)
    }

    private fun onIsWorkingHoursChanged(isWorkingHours: Boolean?) {
        // While loading, a working-hours change is ignored; onRightsCheck draws the screen once
        // the rights result arrives.
        if (viewModel.onLoading.value == true) return
        if (isWorkingHours != null) {
            // Redraws only when a rights result is already known; a null rights value leaves the
            // screen as it is.
            activityViewModel.hasSignRights.value?.let { setupAgreementScreen(it) }
        }
    }

    fun onDocumentSign(status: DocumentSignStatus) {
        // A false status is ignored; only a true one stores the signed document and moves on.
        if (status.documentSignStatus) {
            viewModel.provideSignDoc(activityViewModel)
            proceedToExchange()
        }
    }

    fun onError(error: Throwable?) {
        Log.d(TAG, "onError: ${error?.message}")
        // postValue may be called from any thread; the activity observes the value on the main
        // thread later.
        activityViewModel.error.postValue(error)
    }

    fun onLoading(onLoading: Boolean) {
        with(binding) {
            Log.d(TAG, "onLoading: $onLoading")
            if (onLoading) {
                // The progress bar is GONE when idle, but the content is only INVISIBLE while
                // loading, so the layout keeps its space.
                activityViewModel.lockNavPanel.value = true
                pBarLoading.visibility = View.VISIBLE
                clContent.visibility = View.INVISIBLE
            } else {
                activityViewModel.lockNavPanel.value = false
                pBarLoading.visibility = View.GONE
                clContent.visibility = View.VISIBLE
            }
        }
    }

    fun onRightsCheck(hasRights: Boolean?) {
        with(binding) {
            // Any non-null result, true or false, marks the check as done, so checkRights will not
            // ask again.
            if (hasRights == null) return
            viewModel.signRightsPresent = true
            // A signed document already held by the activity skips the screen entirely.
            if (activityViewModel.signDoc != null) {
                proceedToExchange()
                return
            }
            activityViewModel.preloadAccounts()

            viewModel.setOnLoading(false)
            setupAgreementScreen(hasRights)
        }
    }

    /**
     * A null or false value does nothing. Once a timeout is reported, observers of the rights
     * result are removed first, so a later rights result no longer redraws this screen.
     */
    fun onSignTimeout(timedOut: Boolean?) {
        if (timedOut == null || !timedOut) return
        activityViewModel.hasSignRights.removeObservers(viewLifecycleOwner)
        // Lets the second callback tell a confirm from a cancel: reload runs only when the confirm
        // callback did not set this flag.
        var okSelected = false
        ErrorDialog.showErrorDialog(
            requireContext(),
            R.string.warning,
            R.string.error_sign_timeout,
            R.string.proceed,
            R.string.cancel,
            { _, _ ->
                okSelected = true
                activityViewModel.onSignTimedOut()
                proceedToExchange()
            },
            {
                if (!okSelected) viewModel.reload()
            }
        )
    }

    private fun proceedToExchange() {
        // Every path to the exchange sets destination 1 and logs the acceptance event, in this
        // order.
        activityViewModel.currentDestination.value = 1
        activityViewModel.logEvent(LogEventRequestBody.acceptNotification())
    }

    private fun setupAgreementScreen(isAccepted: Boolean) {
        with(binding) {
            // isAccepted carries the rights result. With rights and isWorkingHours not true (false
            // or null), the button and shadow are hidden and the working-hours text is shown.
            if (isAccepted) {
                if (activityViewModel.isWorkingHours.value != true) {
                    btnAccept.visibility = View.INVISIBLE
                    createShadow.visibility = View.INVISIBLE

                    tvMessageText.text = activityViewModel.workingHoursString
                } else {
                    btnAccept.setTextAppearance(requireContext(), R.style.RedButton_TextButton)
                    btnAccept.setBackgroundResource(R.drawable.bg_selector_button)
                    btnAccept.text = getString(R.string.agree)

                    tvMessageText.text = getString(R.string.accept_agreement_text)
                    with(TextUtils) {
                        // The span text inside the message is coloured and, when tapped, opens a
                        // sheet with the full agreement message.
                        tvMessageText.applyClickableSpan(
                            R.color.mainRed,
                            arrayOf(
                                Pair(getString(R.string.accept_agreement_text_span)) {
                                    NotifySheetFragment.newInstance(
                                        getString(R.string.notify),
                                        getText(R.string.agreement_notify_message)
                                    )
                                        .show(parentFragmentManager, NotifySheetFragment::class.simpleName)
                                },
                            )
                        )
                    }
                }
            } else {
                // Without rights the button stays visible, so its click handler decides what
                // happens.
                btnAccept.setTextAppearance(requireContext(), R.style.RedButton_TextButton)
                btnAccept.setBackgroundResource(R.drawable.bg_selector_button)
                btnAccept.text = getString(R.string.got_it)
                tvMessageText.text = getString(R.string.no_rights_message)
            }
        }
    }

    private fun setupViews() {
        with(binding) {
            btnAccept.setDebouncedClickListener({
                // The working-hours check comes first, so outside hours any click closes the
                // activity, with or without rights.
                if (activityViewModel.isWorkingHours.value != true) {
                    requireActivity().finish()
                    return@setDebouncedClickListener
                }
                if (activityViewModel.hasSignRights.value == true) {
                    // The callback receives the created document and a type; the document goes to
                    // signing only if the user confirms the issuing offer, and the result returns
                    // through documentSign.
                    viewModel.createNotificationDocument(CreateDocumentRequestBody(
                        getString(R.string.agreement_notify_message_raw)
                    )) { doc, type ->
                        KeyIssuingUtils.showIssuingOffer(
                            requireContext(),
                            type,
                            onConfirm = {
                                viewModel.sendDocumentToSign(doc)
                            }
                        )
                    }
                } else {
                    // Rights false or null: move on without signing.
                    proceedToExchange()
                }
            }, 1200L)
        }
    }

    fun checkRights() {
        // Asks only when no rights result has been recorded yet; onViewCreated asks
        // unconditionally.
        if (viewModel.signRightsPresent == null)
            activityViewModel.checkSignRights()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observers are attached before the loading flag and the rights request, so both reach
        // this screen's handlers.
        observeViewModel()

        viewModel.setOnLoading(true)

        setupViews()

        activityViewModel.checkSignRights()
    }

    companion object {
        const val TAG = "FX:Agreement"
    }
}
