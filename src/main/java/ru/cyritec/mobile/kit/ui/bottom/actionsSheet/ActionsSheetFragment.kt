/*
 * Shows a bottom sheet with a title and a list of actions, which closes when any action is tapped
 * or the close icon is pressed. newInstance must set the actions and the optional title before the
 * fragment is created. onCreate dismisses an empty sheet, and initUi reads both fields when the
 * view is built.
 */
package ru.cyritec.mobile.kit.ui.bottom.actionsSheet

import android.os.Bundle
import android.view.View
import androidx.annotation.StringRes
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.FragmentActionsSheetBinding

class ActionsSheetFragment : BaseSheetDialogFragment() {

    /**
     * Held only in this field, so a recreated instance starts empty and is dismissed in onCreate.
     */
    private var actions = emptyList<Pair<Action, () -> Unit>>()

    private var titleResId = R.string.actions

    override val layoutId = R.layout.fragment_actions_sheet

    private val binding: FragmentActionsSheetBinding by viewBinding(FragmentActionsSheetBinding::bind)

    override fun initUi(view: View) = with(binding) {
        tvTitle.setText(titleResId)
        ivClose.setDebouncedClickListener { dismiss() }

        setupRV()
    }

    private fun setupRV() = with(binding) {
        // Dismisses the sheet before the tapped action's own callback runs.
        val adapter = ActionsAdapter(onClick = {
            dismiss()
        })
        rvActions.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.VERTICAL, false)
            setHasFixedSize(true)
            this.adapter = adapter
        }
        adapter.submitList(actions)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Nothing to show without actions
        if (actions.isEmpty()) {
            dismiss()
        }
    }

    companion object {

        const val TAG = "ActionsSheetFragment"

        fun newInstance(
            @StringRes title: Int? = null,
            actions: List<Pair<Action, () -> Unit>>
        ): ActionsSheetFragment = ActionsSheetFragment().apply {
            // A null title keeps the default actions string.
            title?.let { titleResId = it }
            this.actions = actions
        }
    }
}
