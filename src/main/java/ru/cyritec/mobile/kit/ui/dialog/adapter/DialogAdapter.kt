/*
 * Renders a dialog's rows in a RecyclerView from a list of DBaseItem entries, each carrying a
 * DType and a payload in value. The type's ordinal is the view type, so onCreateViewHolder picks a
 * layout binding and holder class per type, and onBindViewHolder casts the payload to the model
 * that holder expects. Most holders pass their views to bindBase, which resolves the title, hides
 * absent content and sets the background. Each payload's isLast flag selects the background
 * variant and any extra bottom padding for the final row.
 */
package ru.cyritec.mobile.kit.ui.dialog.adapter

import android.content.Context
import android.text.Spannable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.DialogHeaderImageBinding
import ru.cyritec.uikit.databinding.DialogHeaderItemBinding
import ru.cyritec.uikit.databinding.DialogHeaderSumBinding
import ru.cyritec.uikit.databinding.DialogItemDocsBinding
import ru.cyritec.uikit.databinding.DialogItemMessageBinding
import ru.cyritec.uikit.databinding.DialogItemRequisiteBinding
import ru.cyritec.uikit.databinding.DialogItemUserBinding

class DialogAdapter : ListAdapter<DBaseItem, RecyclerView.ViewHolder>(DiffUserCallback) {

    /**
     * Both identity and contents are judged by DBaseItem equality, so any changed item is reported
     * as removed and reinserted rather than updated in place.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<DBaseItem>() {
        override fun areItemsTheSame(oldItem: DBaseItem, newItem: DBaseItem) = oldItem == newItem
        override fun areContentsTheSame(oldItem: DBaseItem, newItem: DBaseItem) = oldItem.type == newItem.type && oldItem == newItem
    }

    /**
     * Ordinals are mapped back in onCreateViewHolder; a DType without a branch there reaches the
     * throwing else.
     */
    override fun getItemViewType(position: Int) = getItem(position).type.ordinal

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The payload must match the class its type's holder expects, or the cast throws
        // ClassCastException; a holder not listed in the when is left unbound.
        getItem(position).value.let {
            when (holder) {
                is HeaderVH -> holder.bind(it as DHeader)
                is HeaderSumVH -> holder.bind(it as DHeader)
                is HeaderSingVH -> holder.bind(it as DSignatureHeader)
                is RequisiteVH -> holder.bind(it as DItem)
                is DocVH -> holder.bind(it as DItem)
                is UserVH -> holder.bind(it as DUser)
                is MessageVH -> holder.bind(it as DMessage)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        // Each ordinal pairs one layout binding with one holder; any unmatched view type throws.
        return when (viewType) {
            DType.HEADER.ordinal -> HeaderVH(DialogHeaderItemBinding.inflate(inflater, parent, false))
            DType.HEADER_SUM.ordinal -> HeaderSumVH(DialogHeaderSumBinding.inflate(inflater, parent, false))
            DType.HEADER_SIGN.ordinal -> HeaderSingVH(DialogHeaderImageBinding.inflate(inflater, parent, false))
            DType.ITEM_DOCS.ordinal -> DocVH(DialogItemDocsBinding.inflate(inflater, parent, false))
            DType.ITEM_REQ.ordinal -> RequisiteVH(DialogItemRequisiteBinding.inflate(inflater, parent, false))
            DType.ITEM_USER.ordinal -> UserVH(DialogItemUserBinding.inflate(inflater, parent, false))
            DType.ITEM_MESSAGE.ordinal -> MessageVH(DialogItemMessageBinding.inflate(inflater, parent, false))
            else -> throw Exception("Unknown type $viewType")
        }
    }

    /**
     * The background depends only on isLast and always uses the success drawables.
     */
    inner class HeaderVH(private val binding: DialogHeaderItemBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(it: DHeader) {
            bindBase(
                titlePair = binding.tvTitle to it.title,
                contentPair = binding.tvContent to getContent(it.value, binding.root.context),
                backgroundPair = binding.root to if (it.isLast) R.drawable.bg_dialog_header_succes_b else R.drawable.bg_dialog_header_succes_f)
        }
    }

    inner class HeaderSumVH(private val binding: DialogHeaderSumBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(it: DHeader) {
            bindBase(
                titlePair = binding.tvTitle to it.title,
                contentPair = binding.tvContent to getContent(it.value, binding.root.context),
                backgroundPair = binding.root to when (it.backgroundRes) {
                    // Only this exact drawable id selects the error variants; any other
                    // backgroundRes falls back to success, and isLast picks the _b or _f form,
                    // e.g. error with isLast true gives bg_dialog_header_error_b.
                    R.drawable.bg_dialog_header_error -> {
                        if (it.isLast) R.drawable.bg_dialog_header_error_b else R.drawable.bg_dialog_header_error_f
                    }
                    else -> if (it.isLast) R.drawable.bg_dialog_header_succes_b else R.drawable.bg_dialog_header_succes_f
                }
            )
        }
    }

    /**
     * Shows only an image, with no title or content, so bindBase is not used.
     */
    inner class HeaderSingVH(private val binding: DialogHeaderImageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(it: DSignatureHeader) {
            binding.image.setImageResource(it.imageRes)
            binding.root.setBackgroundResource(if (it.isLast) R.drawable.bg_dialog_header_succes_b else R.drawable.bg_dialog_header_succes_f)
        }
    }

    inner class RequisiteVH(val binding: DialogItemRequisiteBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * Resolved once per holder on first bind, then reused across rebinds.
         */
        private val padding by lazy { binding.root.context.resources.getDimensionPixelOffset(R.dimen.root_padding_middle) }

        fun bind(it: DItem) {
            // Padding is reset to 0 for non-last rows because holders are recycled; otherwise a
            // view reused from a last row would keep the extra bottom gap.
            binding.tvContent.setPadding(0, 0, 0, if (it.isLast) padding else 0)
            bindBase(
                titlePair = binding.tvTitle to (it.title ?: ""),
                contentPair = binding.tvContent to getContent(it.value, binding.root.context),
                backgroundPair = binding.root to if (it.isLast) R.drawable.bg_dialog_body else R.drawable.bg_dialog_body_f
            )
        }
    }

    inner class DocVH(val binding: DialogItemDocsBinding) : RecyclerView.ViewHolder(binding.root) {
        private val padding by lazy { binding.root.context.resources.getDimensionPixelOffset(R.dimen.root_padding_middle) }

        fun bind(it: DItem) {
            // Doubles the shared padding dimension for the last document row, e.g. an offset of
            // 16px gives a 32px bottom gap.
            binding.tvContent.setPadding(0, 0, 0, if (it.isLast) padding * 2 else 0)
            bindBase(
                titlePair = binding.tvTitle to (it.title ?: ""),
                contentPair = binding.tvContent to getContent(it.value, binding.root.context),
                backgroundPair = binding.root to if (it.isLast) R.drawable.bg_dialog_body else R.drawable.bg_dialog_body_f
            )
        }
    }

    inner class UserVH(val binding: DialogItemUserBinding) : RecyclerView.ViewHolder(binding.root) {
        private val padding by lazy { binding.root.context.resources.getDimensionPixelOffset(R.dimen.root_padding_middle) }

        fun bind(it: DUser) {
            // Set before bindBase and not hidden when empty, unlike the content view.
            binding.tvSubTitle.setText(it.subTitle)
            binding.tvContent.setPadding(0, 0, 0, if (it.isLast) padding else 0)
            bindBase(
                titlePair = binding.tvTitle to it.title,
                contentPair = binding.tvContent to getContent(it.value, binding.root.context),
                backgroundPair = binding.root to if (it.isLast) R.drawable.bg_dialog_body else R.drawable.bg_dialog_body_f
            )
        }
    }

    inner class MessageVH(private val binding: DialogItemMessageBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(it: DMessage) {
            // A null text returns early, so neither the message nor the background is updated for
            // that row.
            binding.tvMessage.setText(it.text ?: return)
            binding.root.setBackgroundResource(if (it.isLast) R.drawable.bg_dialog_body else R.drawable.bg_dialog_body_f)
        }
    }

    // Title may be a string resource id or a plain string; content is hidden when absent
    private fun bindBase(titlePair: Pair<TextView, Any?>, contentPair: Pair<TextView, CharSequence?>, backgroundPair: Pair<ViewGroup, Int>) {
        // An Int is read as a string resource id; any other value is cast to String?, so null
        // clears the title and a non-string, non-Int value throws.
        titlePair.first.text = titlePair.second.let { value -> if (value is Int) titlePair.first.context.getString(value) else value as String? }
        contentPair.first.setText(contentPair.second)
        // Content is GONE only when null; an empty string still shows the view.
        contentPair.first.visibility = if (contentPair.second == null) View.GONE else View.VISIBLE
        backgroundPair.first.setBackgroundResource(backgroundPair.second)
    }

    /**
     * Strings and Spannables pass through unchanged, an Int is looked up as a string resource, and
     * anything else, or an Int with a null context, yields null, which bindBase turns into hidden
     * content.
     */
    private fun getContent(content: Any?, context: Context?): CharSequence? = when {
        content is String -> content
        content is Spannable -> content
        content is Int -> context?.getString(content)
        else -> null
    }
}
