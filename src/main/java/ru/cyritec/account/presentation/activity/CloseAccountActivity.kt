/*
 * A form screen for closing an account, built on NewMasterActivity's input-item machinery and
 * driven by CloseAccountViewModel. onCreate copies the company id and account number from the
 * intent into the view model and finishes at once if either is blank; getBundle builds the
 * matching extras. Each state the view model emits goes through onStateChanged. A Start that is
 * not loading triggers setupData, StartError shows its message and finishes, and Setup renders the
 * input items. The save button opens a FormDialog over the view model's result list, and its
 * confirm button calls closeAccount. A Success result finishes the screen with RESULT_OK.
 */
package ru.cyritec.account.presentation.activity

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.activity.viewModels
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import ru.cyritec.account.databinding.ActivityCloseAccountBinding
import ru.cyritec.account.domain.closeAccount.CloseAccountResult
import ru.cyritec.account.presentation.viewmodel.closeAccount.CloseAccountState
import ru.cyritec.account.presentation.viewmodel.closeAccount.CloseAccountViewModel
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.SimpleMasterCallbackNew
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.mobile.kit.ui.dialog.FormDialog
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.operation.R

class CloseAccountActivity : NewMasterActivity() {

    val viewModel: CloseAccountViewModel by viewModels()

    private val binding by lazy { ActivityCloseAccountBinding.inflate(layoutInflater) }

    /**
     * onClose re-renders the input items from the view model's blocks and passes this callback in
     * again. showMaster opens the master editor for the tapped item's id.
     */
    override val onMasterCallback =
        object : SimpleMasterCallbackNew() {
            override fun onClose() {
                initInputItems(
                    binding.inputItemsContainer,
                    viewModel.inputItemBlocks,
                    emptyList(),
                    this,
                )
            }

            override fun showMaster(inputItem: IInputItem) {
                this@CloseAccountActivity.showMaster(inputItem.id, viewModel.inputItemBlocks)
            }
        }

    override val contentLayoutId: ViewGroup get() = binding.root

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Missing extras become empty strings, so the blank check below catches both missing and
        // blank values.
        viewModel.companyId = intent.getStringExtra(ARG_COMPANY_ID) ?: ""
        viewModel.accountNumber = intent.getStringExtra(ARG_ACCOUNT_NUMBER) ?: ""

        if (viewModel.companyId.isBlank() || viewModel.accountNumber.isBlank()) {
            finish()
            return
        }

        binding.toolbar.setNavigationOnClickListener { onBackPressed() }

        // The observer is tied to this activity's lifecycle, so states are delivered only while it
        // is started.
        viewModel.liveState.observe(this) {
            onStateChanged(it)
        }

        binding.saveTemplateButton.setDebouncedClickListener {
            viewModel.inputItemBlocks
            // The Triple adds an extra dialog action, made of a label, an icon and a listener that
            // only shows a short toast.
            FormDialog.showDialog(
                this,
                this.viewModel.resultList,
                Triple(
                    R.string.operation_menu_document,
                    R.drawable.ic_to_document_white,
                    View.OnClickListener {
                        Toast.makeText(
                            this@CloseAccountActivity,
                            "Пошла загрузка документа",
                            Toast.LENGTH_SHORT
                        ).show()
                    }
                ),
                // The confirmed application goes to the bank, is signed and sent with the key.
                okListener = View.OnClickListener { viewModel.closeAccount(true, ::onCloseResult) }
            )
        }
    }

    /**
     * Only Success closes the screen. Error and Exception show a toast and leave the form open, so
     * the user can confirm again.
     */
    private fun onCloseResult(result: CloseAccountResult) {
        when (result) {
            is CloseAccountResult.Success -> {
                setResult(RESULT_OK)
                finish()
            }
            is CloseAccountResult.Error -> Toast.makeText(this, result.errorMessage, Toast.LENGTH_SHORT).show()
            is CloseAccountResult.Exception -> Toast.makeText(this, result.exception.message, Toast.LENGTH_SHORT).show()
        }
    }

    private fun onStateChanged(state: CloseAccountState) {
        when (state) {
            is CloseAccountState.Start -> {
                // A Start that is still loading is skipped, so setupData runs only once Start
                // arrives with loading off.
                if (!state.loading) {
                    viewModel.setupData()
                }
            }

            is CloseAccountState.StartError -> {
                Toast.makeText(this, state.message, Toast.LENGTH_SHORT).show()
                finish()
            }

            is CloseAccountState.Setup -> {
                // Items are built only while the container is empty, so repeated Setup emissions
                // do not add duplicate rows. Later rebuilds go through onClose.
                if (binding.inputItemsContainer.childCount == 0)
                    initInputItems(
                        binding.inputItemsContainer,
                        viewModel.inputItemBlocks,
                        emptyList(),
                        onMasterCallback
                    )
            }
        }

        // Every state, including StartError, ends by setting the overlay from its loading flag.
        setupProgress(state.loading)
    }

    private fun setupProgress(show: Boolean) {
        binding.clProgress.isVisible = show
        // Consume touches so the content beneath the progress overlay can't be used
        binding.clProgress.setOnTouchListener { _, _ -> true }
    }

    companion object {
        private const val ARG_COMPANY_ID = "ARG_COMPANY_ID"
        private const val ARG_ACCOUNT_NUMBER = "ARG_ACCOUNT_NUMBER"

        /**
         * AccountActivity.openCloseAccount uses this bundle as navigation arguments. Its keys
         * match the ones read in onCreate.
         */
        fun getBundle(
            companyId: String,
            accountNumber: String,
        ): Bundle = bundleOf(
            ARG_COMPANY_ID to companyId,
            ARG_ACCOUNT_NUMBER to accountNumber,
        )
    }
}
