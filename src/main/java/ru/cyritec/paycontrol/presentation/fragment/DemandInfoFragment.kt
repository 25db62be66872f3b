/*
 * Shows a demand's key items in a list and, depending on the screen type, either confirm/cancel
 * buttons or a cancellation hint with dialable support numbers. When the view is created, the
 * fragment subscribes to the view model's LiveData, hands its arguments to the view model and
 * wires the buttons. Confirming or cancelling opens KeyIssueSheetFragment with an Intent holding
 * the SMS type and the demand. A confirmed key closes the activity and opens the subscribes screen
 * with a result code. A cancel asks the view model to delete the key, and its Cancelled state does
 * the same navigation.
 */
package ru.cyritec.paycontrol.presentation.fragment

import org.kodein.di.diContext
import org.kodein.di.DIContext
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.ext.delayAction
import ru.cyritec.core.feature.app.extension.interactionDisabled
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentDemandInfoBinding
import ru.cyritec.paycontrol.di.payControlPageModule
import ru.cyritec.paycontrol.presentation.activity.PayControlActivity
import ru.cyritec.paycontrol.presentation.fragment.SubscribesFragment
import ru.cyritec.paycontrol.presentation.fragment.adapters.ConfirmKeyAdapter
import ru.cyritec.paycontrol.presentation.sheet.KeyIssueSheetFragment
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoState
import ru.cyritec.paycontrol.presentation.viewmodel.demand_info.DemandInfoViewModel
import ru.cyritec.paycontrol_extensions.data.model.KeyModel

class DemandInfoFragment : Fragment(R.layout.fragment_demand_info), DIAware {

    /**
     * Built on first access. It layers the page module over the app graph so the view model
     * resolves per fragment.
     */
    // The view models are bound per Fragment (WeakContextScope)
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(payControlPageModule)
    }

    private val binding by viewBinding(FragmentDemandInfoBinding::bind)
    private val viewModel by instance<DemandInfoViewModel>()
    /**
     * Observers are registered before this is set, but LiveData only delivers to STARTED owners,
     * so setupData has assigned it before any DataReady arrives.
     */
    private lateinit var adapter: ConfirmKeyAdapter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        observeViewModel()
        setupData()
        setupActions()
    }

    private fun observeViewModel() {
        viewModel.viewData.observe(viewLifecycleOwner, ::onViewDataChanged)
        viewModel.state.observe(viewLifecycleOwner, ::onViewStateChanged)
    }

    private fun onViewDataChanged(data: DemandInfoViewModel.ViewData): Unit = with(binding) {
        txtToolbar.setText(data.toolbarTitle)
        // The cancellation hint is only shown when both support numbers are known
        val phoneNumbers = listOf(
            data.phoneNumbers?.numberMoscow ?: return,
            data.phoneNumbers?.numberRussia ?: return
        )
        // The spread passes the Moscow number then the Russia number as the two format arguments
        // of the placeholder string.
        tvCancelledHint.setText(getString(R.string.placeholder_demand_cancelled_hint, *phoneNumbers.toTypedArray()))
        with(TextUtils) {
            // Each number is paired with a click action, so tapping either number in the text
            // opens the dialer for that number.
            tvCancelledHint.applyClickableSpan(
                R.color.mainRed,
                phoneNumbers.map {
                    Pair(it) {
                        startDialIntent(it)
                    }
                }.toTypedArray()
            )
        }
    }

    private fun onViewStateChanged(state: DemandInfoState) {
        when (state) {
            is DemandInfoState.DataReady -> {
                adapter.submitList(state.result)
                // For TYPE_INFO neither branch matches, so only the list is shown.
                when (viewModel.type) {
                    TYPE_CONFIRM -> binding.llButtons.show()
                    TYPE_CANCELLED -> if (binding.tvCancelledHint.text.toString().isNotEmpty())
                        binding.llCancelledHint.show()
                }
            }
            is DemandInfoState.Idle -> Unit
            is DemandInfoState.Loading -> binding.rlProgress.visibility = if (state.state) View.VISIBLE else View.GONE
            is DemandInfoState.Error -> {
                // Re-enables input that was disabled before the key deletion started.
                interactionDisabled = false
                ErrorDialog.showErrorDialog(requireContext(), (state.throwable).errorMessage.orEmpty()) {
                    // Only errors flagged with exitScreen navigate back once the dialog is
                    // dismissed; others leave the user on this screen.
                    if (state.exitScreen) {
                        (requireActivity() as PayControlActivity).onBack(binding.imgBack)
                    }
                }
            }
            is DemandInfoState.Cancelled -> {
                interactionDisabled = false
                val intent = PayControlActivity.getSubscribesIntent(requireContext()).apply {
                    putExtra("subscribes_param_result", SubscribesFragment.RESULT_VALUE_DEMAND_CANCELLED)
                }
                // The current activity is finished first so the subscribes screen replaces it
                // rather than stacking on top.
                activity?.finish()
                startActivity(intent)
            }
        }
    }

    private fun setupActions() = with(binding) {
        // The 1200 ms debounce stops a fast double tap from opening two sheets or dialogs.
        btnConfirm.setDebouncedClickListener({ confirmKey() }, interval = 1200)
        btnDataError.setDebouncedClickListener({ onCancelKeyClick() }, interval = 1200)
    }

    private fun onCancelKeyClick() {
        MessageDialog.showBaseMessage(
            requireContext(),
            title = R.string.cancel_key_title,
            message = R.string.cancel_key_message,
            buttonOk = R.string.yes,
            buttonCancel = R.string.no,
            listenerOk = ::onCancelKeyConfirmed,
        )
    }

    /**
     * Both parameters are unused; the signature only has to match the dialog's OK listener.
     */
    private fun onCancelKeyConfirmed(dialog: DialogInterface, which: Int) {
        cancelKey()
    }

    private fun setupData() {
        viewModel.setupData(arguments)
        adapter = ConfirmKeyAdapter()
        binding.rvMain.adapter = adapter
    }

    private fun confirmKey() {
        // This Intent is never launched; it only carries the sheet's arguments. Without a "demand"
        // argument only the SMS type is sent.
        val intent = Intent().apply {
            putExtra("sms_type", KeyIssueSheetFragment.SMS_TYPE_CONFIRM)
            arguments?.getParcelable<KeyModel.ConfirmKeyItem>("demand")?.let {
                putExtra("demand", it.toDemand())
            }
        }
        KeyIssueSheetFragment.newInstance(
            intent = intent,
            onKeyConfirmed = {
                interactionDisabled = true
                binding.rlProgress.show()
                delayAction(300L) {
                    val result = PayControlActivity.getSubscribesIntent(
                        context = requireContext()
                    ).apply {
                        putExtra("subscribes_param_result", SubscribesFragment.RESULT_VALUE_KEY_CONFIRMED)
                    }
                    activity?.finish()
                    startActivity(result)
                }
            },
        ).show(parentFragmentManager, "KeyIssueSheet")
    }

    /**
     * Unlike confirmKey, this path does not navigate itself; the outcome of deleteKey comes back
     * through the Cancelled or Error state.
     */
    private fun cancelKey() {
        val intent = Intent().apply {
            putExtra("sms_type", KeyIssueSheetFragment.SMS_TYPE_CANCEL)
            arguments?.getParcelable<KeyModel.ConfirmKeyItem>("demand")?.let {
                putExtra("demand", it.toDemand())
            }
        }
        KeyIssueSheetFragment.newInstance(
            intent = intent,
            onKeyCancelled = {
                interactionDisabled = true
                viewModel.deleteKey()
            },
        ).show(parentFragmentManager, "KeyIssueSheet")
    }

    private fun startDialIntent(number: String) {
        val dialIntent = Intent(Intent.ACTION_DIAL).apply {
            // ACTION_DIAL only fills in the number in the dialer, so no call is placed without the
            // user.
            data = Uri.parse("tel:$number")
        }
        requireContext().startActivity(dialIntent)
    }

    companion object {
        /**
         * The type values below are the ones compared against viewModel.type when data is ready.
         */
        const val PARAM_TYPE = "param_type"

        const val TYPE_INFO = "info"
        const val TYPE_CANCELLED = "cancelled"
        const val TYPE_CONFIRM = "confirm"
    }
}
