/*
 * Renders a bottom sheet's detail rows in a RecyclerView from one list of BaseItem subtypes, with
 * a holder class for each row kind. setItems replaces the whole list. getItemViewType returns each
 * item's type, onCreateViewHolder matches it against BaseItem.Types ordinals to inflate a binding
 * and holder, and onBindViewHolder casts the item to the subtype that holder expects. Taps, long
 * taps and button actions go to the shared OperationBottomSheetListener. The buttons row and the
 * attachments row keep mutable state on their items: updateAction and clearItemButtons change
 * action flags, and the download-all button mirrors isDownload in its view tag.
 */
package ru.cyritec.mobile.kit.ui.bottom.details.adapter

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.SpannableString
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.mobile.kit.ui.bottom.details.OperationBottomSheetListener
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ItemDetailsInfoDividerBinding
import ru.cyritec.uikit.databinding.ItemDetailsInfoErrorBinding
import ru.cyritec.uikit.databinding.ItemDetailsInfoHistoryBinding
import ru.cyritec.uikit.databinding.ViewButtonsListBinding
import ru.cyritec.uikit.databinding.ViewDetailAttachmentFileBinding
import ru.cyritec.uikit.databinding.ViewDetailAttachmentsBinding
import ru.cyritec.uikit.databinding.ViewDetailHeaderBinding
import ru.cyritec.uikit.databinding.ViewDetailHeaderLightBinding
import ru.cyritec.uikit.databinding.ViewDetailLinkedDocumentsBinding
import ru.cyritec.uikit.databinding.ViewDetailProgressBinding
import ru.cyritec.uikit.databinding.ViewDetailSpannableTextBinding
import ru.cyritec.uikit.databinding.ViewInfoItemBinding
import ru.cyritec.uikit.databinding.ViewInfoItemReversedBinding
import ru.cyritec.uikit.databinding.ViewLightItemBinding
import ru.cyritec.uikit.databinding.ViewStrokeInfoItemBinding

/**
 * Every holder is an inner class, so it can reach the listener and copyToBuffer.
 */
internal class DetailOperationAdapter(
    val listener: OperationBottomSheetListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>()
{
    /**
     * Owned by the adapter and filled only by setItems. Positions in it are the adapter positions
     * used by every bind and notify call.
     */
    private val items = mutableListOf<BaseItem>()

    /**
     * Puts the TextView's text on the clipboard and shows a toast naming the field. The clip label
     * is R.string.field_copy formatted with the field name and the copied text. When replace is
     * given, every occurrence of it is removed first. For example, with "." the text "1.234.567"
     * is copied as "1234567".
     */
    private fun copyToBuffer(tv: TextView?,
                             name: String,
                             replace: String? = null
    ) {
        val clipboard = tv?.context?.getSystemService(Context.CLIPBOARD_SERVICE) as? ClipboardManager
        val tvText = tv?.text.toString()
        val textToCopy = if(replace != null ) tvText.replace(replace, "") else tvText
        val clipData = ClipData.newPlainText(tv?.context?.getString(
            R.string.field_copy,
            name,
            textToCopy),
            textToCopy)
        clipboard?.setPrimaryClip(clipData)
        // The clip has already been set by this point. Only the toast is skipped when there is no
        // context.
        val context = tv?.context ?: return
        Toast.makeText(
            context,
            tv.context.getString(R.string.field_copied, name),
            Toast.LENGTH_SHORT
        ).show()
    }

    inner class InfoHolder(
        private val binding: ViewInfoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.Info) {
            binding.tvTitle.text = item.title
            // The description goes through TextUtils.applyLinkifyHtmlText rather than a plain text
            // assignment, while the title is set as is.
            with(TextUtils) { binding.tvDescription.applyLinkifyHtmlText(item.description) }

            // Returning false leaves the long click unconsumed, so the view's own long-click
            // handling can still run after the copy. Items with replace set have their dots
            // stripped.
            binding.tvDescription.setOnLongClickListener {
                copyToBuffer(it as TextView, item.title, if(item.replace) "." else null )
                false
            }
        }
    }


    inner class InfoHolderReversed(
        private val binding: ViewInfoItemReversedBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.InfoReversed) {
            binding.tvTitle.text = item.title
            binding.tvDescription.text = item.description

            // A tap on the whole row reports the item id through onHeaderClicked, the same
            // callback the header rows use.
            binding.rootView.setOnClickListener {
                listener.onHeaderClicked(item.id)
            }
        }
    }

    inner class ProgressHolder(
        private val binding: ViewDetailProgressBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind() {
            // The animation is started again on every bind of this row.
            binding.povProgress.startStopAnim(true)
        }
    }

    inner class AttachmentsHolder(
        private val binding: ViewDetailAttachmentsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.Attachments) {
            // Holders are recycled, so file rows from an earlier bind are removed before the
            // current attachments are added. Without this they would pile up.
            binding.llcontent.removeAllViews()

            // The loaded-files title shows only when adding is allowed and files exist. The plain
            // title shows only when adding is not allowed.
            binding.attachTitleLoaded.visibility =
                if (item.canAdd && item.attachments.isNotEmpty()) View.VISIBLE else View.GONE
            binding.attachTitle.visibility = if (!item.canAdd) View.VISIBLE else View.GONE

            // A non-empty attachStatus takes precedence over subtitle for the subtitle text.
            if (item.attachStatus.isNotEmpty()) {
                binding.attachSubtitle.text = item.attachStatus
            } else if (item.subtitle.isNotEmpty()) {
                binding.attachSubtitle.text = item.subtitle
            }

            // && binds tighter than ||. The subtitle shows when adding is allowed and there are no
            // files, or whenever a status is present.
            binding.attachSubtitle.visibility = if (item.canAdd && item.attachments.isEmpty() ||
                item.attachStatus.isNotEmpty()
            ) View.VISIBLE
            else View.GONE

            binding.llAdd.visibility = if (item.canAdd) View.VISIBLE else View.GONE

            val ctx = binding.root.context
            val downloadText = binding.tvDownloadAll
            // Sizes are summed over all files. For example, files of 500, 600 and 1000 bytes give
            // 2100, which getFileSizeStr turns into "2 кБ".
            val fileSizeSum = item.attachments.sumOf { it.size }
            val fileSizeStr = ctx.getString(
                R.string.attachment_file_size_hint,
                getFileSizeStr(fileSizeSum))
            binding.attachTitleLoaded.text = fileSizeStr

            // isDownload states: -1 hides the button, 0 is idle, 1 is downloading, 2 is done and
            // shown greyed out.
            downloadText.visibility = if (item.isDownload == -1) View.GONE else View.VISIBLE
            // Only state 2 is greyed. State -1 is hidden anyway, so its colour does not matter.
            val textColorId = if (item.isDownload == 2) R.color.dark50 else R.color.mainRed
            downloadText.setTextColor(ContextCompat.getColor(ctx, textColorId))
            // Any value other than 0, 1 or 2, including -1, maps to the empty-download text.
            downloadText.setText(
                when (item.isDownload) {
                    0 -> R.string.operation_file_download_all
                    1 -> R.string.operation_file_download_all_cancel
                    2 -> R.string.operation_file_download_all_ok
                    else -> R.string.operation_file_download_empty
                }
            )

            // The click handler reads the state from this tag, so the tag must be set on every
            // bind to match the item.
            downloadText.setTag(item.isDownload)

            binding.pbDownload.visibility =
                if (item.isDownload == 1) View.VISIBLE else View.INVISIBLE
            // Must run after the title and download visibilities above are set. The container
            // hides when neither of them is visible.
            binding.llTitleContainer.visibility =
                if (binding.attachTitle.visibility == View.VISIBLE ||
                    binding.tvDownloadAll.visibility == View.VISIBLE
                ) View.VISIBLE else View.GONE

            // The tag holds the download state: 0 starts the download, 1 cancels it
            downloadText.setDebouncedClickListener {
                val tv = it as TextView
                // Only states 0 and 1 react. A tap in state 2 or any other state does nothing.
                // Each branch updates the text, the progress bar, item.isDownload and the tag
                // together before calling the listener. This keeps a later rebind and the next tap
                // consistent with the state just entered.
                when (it.tag.toString().toInt()) {
                    0 -> {
                        tv.setText(R.string.operation_file_download_all_cancel)
                        binding.pbDownload.visibility = View.VISIBLE
                        item.isDownload = 1
                        tv.tag = 1
                        listener.onDownloadAllClicked()
                    }
                    1 -> {
                        tv.setText(R.string.operation_file_download_all)
                        binding.pbDownload.visibility = View.INVISIBLE
                        item.isDownload = 0
                        tv.tag = 0
                        listener.onDownloadAllCancelClicked()
                    }
                }
            }

            for (i in item.attachments.indices) {
                val att = item.attachments[i]

                // Each file row is inflated with attachToRoot false and added to llcontent
                // explicitly below.
                val bindingAtt = ViewDetailAttachmentFileBinding.inflate(
                    LayoutInflater.from(binding.root.context),
                    binding.llcontent,
                    false
                )
                // When adding is not allowed, the first file row loses its top margin.
                if (i == 0 && !item.canAdd) {
                    val lp = bindingAtt.clFile.layoutParams as LinearLayout.LayoutParams
                    lp.topMargin = 0
                    bindingAtt.clFile.layoutParams = lp
                }
                bindingAtt.txtFile.text = att.name
                bindingAtt.rlClose.visibility = if (att.canChange) View.VISIBLE else View.GONE
                // Opening passes the whole attachment, but deletion passes only its name. The
                // delete control shows only for attachments with canChange.
                bindingAtt.clFile.setDebouncedClickListener { listener.onAttachClicked(att) }
                bindingAtt.rlClose.setDebouncedClickListener { listener.onDeleteAttach(att.name) }
                binding.llcontent.addView(bindingAtt.root)
            }


            // The add listener is set even when llAdd is gone, in which case it cannot be tapped.
            binding.llAdd.setDebouncedClickListener {
                listener.onAddAttach()
            }
        }
    }

    inner class LinkedDocumentHolder(
        private val binding: ViewDetailLinkedDocumentsBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.LinkedDocuments) {
            // Cleared for the same recycling reason as the attachments row.
            binding.llcontent.removeAllViews()

            // Each doc is a pair. The first value is the shown label and the second is what
            // onLinkedDocumentClick receives. The close control is always hidden here.
            item.docs.forEach { doc ->
                val bindingAtt = ViewDetailAttachmentFileBinding.inflate(
                    LayoutInflater.from(binding.root.context),
                    binding.llcontent,
                    false
                )
                bindingAtt.txtFile.text = doc.first
                bindingAtt.rlClose.visibility = View.GONE
                bindingAtt.clFile.setDebouncedClickListener { listener.onLinkedDocumentClick(doc.second) }
                binding.llcontent.addView(bindingAtt.root)
            }
        }
    }

    inner class HistoryHolder(
        private val binding: ItemDetailsInfoHistoryBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.History) {
            binding.txtInfoDate.text = item.date
            binding.txtInfoTitle.text = item.title
            // Blank title or description text hides its view, so the row collapses to the date
            // alone.
            binding.txtInfoTitle.visibility = if (item.title.isNotBlank()) View.VISIBLE else View.GONE
            binding.txtInfoContent.text = item.description
            binding.txtInfoContent.visibility = if (item.description.isNotBlank()) View.VISIBLE else View.GONE

            // Only the row at adapter position 0 gets 12 of extra top padding, converted by
            // DisplayUtils.getPx. Every other row gets 0. Setting both cases matters because a
            // recycled holder would otherwise keep the first row's padding.
            binding.llHistory.setPadding(
                binding.llHistory.paddingLeft,
                if(adapterPosition == 0) DisplayUtils.getPx(12) else DisplayUtils.getPx(0),
                binding.llHistory.paddingRight,
                binding.llHistory.paddingBottom,
            )
        }
    }

    inner class ErrorHolder(
        private val binding: ItemDetailsInfoErrorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.Error) {
            binding.txtError.text = item.message
        }
    }

    inner class DividerHolder(
        private val binding: ItemDetailsInfoDividerBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        /**
         * The divider layout is static, so there is nothing to bind.
         */
        fun bind() {
        }
    }

    inner class HeaderHolder(
        private val binding: ViewDetailHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.Header) {
            binding.tvHeaderTitle.text = item.title
            // The arrow points up (180 degrees) while expanded and down (0) while collapsed. Taps
            // only report the id; the listener decides what happens next.
            binding.ivArrow.rotation = if (!item.expanded) 0f else 180f
            binding.rootView.setOnClickListener {
                listener.onHeaderClicked(item.id)
            }
        }
    }

    inner class HeaderLightHolder(
        private val binding: ViewDetailHeaderLightBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.HeaderLight) {
            // The status image shows only when a light resource exists and the header is
            // collapsed.
            binding.imgStatus.visibility =
                if (item.light != null && !item.expanded) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The image resource is set only when light is non-null. In the null case the view is
            // already hidden.
            item.light?.let { binding.imgStatus.setImageResource(it) }
            binding.tvHeaderTitle.text = item.title
            binding.ivArrow.rotation = if (!item.expanded) 0f else 180f
            binding.rootView.setOnClickListener {
                listener.onHeaderClicked(item.id)
            }
        }
    }

    inner class LightHolder(
        private val binding: ViewLightItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(item: BaseItem.Light) {
            // The click listener is cleared first because a recycled holder may still carry one
            // from a SpannableString item. Only SpannableString titles are clickable.
            binding.rootView.setOnClickListener(null)
            // An Int title is used as a string resource id and a SpannableString is set directly.
            // Any other value is cast to String.
            when (val title = item.title) {
                is Int -> binding.tvLight.setText(title)
                is SpannableString -> {
                    binding.tvLight.text = title
                    binding.rootView.setOnClickListener { listener.onLightClicked() }
                }
                else -> binding.tvLight.text = (title as String)
            }
            binding.imgLight.setImageResource(item.image)
        }
    }

    inner class ButtonsListHolder(
        private val binding: ViewButtonsListBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BaseItem.Buttons) {
            // A new ButtonsAdapter is built on each bind from the item's actions and the screen
            // width in pixels. Every action it reports is forwarded to listener.onAction.
            val adapter = ButtonsAdapter(
                item.listActions,
                binding.root.resources.displayMetrics.widthPixels
            ) {
                listener.onAction(it)
            }
            binding.recyclerView.adapter = adapter
        }
    }

    inner class SpannableTextHolder(
        private val binding: ViewDetailSpannableTextBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: BaseItem.SpannableText) {
            binding.tvSpannableText.text = item.text
            // LinkMovementMethod is what makes clickable spans in the text respond to taps.
            binding.tvSpannableText.movementMethod = LinkMovementMethod.getInstance()
        }
    }

    inner class StokeInfoHolder(
        private val binding: ViewStrokeInfoItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Because with returns its last expression, bind returns tvInfoText. Links in the text are
         * coloured mainRed.
         */
        fun bind(item: BaseItem.StrokeInfo) = with(binding) {
            tvInfoTitle.text = item.title
            tvInfoText.movementMethod = LinkMovementMethod.getInstance()
            tvInfoText.text = item.text
            tvInfoText.setLinkTextColor(
                ContextCompat.getColor(itemView.context, R.color.mainRed)
            )
            tvInfoText
        }
    }


    /**
     * Formats with integer division, so values are truncated. For example, 1536 bytes gives "1 кБ"
     * and 5000000 gives "4 МБ" (5000000 / 1024 = 4882, then / 1024 = 4). Sizes of 1024 * 1024 *
     * 1024 or more fall through to the raw byte count with "байт".
     */
    private fun getFileSizeStr(size: Long) = if (size < 1024) "$size б"
    else {
        if (size < 1024 * 1024) "${size / 1024} кБ"
        else {
            if (size < 1024 * 1024 * 1024) "${size / 1024 / 1024} МБ"
            else "$size байт"
        }
    }


    /**
     * Only the first Buttons item in the list is considered, and the result is null when there is
     * none.
     */
    private fun getItemButtons(): BaseItem.Buttons? = items.filterIsInstance<BaseItem.Buttons>().firstOrNull()

    /**
     * Marks every action of that item active. No notification is sent here, so the row shows the
     * change when it is next bound.
     */
    fun clearItemButtons() {
        getItemButtons()?.apply {
            listActions.forEach {
                it.isActive = true
            }
        }
    }

    /**
     * The type of each item must equal one of the BaseItem.Types ordinals handled in
     * onCreateViewHolder, or view creation throws.
     */
    override fun getItemViewType(position: Int): Int {
        return items[position].type
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The item is looked up by the holder's adapterPosition rather than the position argument.
        // The cast in each branch relies on the holder having been created for that item's type.
        val item = items[holder.adapterPosition]
        when (holder) {
            is ButtonsListHolder -> holder.bind(item as BaseItem.Buttons)
            is InfoHolder -> holder.bind(item as BaseItem.Info)
            is LightHolder -> holder.bind(item as BaseItem.Light)
            is InfoHolderReversed -> holder.bind(item as BaseItem.InfoReversed)
            is ProgressHolder -> holder.bind()
            is AttachmentsHolder -> holder.bind(item as BaseItem.Attachments)
            is LinkedDocumentHolder -> holder.bind(item as BaseItem.LinkedDocuments)
            is HistoryHolder -> holder.bind(item as BaseItem.History)
            is ErrorHolder -> holder.bind(item as BaseItem.Error)
            is DividerHolder -> holder.bind()
            is HeaderHolder -> holder.bind(item as BaseItem.Header)
            is HeaderLightHolder -> holder.bind(item as BaseItem.HeaderLight)
            is SpannableTextHolder -> holder.bind(item as BaseItem.SpannableText)
            is StokeInfoHolder -> holder.bind(item as BaseItem.StrokeInfo)
        }
    }

    /**
     * Each BaseItem.Types ordinal maps to one binding and holder pair, and an unmatched view type
     * throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        LayoutInflater.from(parent.context).let {
            when (viewType) {
                BaseItem.Types.Buttons.ordinal ->
                    ButtonsListHolder(ViewButtonsListBinding.inflate(it, parent, false))
                BaseItem.Types.Info.ordinal ->
                    InfoHolder(ViewInfoItemBinding.inflate(it, parent, false))
                BaseItem.Types.Light.ordinal ->
                    LightHolder(ViewLightItemBinding.inflate(it, parent, false))
                BaseItem.Types.InfoReversed.ordinal ->
                    InfoHolderReversed(ViewInfoItemReversedBinding.inflate(it, parent, false))
                BaseItem.Types.Progress.ordinal ->
                    ProgressHolder(ViewDetailProgressBinding.inflate(it, parent, false))
                BaseItem.Types.Attachments.ordinal ->
                    AttachmentsHolder(ViewDetailAttachmentsBinding.inflate(it, parent, false))
                BaseItem.Types.LinkedDocuments.ordinal ->
                    LinkedDocumentHolder(ViewDetailLinkedDocumentsBinding.inflate(it, parent, false))
                BaseItem.Types.History.ordinal ->
                    HistoryHolder(ItemDetailsInfoHistoryBinding.inflate(it, parent, false))
                BaseItem.Types.Error.ordinal -> ErrorHolder(ItemDetailsInfoErrorBinding.inflate(it, parent, false))
                BaseItem.Types.Divider.ordinal -> DividerHolder(ItemDetailsInfoDividerBinding.inflate(it, parent, false))
                BaseItem.Types.Header.ordinal -> HeaderHolder(ViewDetailHeaderBinding.inflate(it, parent, false))
                BaseItem.Types.HeaderLight.ordinal -> HeaderLightHolder(ViewDetailHeaderLightBinding.inflate(it, parent, false))
                BaseItem.Types.SpannableText.ordinal -> SpannableTextHolder(ViewDetailSpannableTextBinding.inflate(it, parent, false))
                BaseItem.Types.StrokeInfo.ordinal -> StokeInfoHolder(ViewStrokeInfoItemBinding.inflate(it, parent, false))

                else -> throw Exception("Unknown type $viewType")
            }
        }

    override fun getItemCount(): Int = items.size

    /**
     * The elements are copied into the adapter's own list, so later changes to the newItems list
     * object do not affect it. notifyDataSetChanged then rebinds every row.
     */
    fun setItems(newItems: List<BaseItem>) {
        items.apply {
            clear()
            addAll(newItems)
        }
        notifyDataSetChanged()
    }

    /**
     * The action is matched by identity (===), so the caller must pass the same instance that the
     * Buttons item holds. Only the buttons row is then rebound.
     */
    fun updateAction(action: BaseItem.Buttons.Action, active: Boolean) {
        getItemButtons()?.listActions?.find { it === action }?.isActive = active

        notifyItemChanged(
            items.indexOfFirst { it is BaseItem.Buttons }
        )
    }

}
