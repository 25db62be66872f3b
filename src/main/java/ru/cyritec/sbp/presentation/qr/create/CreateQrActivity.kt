/*
 * Screen for creating an SBP QR code, built on NewMasterActivity, with its own Kodein container
 * that extends the app container and adds sbpModule. All decisions come from CreateQrViewModel.
 * The activity forwards button clicks to it and renders each CreateQrState it emits as forms,
 * master steps, the button state, a loading bar, an error message or the QR preview. Master input
 * events go back to the view model through onMasterCallback.
 */
package ru.cyritec.sbp.presentation.qr.create

import android.app.Activity
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import org.kodein.di.diContext
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import org.kodein.di.instance

import ru.cyritec.base.KodeinDI
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.InputItemBlock
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sbp.databinding.FragmentSbpQrCreateBinding
import ru.cyritec.sbp.di.sbpModule

class CreateQrActivity : NewMasterActivity(), DIAware {
    /**
     * Extends the app-wide container, so sbpModule bindings are added on top of the app's
     * bindings.
     */
    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(sbpModule)
    }
    override val diTrigger: DITrigger?
        get() = null

    /**
     * Inflated on first use, so the base class gets the same root view each time it reads
     * contentLayoutId.
     */
    private val binding: FragmentSbpQrCreateBinding by lazy {
        FragmentSbpQrCreateBinding.inflate(layoutInflater)
    }

    /**
     * Resolved from this activity's own di, which includes sbpModule.
     */
    val viewModel: CreateQrViewModel by instance()

    override val contentLayoutId: ViewGroup get() = binding.root

    override val diContext: DIContext<*>
        get() = diContext(this)

    /**
     * Registered when the activity is constructed, because result launchers must be registered
     * before the activity starts. The result is ignored.
     */
    private val previewQrResultLauncher =
        registerForActivityResult(PreviewQrResultContract()) {}

    /**
     * Asks the view model for the callback on every read.
     */
    override val onMasterCallback: IMasterCallbackNew get() = viewModel.onMasterCallback()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding.toolbar.setNavigationOnClickListener {
            onBackPressed()
        }
        binding.createButton.setDebouncedClickListener {
            viewModel.onClickCreate()
        }
        // The observer is bound to this activity's lifecycle, and each state is sent to its own
        // render method.
        viewModel.getState().observe(this) { state ->
            when (state) {
                is CreateQrState.SetForms -> updateForms(state.items)
                is CreateQrState.ShowMaster -> showMaster(
                    state.currentInputItemId,
                    state.inputItems
                )

                is CreateQrState.ShowCreateButton -> showCreateButton(state.state)
                is CreateQrState.ShowPreviewQr -> showPreviewQr(state.qrUri)
                is CreateQrState.ShowMessage -> showMessage(state.message)
                is CreateQrState.Loading -> showLoading(state.state)
            }
        }
    }

    private fun showCreateButton(state: Boolean) {
        binding.createButton.isEnabled = state
        binding.createShadow.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun showLoading(state: Boolean) {
        binding.progressBar.visibility = if (state) View.VISIBLE else View.GONE
    }

    private fun showMessage(message: String) {
        binding.bottomMessageView.showErrorMessage(message)
    }

    /**
     * Sets RESULT_OK before opening the preview, then closes this screen. The caller's
     * CreateQrResultContract therefore reports true.
     */
    private fun showPreviewQr(qrUri: Uri) {
        setResult(Activity.RESULT_OK)
        previewQrResultLauncher.launch(qrUri)
        onBackPressed()
    }


    /**
     * Rebuilds the input items in the container from the view model's blocks.
     */
    private fun updateForms(items: ArrayList<InputItemBlock>) {
        initInputItems(
            binding.inputItemsContainer,
            items,
            emptyList(),
            onMasterCallback
        )
    }

}
