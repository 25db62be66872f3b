/*
 * Shows the details of one FX operation in a bottom sheet. The operation given to newInstance is
 * kept in a field and handed to FxOperationViewModel in onDialogCreated. From then on, the view
 * model's LiveData fills both the item list and the header. Tapping the header status text
 * switches the view model's mode. The Document action asks for storage permission before it opens
 * PrintFormActivity with a print request built from the view model's operation.
 */
package ru.cyritec.fx_online.presentation.fragment.history.detail

import org.kodein.di.diContext
import org.kodein.di.DIContext
import androidx.fragment.app.Fragment
import android.Manifest
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import org.kodein.di.DIAware
import org.kodein.di.DITrigger
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.base_interfaces.fx_online.history.FxOperationFull
import ru.cyritec.base_interfaces.payment.PaymentResult
import ru.cyritec.base_interfaces.print_form.PrintFromRequest
import ru.cyritec.fx_online.databinding.ViewFxOperationHeaderBinding
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem
import ru.cyritec.operation.R
import ru.cyritec.print_form.presentation.activity.PrintFormActivity

class FxOperationBottomSheet : BaseOperationBottomSheetFragment(), DIAware {

    override val di by closestDI()
    // The scoped view models of fxModule are looked up with this screen as their context.
    override val diContext: DIContext<*> = diContext<Fragment>(this)

    /**
     * Resolved from closestDI with this fragment as the context.
     */
    private val viewModel: FxOperationViewModel by instance()

    private var fxOperation: FxOperationFull? = null

    override val headerColor: Int
        get() = with(fxOperation?.documentStatus?.code) {
            val status = when (this) {
                in 1L..3L, 130L, 131L -> R.color.gray_status
                10L, 133L -> R.color.errorOrange
                in 4L..6L -> R.color.gray_blue_status
                in 7L..8L, in 11L..14L -> R.color.orange_group
                9L, 15L, 132L -> R.color.green_operation
                else -> R.color.gray_status
            }
            ContextCompat.getColor(requireContext(), status)
        }

    private lateinit var headerBinding: ViewFxOperationHeaderBinding

    companion object {
        const val TAG = "FX:OperationBottomSheet"

        fun newInstance(fxOperation: FxOperationFull?) = FxOperationBottomSheet().apply {
            this.fxOperation = fxOperation
        }
    }

    /**
     * With no trigger, the instance() delegates resolve on their first access.
     */
    override val diTrigger: DITrigger?
        get() = null

    override fun onDialogCreated() {
        setupMotion()

        // If any item is a Progress item, the whole list becomes a single progress row; the sheet
        // is expanded only when the emitted list has no Progress item.
        viewModel.liveContent.observe(this) { items ->
            if (items.any { it is BaseItem.Progress }) {
                updateItems(listOf(BaseItem.Progress()))
            } else {
                updateItems(items)
                expandContentView()
            }
        }

        // The observer is attached before the view model receives the operation.
        viewModel.setupData(fxOperation)
    }

    override fun setupHeader(header: ViewGroup) {
        // The binding is inflated without being attached, and the old header views are cleared, so
        // the header ends up holding only this view once it is added below.
        headerBinding = ViewFxOperationHeaderBinding.inflate(layoutInflater, header, false)
        header.removeAllViews()

        // Null headers are skipped, and each new header sets up the click listener again.
        viewModel.fxHeader.observe(this) {
            it ?: return@observe
            headerBinding.txtTitle.text = it.title
            headerBinding.txtNumberDate.text = it.subtitle
            headerBinding.txtTitleSum.text = it.amountKt
            headerBinding.txtTitleSumCurrency.text = it.amountDt
            headerBinding.ivStatus.setImageResource(it.statusImageResId)
            headerBinding.txtStatus.setText(it.statusText)
            headerBinding.txtStatus.setOnClickListener {
                // Ignore clicks while content is loading
                if (viewModel.isLoading.value == true) return@setOnClickListener

                // The history icon flips its visibility on each click that is accepted, in step
                // with toggleMode.
                headerBinding.imgHistory.visibility =
                    if (headerBinding.imgHistory.visibility == View.INVISIBLE) View.VISIBLE else View.INVISIBLE
                viewModel.toggleMode()
            }
        }

        header.addView(headerBinding.root)
    }

    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        return false
    }

    private fun openBasePrintFrom() {
        // No print screen opens when the view model has no operation. The operation id serves as
        // both id and documentId.
        val operation = viewModel.operation ?: return
        val documents = listOf(
            PaymentResult(
                id = operation.id.toLong(),
                documentId = operation.id.toLong(),
                documentType = 3200,
                documentVersion = operation.documentVersion,
                sourceType = 1
            )
        )
        val request = PrintFromRequest(items = documents)
        openPrintShowScreen(PrintFormActivity.getBundle(request))
    }

    private fun openPrintFrom() {
        // The print screen opens only after the permission is granted; a denial does nothing.
        withPermission(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE)) { isGranted ->
            if (isGranted) {
                openBasePrintFrom()
            }
        }
    }


    private fun openPrintShowScreen(request: Bundle) {
        with(requireActivity()) {
            startActivity(
                Intent(
                    activity,
                    PrintFormActivity::class.java
                ).apply { putExtras(request) }
            )
        }
    }

    /**
     * Only the Document action is handled here; every other action is ignored.
     */
    override fun onAction(action: BaseItem.Buttons.Action) {
        when (action) {
            BaseItem.Buttons.Action.Document -> openPrintFrom()
            else -> Unit
        }
    }
}
