/*
 * Binds one statement operation into a swipeable list row. bind fills the texts, icons, sum colour
 * and background from the operation, then hands off to initMenu. initMenu wires click handlers for
 * the row and for every view in the left and right swipe menus, and decides which menu buttons
 * show. Each click reports the operation, row position and clicked view id to one
 * OperationAccountListener, so the listener tells actions apart by view id.
 */
package ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items

import android.view.View
import androidx.core.content.ContextCompat
import androidx.core.view.children
import androidx.core.view.isGone
import androidx.core.view.isVisible
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.base_interfaces.operations.Payer
import ru.cyritec.base_interfaces.operations.Recipient
import ru.cyritec.common_ui_operation_adapter.R
import ru.cyritec.common_ui_operation_adapter.databinding.ItemStatementOperationBinding
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew.OperationAccountListener
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.shared_operation_extensions.getColorSum
import ru.cyritec.shared_operation_extensions.getImageForAccount
import ru.cyritec.shared_operation_extensions.getImageStatus
import ru.cyritec.shared_operation_extensions.getOtherFormatStatus

/**
 * Holds the inputs for one row; payer feeds the respond button rule in initMenu, and isLast only
 * changes the background and separator.
 */
data class StatementItem(
    val operation: Operation,
    val payer: Payer?,
    val recipient: Recipient?,
    val corporateCards: List<String>,
    val isLast: Boolean
) : BaseItem<ItemStatementOperationBinding>(BaseItem.Types.Statement.ordinal) {

    override fun bind(
        binding: ItemStatementOperationBinding,
        position: Int,
        listener: OperationAccountListener
    ) {
        val paddingEnd = binding.root.context.resources.getDimensionPixelOffset(
            R.dimen.account_list_item_icons_padding_end_size
        )
        binding.apply {
            imgAttachment.isVisible = operation.isAttachment
            imgConnected.isVisible = operation.isConnected
            txtStatus.text = operation.getOtherFormatStatus(root.context)
            // The end padding is the full dimension only when both the attachment and connected
            // icons show, otherwise half of it by integer division, so a 25 px dimension gives 25
            // or 12.
            txtStatus.setPadding(
                0,
                0,
                if (operation.isAttachment && operation.isConnected) paddingEnd
                else paddingEnd / 2,
                0
            )
            txtContent.text = operation.purpose
            txtTitle.text = operation.contractor
            txtSum.text = operation.spannableSum
            txtSum.setTextColor(
                ContextCompat.getColor(
                    root.context,
                    operation.getColorSum()
                )
            )
            imgMain.setImageResource(operation.getImageForAccount())
            imgStatus.setImageResource(operation.getImageStatus())
            // The last row gets the bottom background and hides its separator, so no line is drawn
            // below the final item.
            clContainer.setBackgroundResource(
                if (isLast) R.drawable.bg_operation_item_bottom
                else R.drawable.bg_operation_item
            )
            vSep.isGone = isLast

            swlMain.setCanLeftSwipe(true)
            swlMain.setCanRightSwipe(true)
            clContainer.setOnClickListener {
                listener.onItem(operation, position, it.id)
            }
            initMenu(this, operation, listener, position)
        }
    }

    private fun initMenu(
        binding: ItemStatementOperationBinding,
        operation: Operation,
        listener: OperationAccountListener,
        pos: Int
    ) {
        // Gathers every child of both menu containers so one loop can attach handlers; which
        // action runs depends only on each child's id.
        val swipeViews = mutableListOf<View?>().apply {
            with(binding) {
                addAll(llLeft.children)
                addAll(llRight.children)
            }
        }

        // нажатие по меню
        swipeViews.forEach { view ->
            if (view != null) {
                // After reporting the click, resetStatus is called on the swipe layout.
                view.setDebouncedClickListener {
                    listener.onItem(operation, pos, view.id)
                    binding.swlMain.resetStatus()
                }
            }
        }

        // нажатие по операции
        binding.clContainer.apply {
            // Row clicks also go through the debounced helper and call resetStatus on the swipe
            // layout after reporting.
            setDebouncedClickListener({
                listener.onItem(operation, pos, it.id)
                binding.swlMain.resetStatus()
            }, 1200L, true)
        }

        with(binding) {
            // Elvis binds tighter than &&, so the button shows for incoming payment assignment
            // operations when the payer can respond or when no payer is set.
            btnRespond.isVisible = operation.isIncoming && payer?.canResponse() ?: true &&
                    operation.view?.code == Operation.ViewCodeTypes.PAYMENT_ASSIGNMENT.code

            btnClarify.isVisible = operation.isIncoming && false

            // Copy appears only for outgoing payment assignments, while share below appears for
            // payment assignments in either direction.
            btnCopy.isVisible = !operation.isIncoming &&
                    operation.view?.code == Operation.ViewCodeTypes.PAYMENT_ASSIGNMENT.code

            btnWithdraw.isVisible = operation.isIncoming && false

            btnShare.isVisible = operation.view?.code == Operation.ViewCodeTypes.PAYMENT_ASSIGNMENT.code
        }
    }
}
