/*
 * Shows a full-height, non-cancellable bottom sheet about one Demand. Its texts come from the
 * demand status and from the show status kept in KeyNotificationStorage. The accept button hands
 * the demand, or null, to the onAccept callback given to newInstance. The later button records a
 * new show status for the demand. Both buttons dismiss the sheet afterwards.
 */
package ru.cyritec.paycontrol.presentation.sheet

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.SheetKeyNotificationBinding
import ru.cyritec.paycontrol_extensions.data.entities.demands.Demand
import ru.cyritec.paycontrol_extensions.data.storage.KeyNotificationStorage

class KeyNotificationSheetFragment : BottomSheetDialogFragment() {

    companion object {
        const val TAG = "KeyNotificationSheet"

        fun newInstance(
            demand: Demand,
            onAccept: ((Demand?) -> Unit)
        ): KeyNotificationSheetFragment {
            // The demand and callback are stored directly on the new instance.
            return KeyNotificationSheetFragment().apply {
                this.demand = demand
                this.onAccept = onAccept
            }
        }

        // Stretches the sheet to the height of the activity content.
        fun onShowDialog(dialog: Dialog, fragment: KeyNotificationSheetFragment, di: DialogInterface) {

            val bottomSheet = dialog.findViewById<FrameLayout>(R.id.design_bottom_sheet)
            // The sheet's container is sized to the activity content height at show time.
            // Expanding it with a peek height equal to that height and with skipCollapsed leaves
            // no half-open state.
            bottomSheet.layoutParams.height = fragment.requireActivity().findViewById<View>(android.R.id.content).height

            val behavior = BottomSheetBehavior.from(bottomSheet).also {
                fragment.behavior = it
            }

            behavior?.apply {
                peekHeight = fragment.requireActivity().findViewById<View>(android.R.id.content).height
            }

            fragment.behavior?.apply {
                state = BottomSheetBehavior.STATE_EXPANDED
            }

            fragment.behavior?.apply {
                skipCollapsed = true
            }

        }
    }

    private lateinit var binding: SheetKeyNotificationBinding

    private var demand: Demand? = null
    private var behavior: BottomSheetBehavior<FrameLayout>? = null

    private var onAccept: ((Demand?) -> Unit)? = null

    override fun getTheme() = R.style.BottomSheetDialogTheme

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A sheet without a demand closes at once; setupView would otherwise set no texts and no
        // listeners.
        if (demand == null) dismiss()
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // Back press and taps outside the sheet do not dismiss it.
        setCancelable(false)
        dialog.setOnShowListener { onShowDialog(dialog, this, it) }
        return dialog
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        setStyle(STYLE_NORMAL, theme)
        binding = SheetKeyNotificationBinding.inflate(inflater)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        setupView()
    }

    private fun setupView() = demand?.let {
        // A stored show status of 0 labels the later button as remind later, and 1 as do not show
        // anymore. Any other value keeps the layout's label.
        when (KeyNotificationStorage.getDemandShowStatus(it.demandId.toString())) {
            0 -> {
                binding.btnLater.text = getString(R.string.btn_remind_later)
            }
            1 -> {
                binding.btnLater.text = getString(R.string.btn_do_not_show_anymore)
            }
            else -> {
            }
        }

        // Status id 100 gets the issue-key text and button, and 300 the confirm-key pair. A null
        // status or any other id keeps the layout texts.
        when (it.demandStatus?.statusId) {
            100 -> {
                binding.tvText.setText(R.string.text_issue_key)
                binding.btnAccept.setText(R.string.btn_issue_key)
            }
            300 -> {
                binding.tvText.setText(R.string.text_confirm_key)
                binding.btnAccept.setText(R.string.btn_confirm_key)
            }
        }

        // Listeners are attached only here, inside demand?.let, so with no demand both buttons
        // stay inert.
        setupActions()
    }

    private fun setupActions() = with(binding) {
        btnAccept.setDebouncedClickListener({
            // When isSingleDemand is false, the callback gets null instead of this demand.
            if (!KeyNotificationStorage.isSingleDemand()) {
                onAccept?.invoke(null)
            } else onAccept?.invoke(demand)

            this@KeyNotificationSheetFragment.dismiss()
        }, 1200L)

        btnLater.setDebouncedClickListener {
            with(KeyNotificationStorage) {
                // Reads the same status as setupView, so the action matches the label: 0 calls
                // showLaterFor, 1 calls doNotShowFor, and any other value only dismisses. demand
                // is non-null here because this listener is set only inside demand?.let.
                when (getDemandShowStatus(demand!!.demandId.toString())) {
                    0 -> showLaterFor(demand!!.demandId)
                    1 -> doNotShowFor(demand!!.demandId)
                    else -> {
                    }
                }
            }
            this@KeyNotificationSheetFragment.dismiss()
        }
    }
}
