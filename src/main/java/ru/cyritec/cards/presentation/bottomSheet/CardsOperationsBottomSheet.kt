/*
 * Shows the details of one card operation as a bottom sheet built on the shared operation sheet
 * base. newInstance stores the card, card currency code and operation in plain fields, and
 * onCreate dismisses the sheet when no operation is held. onDialogCreated passes the card and
 * operation to the view model, observes its row list and starts loading it. setupHeader and
 * headerColor read the operation directly to fill and colour the header.
 */
package ru.cyritec.cards.presentation.bottomSheet

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import java.text.SimpleDateFormat
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.DIContext
import org.kodein.di.DITrigger
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.base_interfaces.operations.OperationFull
import ru.cyritec.cards.databinding.ViewCardHeaderOperationBinding
import ru.cyritec.core.feature.app.extension.resourceString
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment
import ru.cyritec.shared_operation_extensions.getCardFormatStatus

/**
 * Нижний диалог операции списка "Операции"
 */
class CardsOperationsBottomSheet : BaseOperationBottomSheetFragment(), DIAware {

    private var card: Card? = null
    private var cardCurrencyCode: String? = null
    private var operationFull: OperationFull? = null
    private val viewModel: CardOperationsBottomSheetViewModel by viewModels()

    /**
     * The container extends the application-wide container from KodeinDI and is created lazily on
     * first access.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
    }

    override val diContext: DIContext<*>
        get() = super.diContext
    override val diTrigger: DITrigger?
        get() = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (operationFull == null) dismiss()
    }

    @SuppressLint("SetTextI18n")
    override fun onDialogCreated() {
        setupMotion()

        // The fields are copied into the view model before initData because updateContentList
        // reads them and posts nothing when either is null.
        viewModel.apply {
            card = this@CardsOperationsBottomSheet.card
            operationFull = this@CardsOperationsBottomSheet.operationFull

            // Each posted list replaces the sheet's items, and then the content view is expanded.
            liveContent.observe(this@CardsOperationsBottomSheet) {
                updateItems(it)
                expandContentView()
            }

            initData()
        }


    }

    override fun setupBottomContainer(bottomContainer: ViewGroup): Boolean {
        return false
    }

    override fun setupHeader(header: ViewGroup) {
        val headerOperationBinding =
            ViewCardHeaderOperationBinding.inflate(layoutInflater, header, false)

        // The header is cleared before the early returns, so a missing operation or inner
        // operation leaves the header empty.
        header.removeAllViews()

        val operationFull = operationFull ?: return
        val operation = operationFull.operation ?: return
        headerOperationBinding.apply {
            txtNumberDate.text = resourceString(
                ru.cyritec.cards.R.string.operation_date_from,
                SimpleDateFormat("dd.MM.yyyy", DateUtil.locale).format(operation.valueDate)
            )

            // Type id 101 takes priority; otherwise a sum of zero or more picks type_2 and a
            // negative sum picks type_3, so a sum of -50 gives type_3.
            txtTitle.setText(
                when {
                    operation.type?.id == 101L -> ru.cyritec.operation.R.string.cards_operation_type_1
                    operation.sum >= 0 -> ru.cyritec.operation.R.string.cards_operation_type_2
                    operation.sum < 0 -> ru.cyritec.operation.R.string.cards_operation_type_3
                    else -> ru.cyritec.operation.R.string.cards_operation_type_0
                }
            )

            // The symbol comes from cardCurrencyCode when sumCurrency is non-null and
            // cardCurrencyCode is set; otherwise it falls back to the operation's currencyCode.
            txtTitleSum.text = CurrencyUtil.getOperationSpannableSumAndCurrency(
                CurrencyUtil.getSymbol(
                    operation.sumCurrency?.toDouble()?.let {
                        cardCurrencyCode ?: operation.currencyCode
                    } ?: operation.currencyCode
                ), operation.sum
            )

            // The secondary amount shows sumCurrency with the operation's currency symbol, using
            // an empty code when currencyCode is null; the text is null when sumCurrency is null.
            txtTitleSumCurrency.text =
                operation.sumCurrency?.let { sumCurrency ->
                    CurrencyUtil.getSumFormat(
                        CurrencyUtil.getSymbol(operation.currencyCode ?: ""), sumCurrency.toDouble()
                    )
                }
            // The secondary amount is hidden only when sumCurrency equals sum, for example both
            // 100; it stays visible otherwise, including when sumCurrency is null.
            txtTitleSumCurrency.visibility =
                if (operation.sumCurrency == operation.sum) View.GONE else View.VISIBLE

            txtStatus.text = operation.getCardFormatStatus(requireContext())
            // Status id 1 shows the ok icon; any other status, or a missing one, shows the wait
            // icon.
            ivStatus.setImageResource(
                if (operation.status?.id == 1L) ru.cyritec.cards.R.drawable.ic_operation_ok else ru.cyritec.cards.R.drawable.ic_operation_wait
            )

            header.addView(root)

        }
    }

    /**
     * The colour follows the operation type id: 101 gives orange_group, 103 gives green_operation,
     * and anything else gives gray_blue_status. A missing operation also gets gray_blue_status.
     */
    override val headerColor: Int
        get() {
            return requireContext().getColor(
                when (operationFull?.operation?.type?.id) {
                    101L -> ru.cyritec.cards.R.color.orange_group
                    103L -> ru.cyritec.cards.R.color.green_operation
                    else -> ru.cyritec.cards.R.color.gray_blue_status
                }
            )
        }


    companion object {
        /**
         * The three values are stored in fields that onCreate, onDialogCreated and setupHeader
         * read later.
         */
        fun newInstance(
            card: Card,
            cardCurrencyCode: String,
            operationFull: OperationFull
        ): CardsOperationsBottomSheet = CardsOperationsBottomSheet().apply {
            this.card = card
            this.cardCurrencyCode = cardCurrencyCode
            this.operationFull = operationFull
        }
    }

}
