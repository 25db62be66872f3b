/*
 * Lists one message's file attachments, each row showing a thumbnail, a name and a size label.
 * Text colour is fixed for the whole adapter by the message type passed to the constructor.
 * Binding starts a Glide load of the File model. When that load succeeds or fails, the "loading"
 * label is replaced by the size of a local copy in the app's files directory. Row taps go to a
 * listener set after construction, and the two extension functions at the end turn Glide's
 * RequestListener into single callbacks.
 */
package ru.cyritec.support.presentation.messenger

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestBuilder
import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import ru.cyritec.core.feature.app.extension.getDimensionPixelSize
import ru.cyritec.support.R
import ru.cyritec.support.databinding.ItemFilesBinding
import ru.cyritec.support.domain.entity.File
import ru.cyritec.support.domain.entity.MessageAdapterType

class MessengerAdapterFiles(
    private val type: MessageAdapterType
) : ListAdapter<File, MessengerAdapterFiles.ViewHolder>(DiffMessageCallback) {

    inner class ViewHolder(
        private val binding: ItemFilesBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: File) {
            // Incoming messages get white text, and every other type gets the dark colour.
            val theme: Int =
                if (type == MessageAdapterType.IN) R.color.white
                else R.color.dark80
            binding.fileSize.setTextColor(
                ContextCompat.getColor(itemView.context, theme)
            )
            binding.fileName.setTextColor(
                ContextCompat.getColor(itemView.context, theme)
            )
            // Stays until one of the Glide callbacks below replaces it with the result of
            // getFileSize.
            binding.fileSize.text =
                itemView.context.getText(R.string.screen_messenger_message_loading)


            binding.fileName.text = model.name
            // The listener is read at tap time, so one set after binding still applies. With none
            // set, taps do nothing.
            itemView.setOnClickListener {
                onClickFileListener?.invoke(model)
            }

            // The placeholder and the error image are both the generic attachment icon, so a
            // failed thumbnail still reads as a file.
            Glide.with(itemView.context)
                .load(model)
                .placeholder(R.drawable.ic_attachment_file)
                .error(R.drawable.ic_attachment_file)
                .onFinal {
                    binding.fileSize.text =
                        getFileSize(itemView.context, model)
                }
                .onError {
                    binding.fileSize.text =
                        getFileSize(itemView.context, model)
                }
                .transform(
                    CenterCrop(),
                    RoundedCorners(
                        itemView.context.getDimensionPixelSize(R.dimen.messenger_message_image_corners)
                    )
                )
                .into(binding.fileImage)
        }
    }

    /**
     * Held by the adapter, not by each holder, so every inner ViewHolder reads the value that is
     * current at tap time.
     */
    private var onClickFileListener: ((File) -> Unit)? = null

    fun setOnClickFileListener(listener: (File) -> Unit) {
        onClickFileListener = listener
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item: File = getItem(position)
        holder.bind(item)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ItemFilesBinding.inflate(
            LayoutInflater.from(parent.context),
            parent, false
        )
        return ViewHolder(binding)
    }

    /**
     * File equality decides both item identity and content sameness.
     */
    companion object DiffMessageCallback : DiffUtil.ItemCallback<File>() {
        override fun areItemsTheSame(
            oldItem: File,
            newItem: File,
        ): Boolean = (oldItem == newItem)

        override fun areContentsTheSame(
            oldItem: File,
            newItem: File,
        ): Boolean = (oldItem == newItem)

    }

    /**
     * Looks up "<id>_<name>" in filesDir; for example, id 7 and name a.pdf give 7_a.pdf. A missing
     * file shows the loading-error text, and an empty file still shows the loading text.
     */
    private fun getFileSize(context: Context, model: File): String {
        val fileName: String = model.id.toString() + "_" + model.name
        return try {
            val file = java.io.File(context.filesDir, fileName)
            // length() is read before exists() is checked, but the exists branch comes first, so a
            // missing file shows the error label, not the loading label.
            val valueBytes: Long = file.length()
            when {
                !file.exists() ->
                    context.getString(R.string.screen_messenger_message_loading_error)
                valueBytes == 0L ->
                    context.getString(R.string.screen_messenger_message_loading)
                // Integer division truncates: 1536 bytes shows 1 with the kilobyte suffix, and
                // 5,000,000 bytes gives 4882 and then 4 with the megabyte suffix.
                valueBytes in 1 until 1024 ->
                    "$valueBytes б"
                valueBytes in 1024 until 1024 * 1024 ->
                    "${valueBytes / 1024} КБ"
                // Sizes of 1024³ bytes and above fall through to the last branch and show the raw
                // byte count with the byte-word suffix.
                valueBytes in 1024 * 1024 until 1024 * 1024 * 1024 ->
                    "${valueBytes / 1024 / 1024} МБ"
                else ->
                    "$valueBytes байт"
            }
        } catch (e: Exception) {
            // Any exception raised while reading the file is shown with the same loading-error
            // label as a missing file.
            context.getString(R.string.screen_messenger_message_loading_error)
        }
    }
}

/**
 * Adds a listener that passes the possibly null GlideException to action on failure and does
 * nothing on success. Returning false lets Glide carry on and show the error drawable as usual.
 */
fun RequestBuilder<Drawable>.onError(
    action: (GlideException?) -> Unit
) = addListener(
    object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean {
            action.invoke(e)
            return false
        }

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean = false
    }
)

/**
 * The counterpart of onError: it calls action with the request's model only when a resource is
 * ready and ignores failures. Returning false lets Glide still set the image on the target.
 */
fun RequestBuilder<Drawable>.onFinal(
    action: (Any) -> Unit
) = addListener(
    object : RequestListener<Drawable> {
        override fun onLoadFailed(
            e: GlideException?,
            model: Any,
            target: Target<Drawable>,
            isFirstResource: Boolean,
        ): Boolean = false

        override fun onResourceReady(
            resource: Drawable?,
            model: Any,
            target: Target<Drawable>,
            dataSource: DataSource,
            isFirstResource: Boolean,
        ): Boolean {
            action.invoke(model)
            return false
        }
    }
)
