/*
 * Shows the feature toggles in a list fed by the view model's LiveData, and sends user choices
 * back to that view model. Tapping a row opens a bottom selector with enable and disable options,
 * preselected from the feature's current state. The toolbar menu asks for confirmation before
 * telling the view model to revert. The adapter and its click handler are wired before observing,
 * so the first emitted list already has a target and handlers.
 */
package ru.cyritec.debug.presentation.features

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtDebugFeaturesBinding
import ru.cyritec.mobile.feature_toggle.domain.entity.Feature
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectorSheetFragment
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog

internal class DebugFeaturesFragment : Fragment(R.layout.fmt_debug_features),
    DIAware {

    override val di: DI by closestDI()
    private val binding by viewBinding(FmtDebugFeaturesBinding::bind)
    private val viewModel: DebugFeaturesViewModel by instance()

    private val adapter = DebugFeaturesAdapter()

    companion object {
        fun newInstance(): DebugFeaturesFragment {
            return DebugFeaturesFragment()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        with(binding) {

            // The safe call makes the back action do nothing when the fragment is not attached to
            // an activity.
            toolbar.setNavigationOnClickListener { activity?.onBackPressed() }
            toolbar.setOnMenuItemClickListener {
                showMessageRevert()
                // Every menu item leads to the revert prompt, and returning true marks the click
                // as handled.
                return@setOnMenuItemClickListener true
            }

            rvFeatures.adapter = adapter
            adapter.setOnClickListener(::openDialog)
            // Observing with viewLifecycleOwner removes the observer when the view is destroyed,
            // so recreating the view does not stack duplicate observers.
            viewModel.getFeaturesList().observe(viewLifecycleOwner, {
                adapter.submitList(it)
                adapter.notifyDataSetChanged()
            })
        }
    }

    private fun openDialog(feature: Feature) {
        val list = listOf(
            SelectionItem(
                id = "enable",
                title = getString(R.string.enable)
            ),
            SelectionItem(
                id = "disable",
                title = getString(R.string.disable)
            ),
        )

        // Preselects by position: an enabled feature marks "enable" as current, and a disabled one
        // marks "disable".
        val selectedId = if (feature.isEnable) list.first().id else list.last().id

        SelectorSheetFragment.newInstance(
            titleStringResId = R.string.debug_mock_select,
            selections = list,
            currentSelectionId = selectedId,
        ) {
            // The sheet's result is forwarded together with the feature it was opened for.
            viewModel.onSelectedDialog(feature, it)
        }.show(childFragmentManager, "SelectorSheetFragment")
    }

    private fun showMessageRevert() {
        MessageDialog.showBaseMessage(
            context = requireContext(),
            title = R.string.operation_menu_dialog_title,
            message = R.string.debug_mock_options_restore_defaults_prompt,
            buttonOk = android.R.string.ok,
            listenerOk = { _, _ ->
                viewModel.onClickDialogRevert()
            }
        )
    }
}
