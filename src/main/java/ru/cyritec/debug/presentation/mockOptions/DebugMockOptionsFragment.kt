/*
 * Shows the debug screen for choosing mock responses, grouped into sections, and lets the user
 * import or export presets, toggle mocks and restore defaults. The view model loads sections into
 * `setupRV`, which builds two adapters: a horizontal section grid and a vertical list showing the
 * selected section's options. Picking an option opens a selector sheet. A normal choice goes
 * straight to `MockOptions.setFileResponse`, while the "manual" choice goes through the editor
 * activity and returns in `onMockEditorResult`. `setupRV` runs again after an import or a restore,
 * so both adapters are rebuilt from fresh data.
 */
package ru.cyritec.debug.presentation.mockOptions

import android.annotation.SuppressLint
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import java.io.BufferedReader
import java.io.FileNotFoundException
import java.io.IOException
import java.io.InputStreamReader
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance
import ru.cyritec.debug.R
import ru.cyritec.debug.databinding.FmtDebugMockOptionsBinding
import ru.cyritec.debug.domain.entity.mocks.MockOptionsItem
import ru.cyritec.debug.presentation.mockOptions.edit.MockEditsSheetFragment
import ru.cyritec.debug.presentation.mockOptions.manual.MockEditorContract
import ru.cyritec.debug.presentation.mockOptions.preset.ExportMockPresetSheetFragment
import ru.cyritec.debug.presentation.mockOptions.preset.SelectFileContract
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectionItem
import ru.cyritec.mobile.kit.ui.bottom.selector.SelectorSheetFragment
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.mocks.domain.util.MockOptions

class DebugMockOptionsFragment :
    Fragment(R.layout.fmt_debug_mock_options),
    DIAware {

    companion object {

        fun newInstance(): DebugMockOptionsFragment {
            return DebugMockOptionsFragment()
        }
    }

    /**
     * Kodein resolves the nearest DI container up the fragment, activity and application chain,
     * and the two `by instance()` properties below are fetched from it lazily on first use.
     */
    override val di by closestDI()

    private val binding by viewBinding(FmtDebugMockOptionsBinding::bind)
    private val mockOptions: MockOptions by instance()
    private val viewModel: DebugMockOptionsViewModel by instance()

    private lateinit var mockSectionsAdapter: DebugMockOptionsSectionAdapter
    private lateinit var mockOptionsAdapter: DebugMockOptionsAdapter

    /**
     * Holds the option row that opened the manual editor, so the editor's result can be applied to
     * that same row when it comes back.
     */
    private var manualSelection: MockOptionsItem? = null

    /**
     * Both launchers are registered as field initializers because AndroidX requires result
     * registration before the fragment reaches STARTED.
     */
    private val chooseFileLauncher = registerForActivityResult(SelectFileContract()) {
        onFileChosen(it)
    }

    private val mockEditorLauncher = this.registerForActivityResult(MockEditorContract()) {
        onMockEditorResult(it)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The toolbar menu must be inflated before the observers run, because the mocks and
        // maintenance callbacks look up menu items by id.
        setupToolbar()
        observeViewModel()
        setupRV()
    }

    private fun onFileChosen(data: Intent?) {
        // Returns early when nothing was picked, for example when the user cancels the file
        // picker.
        if (data?.data == null) return
        var reader: BufferedReader? = null
        try {
            val stream = requireActivity().contentResolver.openInputStream(data.data ?: return)
            // A `return` here still runs the `finally` block, where the null reader is simply
            // skipped.
            reader = BufferedReader(InputStreamReader(stream ?: return))

            var line: String = ""
            val builder = StringBuilder()
            // `readLine` strips line terminators, so a file with lines `{"a":` and `1}` becomes
            // the single string `{"a":1}`.
            while (reader.readLine()?.also { line = it } != null) {
                builder.append(line)
            }
            // After the preset is imported, the lists are rebuilt so they show the new selections.
            viewModel.importPreset(builder.toString()) { setupRV() }

        } catch (e: FileNotFoundException) {
            e.printStackTrace()
        } catch (e: IOException) {
            e.printStackTrace()
        } finally {
            try {
                reader?.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
        }
    }

    private fun exportPreset() {
        // The preset is exported only after the user confirms it in the export sheet; sharing
        // happens only when that sheet asks for it, using the URI returned by the export.
        viewModel.getPreset { preset ->
            ExportMockPresetSheetFragment.newInstance(preset) { mockPreset, shouldShare ->
                viewModel.exportPreset(mockPreset) { uri ->
                    if (shouldShare) sharePreset(uri)
                }
            }.show(childFragmentManager, "ExportMockPresetSheet")
        }
    }

    private fun importPreset() {
        chooseFileLauncher.launch(emptyArray())
    }

    private fun onMocksEnableChanged(enable: Boolean) {
        // Shows the mocks toggle's on or off icon to match the observed state.
        binding.toolbar.menu.findItem(R.id.mocks_toggle).icon =
            requireContext().getDrawable(
                if (enable) R.drawable.ic_enable_mocks else R.drawable.ic_disable_mocks
            )
    }

    private fun onMaintenanceChanged(enable: Boolean) {
        binding.toolbar.menu.findItem(R.id.maintenance_toggle).icon =
            requireContext().getDrawable(
                if (enable) R.drawable.ic_enable_maintenance else R.drawable.ic_disable_maintenance
            )
    }

    private fun onStateChanged(state: MockOptionsState) {
        when (state) {
            is MockOptionsState.Loading -> {
                // `Loading` carries a boolean that directly controls whether the progress
                // indicator is visible.
                binding.progress.isVisible = state.state
            }
            is MockOptionsState.ShowMessage -> {
                // Empty messages are ignored, so the view model can clear the message without a
                // blank toast appearing.
                if (state.message.isNotEmpty())
                    Toast.makeText(requireContext(), state.message, Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun observeViewModel() {
        // Observing with `viewLifecycleOwner` stops these callbacks when the view is destroyed,
        // even while the fragment itself still exists.
        viewModel.mocksEnable.observe(viewLifecycleOwner) {
            onMocksEnableChanged(it)
        }
        viewModel.maintenanceEnable.observe(viewLifecycleOwner) {
            onMaintenanceChanged(it)
        }
        viewModel.state.observe(viewLifecycleOwner) {
            onStateChanged(it)
        }
    }

    private fun onManualInput(
        tag: String?,
        selectionItem: SelectionItem,
        position: Int,
        selectionIds: List<String>
    ) {
        // The editor receives the ids of the non-manual variants, the chosen item, the list
        // position and the mock tag, and returns tag, position and result under the same keys.
        mockEditorLauncher.launch(
            Intent().apply {
                putExtra("variants", selectionIds.toTypedArray())
                putExtra("selection", selectionItem)
                putExtra("position", position)
                putExtra("tag", tag)
            }
        )
    }

    private fun onMockEditorResult(data: Intent?) {
        // A null intent is treated as cancellation, and nothing changes.
        if (data == null) return

        val result: SelectionItem? = data.getParcelableExtra("selection")
        val tag: String? = data.getStringExtra("tag")
        val stringResult: String? = data.getStringExtra("result")
        // A value of -1 means no position came back, in which case no row is refreshed.
        val position: Int = data.getIntExtra("position", -1)

        if (result != null) {
            manualSelection?.onItemSelected(result)
        }
        // A missing tag or result is passed as an empty string rather than skipped.
        mockOptions.setFileResponse(tag ?: "", stringResult ?: "")
        if (position != -1) {
            // This uses the adapter field, so `setupRV`'s callback must have run before any editor
            // result arrives.
            mockOptionsAdapter.notifyItemChanged(position)
        }
    }

    @SuppressLint("NotifyDataSetChanged")
    private fun onRestoreDefaultsClicked() {
        MessageDialog.showBaseMessage(
            context = requireContext(),
            title = R.string.operation_menu_dialog_title,
            message = R.string.debug_mock_options_restore_defaults_prompt,
            listenerOk = { dialog, _ ->
                dialog.cancel()
                mockOptions.restoreDefaults()
                setupRV()
            },
            buttonOk = android.R.string.ok
        )
    }

    private fun setupRV() {
        with(binding) {
            viewModel.getMockOptions { sections ->
                viewModel.mockSections = sections
                // At least one section is required: `first()` throws on an empty list. The first
                // section starts expanded and selected.
                viewModel.mockSections.first().isExpanded = true
                viewModel.selectedSection = viewModel.mockSections.first()

                // The lambda reads `mockOptionsAdapter`, which is assigned further down in this
                // callback; it is set by the time any section tap can happen.
                mockSectionsAdapter = DebugMockOptionsSectionAdapter { section ->
                    viewModel.selectedSection = section
                    mockOptionsAdapter.submitList(viewModel.selectedSection.options)
                }

                rvMockSections.apply {
                    adapter = mockSectionsAdapter
                    layoutManager =
                        GridLayoutManager(requireContext(), 2, LinearLayoutManager.HORIZONTAL, false)
                }
                mockSectionsAdapter.submitList(viewModel.mockSections)

                mockOptionsAdapter = DebugMockOptionsAdapter { item, position, adapter ->
                    val selections: List<SelectionItem> = item.selections
                    val selectedItem: SelectionItem? = item.selectedItem

                    SelectorSheetFragment.newInstance(
                        R.string.debug_mock_select,
                        selections,
                        selectedItem?.id,
                        onSelected = {
                            // The "manual" entry opens the editor with the remaining variants
                            if (it.id == "manual") {
                                // Set before launching the editor, so `onMockEditorResult` updates
                                // this item.
                                manualSelection = item
                                // For example, selections with ids `a`, `manual` and `b` send the
                                // variants `a` and `b` to the editor.
                                onManualInput(item.tag, it, position, item.selections.filter { item->
                                    item.id != "manual"
                                }.map { item ->
                                    item.id
                                })
                            } else {
                                item.onItemSelected(it)

                                mockOptions.setFileResponse(item.tag, it.id)

                                // Only the changed row is refreshed; its position comes from the
                                // adapter callback.
                                adapter.notifyItemChanged(position)
                            }
                        })
                        .show(childFragmentManager, "SelectorSheetFragment")
                }

                rvMocks.apply {
                    layoutManager = LinearLayoutManager(
                        context, RecyclerView.VERTICAL, false
                    )
                    adapter = mockOptionsAdapter
                }

                mockOptionsAdapter.submitList(viewModel.selectedSection.options)

                // The progress indicator is hidden only after both lists have been filled.
                progress.isVisible = false
            }
        }
    }

    private fun setupToolbar() {
        binding.toolbar.setNavigationOnClickListener {
            requireActivity().onBackPressed()
        }

        // Clearing first means a repeated call will not add the menu items twice.
        binding.toolbar.menu.clear()
        binding.toolbar.inflateMenu(R.menu.debug_mock_options_menu)

        binding.toolbar.setOnMenuItemClickListener {
            return@setOnMenuItemClickListener onToolbarItemClick(it)
        }
    }

    private fun onToolbarItemClick(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.restore_defaults -> {
                onRestoreDefaultsClicked()
                return true
            }
            R.id.mocks_toggle -> {
                viewModel.onMockToggled()
                return true
            }
            R.id.mock_edits -> {
                showMockEditsSheet()
                return true
            }
        }
        // Returning false marks an unknown item as not handled by this listener.
        return false
    }

    private fun sharePreset(uri: Uri) {
        // Sends the exported file as a stream with a JSON MIME type; `createChooser` with a null
        // title lets the user pick the target app.
        val intent = Intent().apply {
            action = Intent.ACTION_SEND
            val urii = uri
            putExtra(Intent.EXTRA_STREAM, urii)
            type = "application/json"
        }

        startActivity(
            Intent.createChooser(
                intent,
                null
            )
        )
    }

    private fun showMockEditsSheet() {
        MockEditsSheetFragment.newInstance {
            // Routes the edits sheet's two actions to the import and export flows.
            when(it) {
                MockEditsSheetFragment.Companion.Action.IMPROT_PRESET -> importPreset()
                MockEditsSheetFragment.Companion.Action.EXPORT_PRESET -> exportPreset()
            }
        }.show(childFragmentManager, MockEditsSheetFragment.TAG)
    }

    private fun showPreprodWarning() {
        MessageDialog.showBaseMessage(
            context = context,
            message = "Пока что недоступно для Preprod сборок.",
            dismissListener = {
                onPreprodWarningDismissed(it)
            }
        )
    }

    private fun onPreprodWarningDismissed(dialogInterface: DialogInterface) {
        requireActivity().onBackPressed()
    }
}
