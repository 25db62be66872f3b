/*
 * Shows a QR image loaded from a file URI passed in the launching intent, with a toolbar showing
 * the QR's name and amount and a menu of actions. On creation the URI goes to QrPreviewViewModel,
 * and every QrPreviewState the view model posts is rendered as progress, the image, toolbar text,
 * a dialog or a closing message. User choices go back to the view model through onClickMore,
 * onClickAction and onSaveNewName, so the view model owns the flow and this class only displays
 * it. Dependencies come from a lazily built container that extends the app container with
 * sbpModule.
 */
package ru.cyritec.sbp.presentation.qr.preview

import android.content.DialogInterface
import android.net.Uri
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegate
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegateImpl
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.mobile.kit.ui.dialog.EditAlertDialog
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.FragmentSbpPreviewBinding
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.presentation.qr.about.QrAboutDialog
import ru.cyritec.sbp.presentation.qr.action.QrActionsDialog
import ru.cyritec.sbp.presentation.qr.action.QrShareDialog
import ru.cyritec.sbp.presentation.view.onError

class QrPreviewActivity: AppCompatActivity(), DIAware,
    MaintenanceReceiverDelegate by MaintenanceReceiverDelegateImpl() {

    companion object {
        /**
         * Intent extra key whose value is expected to be a URI string, which initViewModel parses.
         */
        const val FILE_ENTITY = "ARG_QR_FILE_ENTITY"
    }

    /**
     * Built on first access, which comes when viewModel is first read in initViewModel.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(sbpModule)
    }

    private val binding: FragmentSbpPreviewBinding by viewBinding(FragmentSbpPreviewBinding::bind)

    val viewModel: QrPreviewViewModel by instance()

    override fun onCreate(inState: Bundle?) {
        super.onCreate(inState)
        // Registration is tied to this activity's lifecycle and happens before the layout is set.
        registerMaintenanceDelegate(this, lifecycle)
        setContentView(R.layout.fragment_sbp_preview)
        // Bind the inflated layout before the screen is set up
        binding
        addDebugButton()

        // The load is started before initData attaches the state observer.
        initViewModel()
        initToolbar()
        initData()
    }

    fun initData() {
        viewModel.getState().observe(this, ::onStateChanged)
    }

    fun initToolbar() {
        binding.toolbar.setNavigationOnClickListener(::onNavigationClick)
        binding.toolbar.setOnMenuItemClickListener(::onMoreClick)
    }

    private fun initViewModel() {
        val fileUri = Uri.parse(intent.getStringExtra(FILE_ENTITY))
        viewModel.onLoad(fileUri)
    }

    private fun onNavigationClick(view: View) {
        onBackPressed()
    }

    private fun onMoreClick(item: MenuItem): Boolean {
        viewModel.onClickMore()
        // Returning true marks every menu item click as handled, and each one opens the actions
        // list.
        return true
    }

    private fun onStateChanged(state: QrPreviewState) {
        when (state) {
            is QrPreviewState.Loading -> showProgress(state.state)
            is QrPreviewState.ShowImage -> showQrImage(state.imageUri)
            is QrPreviewState.SetToolbar -> setToolbar(state.qr)
            is QrPreviewState.ShowShare -> showShare(state.qr, state.imageUri)
            is QrPreviewState.ShowMore -> showMore(state.qr)
            is QrPreviewState.ShowAbout -> showScreenAbout(state.qr)
            is QrPreviewState.ShowRename -> showRename(state.qr)
            is QrPreviewState.CloseScreen -> showMessageAndCloseActivity()
            is QrPreviewState.Error -> showErrorDialog(state.message)
            // nothing posts it
            is QrPreviewState.ShowMessage -> Unit
        }
    }

    private fun setToolbar(qr: Qr) {
        binding.toolbar.title = qr.name
        binding.toolbar.subtitle = CurrencyUtil.getOperationSpannableSumAndCurrency(
            CurrencyUtil.getSymbol(CurrencyUtil.RUB),
            qr.amount
        )
    }

    private fun showShare(qr: Qr, imageUri: Uri?) {
        // When there is no image URI, the method returns and no share dialog is shown.
        with(QrShareDialog(this, imageUri ?: return, qr)) {
            show()
        }
    }

    private fun showQrImage(imageUri: Uri) {
        // Disk and memory caching are both off, so the same URI always reloads the file's current
        // contents. If the load fails, the message that closes the screen is shown.
        Glide.with(this)
            .load(imageUri)
            .diskCacheStrategy(DiskCacheStrategy.NONE)
            .skipMemoryCache(true)
            .onError { showMessageAndCloseActivity() }
            .into(binding.imgQr)
    }

    private fun showErrorDialog(message: String?) {
        // A null message falls back to the generic retry text.
        ErrorDialog.showErrorDialog(this, message ?: getString(R.string.dialog_error_try_again))
    }

    private fun showProgress(state: Boolean) {
        // Progress and image swap visibility, and the menu items are disabled while loading. For
        // example, with three items and state true, items 0, 1 and 2 are all disabled.
        binding.progress.visibility = if (state) VISIBLE else GONE
        binding.imgQr.visibility = if (state) GONE else VISIBLE
        with(binding.toolbar.menu) {
            val currentMenuSize = size()
            // This guard is needed because do-while runs its body once, so an empty menu would
            // still call getItem(0).
            if (currentMenuSize > 0) {
                var iterator = 0
                do {
                    getItem(iterator)?.isEnabled = !state
                } while (++iterator < currentMenuSize)
            }
        }
    }

    private fun showRename(it: Qr) {
        EditAlertDialog(this)
            .setTitle(R.string.rename)
            .setMessage(R.string.sbp_qr_dialog_about_rename_hint)
            .setInput(it.name ?: "")
            .setOnListenerOk { newName ->
                viewModel.onSaveNewName(newName) {
                    // RESULT_OK reaches the caller only when the view model invokes this callback
                    // after saving the new name.
                    setResult(RESULT_OK)
                }
            }
            .show()
    }

    private fun showMore(qr: Qr) {
        // The action index chosen in the dialog goes to onQrMenuClicked.
        val dialog = QrActionsDialog.newInstance(::onQrMenuClicked)
        dialog.show(supportFragmentManager, "")
    }

    private fun showScreenAbout(qr: Qr) {
        val dialog = QrAboutDialog.newInstance(qr)
        dialog.show(supportFragmentManager, "")
    }

    private fun showMessageAndCloseActivity() {
        // Both OK and any other dismissal end in onDismissClick. OK cancels the dialog, a cancel
        // also dismisses it, and the dismiss listener finishes the activity.
        MessageDialog.showBaseMessage(
            this,
            title = R.string.dialog_error_title_base,
            message = R.string.dialog_error_try_again,
            listenerOk = ::onCancelClick,
            dismissListener = ::onDismissClick
        )
    }


    private fun onQrMenuClicked(action: Int) {
        viewModel.onClickAction(action)
    }

    private fun onDismissClick(dialog: DialogInterface) {
        // Finishing here closes the screen after the error message, whichever way the message was
        // closed.
        finish()
    }

    private fun onCancelClick(dialog: DialogInterface, item: Int) {
        dialog.cancel()
    }
}
