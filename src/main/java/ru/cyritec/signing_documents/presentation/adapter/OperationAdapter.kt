/*
 * Shows a list of operations with sticky date headers and an optional mode for picking items. Each
 * row holder reports taps through localListener, which toggles the operation id in selectedSet
 * before passing the event to the outer listener. The summary helpers read currentList and count
 * only the chosen ids while selection mode is on. setSelectedMode empties selectedSet and rebinds
 * every row, so any ids restored with setSelectedSet must be added after the mode is switched.
 */
package ru.cyritec.signing_documents.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.content.ContextCompat
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.HashSet
import ru.cyritec.base.util.DateUtil
import ru.cyritec.base_interfaces.operations.Operation
import ru.cyritec.mobile.kit.adapter.StickyAdapter
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.shared_operation_extensions.OperationUITypeDictionary
import ru.cyritec.shared_operation_extensions.getColorSum
import ru.cyritec.shared_operation_extensions.getDate
import ru.cyritec.shared_operation_extensions.getImage
import ru.cyritec.shared_operation_extensions.getImageStatus
import ru.cyritec.shared_operation_extensions.getOtherFormatStatus
import ru.cyritec.signing_documents.R
import ru.cyritec.signing_documents.databinding.HeaderOperationSignBinding
import ru.cyritec.signing_documents.databinding.ItemOperationSimpleBinding

/**
 * When maxSize is null, the holders receive 0, and the progress row is never shown.
 */
class OperationAdapter(
    var maxSize: Int? = null,
    private val listener: OperationAdapterListener
) : StickyAdapter<OperationAdapter.HeaderHolder, OperationAdapter.OperationViewHolder, Operation>(
    OperationDiffUserCallback()
) {

    /**
     * These start at 0 and are filled from resources when the first row holder is created.
     */
    private var imageMarginLeft: Int = 0
    private var imageMarginLeftSelected: Int = 0
    private var selectedMode: Boolean = false
    /**
     * Holds operation ids, so the chosen items persist across rebinds and list updates for as long
     * as the same ids remain.
     */
    val selectedSet = HashSet<Long>()

    private val localListener = object : OperationAdapterListener {
        override fun onItemClick(model: Operation, position: Int) {
            listener.onItemClick(model, position)
        }

        // Toggles the id here first, so the outer listener already sees the updated selectedSet.
        override fun onItemSelect(model: Operation) {
            if (selectedSet.contains(model.id)) {
                selectedSet.remove(model.id)
            } else {
                selectedSet.add(model.id)
            }
            this@OperationAdapter.listener.onItemSelect(model)
        }
    }

    /**
     * Read once per adapter, so headers compare dates against the year in which this value was
     * first needed.
     */
    private val year by lazy {
        Calendar.getInstance().get(Calendar.YEAR)
    }

    private val max get() = maxSize ?: 0
    /**
     * In selection mode this returns only the chosen items, which may be none. Otherwise it
     * returns every item.
     */
    private fun getItemsSelected(): List<Operation> {
        return if (selectedMode) {
            currentList.filter {
                selectedSet.contains(it.id)
            }
        } else {
            currentList
        }

    }

    /**
     * Returns -1.0 when two items carry different currency codes, unless both codes are in
     * nationalCurrencyList. The check runs over all items, not just the chosen ones. For example,
     * codes 643 then 810 still sum, while 643 then any code outside the list returns -1.0.
     */
    fun calculateSelectAmount(): Double {
        val nationalCurrencyList = listOf("643", "810")

        var currencyCode: String? = null
        var sum = 0.0

        repeat(itemCount) {

            val operation = getItem(it)

            // currencyCode keeps the first non-null code. An item with a null code leaves the
            // check alone, but it resets currencyCode to null when it reaches the else branch.
            if (currencyCode != null && operation?.currencyCode != null && currencyCode != operation.currencyCode) {
                if (operation.currencyCode in nationalCurrencyList && currencyCode in nationalCurrencyList) {

                } else {
                    return -1.0
                }
            } else {
                currencyCode = operation?.currencyCode
            }

            // Outside selection mode every item is summed. Items with a null sum add 0.
            if (!selectedMode || operation?.id in selectedSet) {
                sum += operation?.sum ?: 0.0
            }
        }
        return sum
    }

    fun clearSelected() {
        selectedSet.clear()
    }

    /**
     * Returns the index of the first item that shares this item's dataFormat, so all items with
     * the same dataFormat point to one header. It returns -1 if the position is out of range and
     * no item has a null dataFormat.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        val operation = getItem(itemPosition)

        currentList.forEachIndexed { index, it ->
            if (it.dataFormat == operation?.dataFormat)
                return index
        }

        return -1
    }

    /**
     * Unlike getItemsSelected, an empty selection falls back to the full list, even in selection
     * mode.
     */
    fun getSelectedSetOrFull(): List<Operation> {
        return if (selectedSet.isNotEmpty() && selectedMode) {
            currentList.filter {
                selectedSet.contains(it.id)
            }
        } else {
            currentList
        }
    }

    fun notOnlyNew(): Boolean {
        // 3 is the id of the "new" status
        return getItemsSelected().any {
            // A null status also counts as not new.
            it.status?.id != 3L
        }
    }

    fun notOnlySum(): Boolean {
        return getItemsSelected().any {
            it.sum != 0.0
        }
    }

    /**
     * Clearing the selection and rebinding every row keeps each row's checkbox in step with the
     * new mode.
     */
    fun setSelectedMode(selectedMode: Boolean) {
        this.selectedMode = selectedMode
        clearSelected()
        notifyDataSetChanged()
    }

    fun setSelectedSet(items: List<Operation>) {
        selectedSet.addAll(items.map { it.id })
    }

    /**
     * Returns null instead of throwing for a position outside currentList.
     */
    override fun getItem(position: Int): Operation? {
        return currentList.getOrNull(position)
    }

    override fun onBindHeaderViewHolder(holder: HeaderHolder, position: Int, headerPosition: Int) {
        val item = getItem(position)
        // A string resource from getDate takes priority. Otherwise the header is formatted from
        // valueDate, and the year is shown only when it differs from the current year, for example
        // "5 March" versus "5 March 2022".
        val dateRes = item?.let { it.getDate() }
        holder.binding.txtHeader.text = if (dateRes != null) {
            holder.binding.root.context.getString(dateRes)
        } else {
            val calendar = Calendar.getInstance().apply { timeInMillis = item?.valueDate ?: 0L }
            SimpleDateFormat(
                if (calendar.get(Calendar.YEAR) == year) "d MMMM" else "d MMMM yyyy",
                DateUtil.locale
            ).format(calendar.timeInMillis)
        }
        // The header at position 0 keeps its text, separator and top image hidden.
        holder.binding.txtHeader.isVisible = headerPosition > 0
        holder.binding.vSep.isVisible = headerPosition > 0
        holder.binding.imgTop.isVisible = headerPosition > 0
    }

    override fun onBindViewHolder(holder: OperationViewHolder, position: Int) {
        // The neighbouring items let the holder decide whether to show the date and how to round
        // the row. At either end of the list the neighbour is null.
        holder.bind(
            getItem(position),
            if (position == 0) null else getItem(position - 1),
            if (position == itemCount - 1) null else getItem(position + 1),
            selectedMode,
            getItem(position)?.id in selectedSet
        )
    }

    override fun onCreateHeaderViewHolder(parent: ViewGroup?): HeaderHolder {
        val binding = HeaderOperationSignBinding.inflate(
            LayoutInflater.from(parent?.context),
            parent,
            false
        )
        return HeaderHolder(binding)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): OperationViewHolder {
        // A value of 0 means the margins have not been loaded yet, so resources are read only
        // once.
        if (imageMarginLeft == 0) {
            imageMarginLeft = parent.context.resources
                .getDimensionPixelSize(R.dimen.root_padding)
            imageMarginLeftSelected = parent.context.resources
                .getDimensionPixelSize(R.dimen.list_item_image_selected_left_margin)
        }
        val binding =
            ItemOperationSimpleBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        return OperationViewHolder(
            binding,
            imageMarginLeft,
            imageMarginLeftSelected,
            max,
            localListener
        )
    }

    /**
     * Binds one operation row. The neighbouring items, the mode and the selection flag all arrive
     * through bind, so the holder keeps no item state between binds.
     */
    class OperationViewHolder(
        private val binding: ItemOperationSimpleBinding,
        private val imageMarginLeft: Int,
        private val imageMarginLeftSelected: Int,
        private val maxSize: Int,
        val listener: OperationAdapterListener
    ) : RecyclerView.ViewHolder(binding.root) {

        private val year by lazy {
            Calendar.getInstance().get(Calendar.YEAR)
        }

        private val paddingBottom: Int by lazy {
            binding.root.context.resources.getDimensionPixelOffset(R.dimen.root_padding)
        }
        private val paddingEnd: Int by lazy {
            binding.root.context.resources.getDimensionPixelOffset(R.dimen.list_item_image_select_size)
        }
        private val paddingTop: Int by lazy {
            binding.root.context.resources.getDimensionPixelOffset(R.dimen.account_list_item_content_margin_top)
        }

        fun bind(
            item: Operation?,
            previous: Operation?,
            next: Operation?,
            selectedMode: Boolean,
            selected: Boolean
        ) {
            // A row shows its date only when its day differs from the previous row's. The first
            // row always shows it, as long as item is not null.
            val showDate =
                item != null && !item.isSameDay(previous)
            val isLastOfDay =
                next == null || (item != null && !item.isSameDay(next))

            // The progress view appears only on the last bound row, when maxSize is non-zero and
            // this position is not maxSize - 1.
            binding.vProgress.isVisible =
                next == null && maxSize - 1 != adapterPosition && maxSize != 0

            // A local copy lets the click handler flip the checkbox right away without waiting for
            // a rebind.
            var localSelect = selected

            binding.llChb.isVisible = selectedMode

            binding.imgAttachment.isVisible = item?.isAttachment == true
            binding.imgConnected.isVisible = item?.isConnected == true
            // Outside selection mode, end padding is added to the title and content, sized like
            // the checkbox image.
            binding.txtTitle.setPadding(0, paddingTop, if (selectedMode) 0 else paddingEnd, 0)
            binding.txtContent.setPadding(
                0,
                paddingTop,
                if (selectedMode) 0 else paddingEnd,
                paddingBottom
            )
            val dateRes = item?.let { it.getDate() }
            binding.txtDate.text = if (dateRes != null) {
                binding.root.context.getString(dateRes)
            } else {
                val calendar = Calendar.getInstance().apply { timeInMillis = item?.valueDate ?: 0L }
                // The pattern is chosen from the calendar year, but the text is formatted straight
                // from valueDate. A null item formats epoch 0.
                SimpleDateFormat(
                    if (calendar.get(Calendar.YEAR) == year) "d MMMM" else "d MMMM yyyy",
                    DateUtil.locale
                ).format(item?.valueDate ?: 0L)
            }
            binding.txtDate.isVisible = showDate
            binding.leftBorderView.isVisible = !selectedMode
            if (selectedMode) {
                binding.selectedCheckBox.updateCheckImage(localSelect)
                DisplayUtils.setMargin(binding.clMain, DisplayUtils.getPx(6))
            } else {
                DisplayUtils.setMargin(binding.clMain, DisplayUtils.getPx(15))
            }
            // These extension calls receive the item even when it is null.
            binding.txtStatus.text = item.getOtherFormatStatus(itemView.context)
            binding.txtContent.text = item?.purpose ?: item?.documentTypeName
            binding.txtTitle.text = item?.contractor
            // A zero sum is shown as an empty string. A null sum falls through to spannableSum.
            binding.txtSum.text =
                if (item?.sum == 0.0) "" else item?.spannableSum
            binding.txtSum.setTextColor(ContextCompat.getColor(itemView.context, item.getColorSum()))
            // The dictionary icon is used first, with missing ids passed as 0. getImage is the
            // fallback when the dictionary has no icon.
            binding.imgMain.setImageResource(
                OperationUITypeDictionary.getIconById(
                    item?.documentType?.toLong() ?: 0L, item?.type?.id ?: 0L
                ) ?: item.getImage()
            )
            binding.imgStatus.setImageResource(item.getImageStatus())
            // For example, a row that starts its day and is also the last of it gets the bottom
            // background. A row in the middle of a day gets the plain one.
            binding.vBottom.setBackgroundResource(
                when {
                    showDate -> if (isLastOfDay) R.drawable.bg_operation_item_bottom else R.drawable.bg_operation_item
                    previous != null && isLastOfDay -> R.drawable.bg_operation_item_bottom
                    else -> {
                        R.drawable.bg_operation_item
                    }
                }
            )
            // The listener is reset on every bind, so it captures this bind's item, mode and local
            // selection state.
            itemView.setDebouncedClickListener {
                if (selectedMode) {
                    localSelect = !localSelect
                    binding.selectedCheckBox.updateCheckImage(localSelect)
                    item?.let { listener.onItemSelect(it) }
                } else {
                    item?.let { listener.onItemClick(it, adapterPosition) }
                }
            }
        }

        /**
         * Does nothing when the image view is null.
         */
        fun ImageView?.updateCheckImage(isSelected: Boolean) {
            this?.setImageResource(if (isSelected) R.drawable.ic_check_blue_sel else R.drawable.ic_check_blue)
        }

    }

    class HeaderHolder(val binding: HeaderOperationSignBinding) :
        RecyclerView.ViewHolder(binding.root)
}
