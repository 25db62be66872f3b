/*
 * Shows the user's chosen attachments as removable rows inside an input item, marks files whose
 * extension is not allowed and totals their size against a limit. getViewInDocument builds the
 * rows and the heading, and getAttachmentHint picks the limit from the restrictions of the
 * launcher's ChooseDocumentResultContract. attachmentsSumExceedsMax and
 * incorrectAttachmentExtension are set while the view is built and read back before it returns, so
 * both are reset to false at the end. chooseDocumentLauncher must hold a launcher whose contract
 * is a ChooseDocumentResultContract before any hint, extension or validity check runs, or the cast
 * throws. Only a marker int is parceled, so a restored item starts with no attachments.
 */
package ru.cyritec.input_master_new.master.input_items.attachment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.os.Parcel
import android.os.Parcelable
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import java.text.CharacterIterator
import java.text.StringCharacterIterator
import java.util.Locale
import kotlin.math.abs
import ru.cyritec.base.ui.activity.askReadExternalStoragePermissions
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewAttachInputItemBinding
import ru.cyritec.input_master_new.databinding.ViewInputItemAttachmentBinding
import ru.cyritec.input_master_new.master.IMasterCallbackNew
import ru.cyritec.input_master_new.master.NewMasterActivity
import ru.cyritec.input_master_new.master.input_items.base.IInputItem
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class AttachmentInputItem() : IInputItem("AttachmentInputItem") {
    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<AttachmentInputItem> {
            override fun createFromParcel(parcel: Parcel): AttachmentInputItem {
                // Reads the marker int written by writeToParcel and discards it; attachments are
                // not restored.
                parcel.readInt()
                return AttachmentInputItem()
            }

            override fun newArray(size: Int): Array<AttachmentInputItem?> = arrayOfNulls(size)
        }

        private const val ID = "AttachmentInputItem"
        /**
         * 10 MiB, which is 10485760 bytes, used as the total limit when restrictions are
         * NOT_SPECIFIED.
         */
        private const val MAX_SIZE_10 = 10 * 1024 * 1024L
        private const val MAX_SIZE_50 = 50 * 1024 * 1024L
    }

    /**
     * Set by getAttachmentHint and hintText while the view is built, read once to show the size
     * hint, then cleared.
     */
    var attachmentsSumExceedsMax = false

    /**
     * Raised when any row is tinted red during a build and cleared after the hint is shown, so
     * each build decides again.
     */
    var incorrectAttachmentExtension = false;

    val attachments = ArrayList<Attachment>()

    @SuppressLint("ResourceAsColor", "UseCompatLoadingForColorStateLists")
    override fun getViewInDocument(
        context: Context,
        parent: ViewGroup,
        callback: IMasterCallbackNew?,
        items: List<IInputItem>,
        validationError: String
    ): View {
        val inputItemView = ViewInputItemAttachmentBinding
            .inflate(LayoutInflater.from(context), parent, false)

        // An attachment whose name has no dot gets a null extension and is not tinted here, though
        // isValid still rejects it.
        attachments.forEach {
            val attachView = ViewAttachInputItemBinding
                .inflate(LayoutInflater.from(context), inputItemView.llcontent, false)
            attachView.txtAttachName.text = it.originalName

            it.originalName.getExtension()?.let { extension ->
                if (!isExtensionAllowed(extension)) {
                    attachView.imgFile.setColorFilter(
                        ContextCompat.getColor(context, R.color.mainRed),
                        PorterDuff.Mode.SRC_IN
                    )

                    attachView.imgClose.setColorFilter(
                        ContextCompat.getColor(context, R.color.mainRed),
                        PorterDuff.Mode.SRC_IN
                    )

                    attachView.clAttach.backgroundTintList =
                        context.resources.getColorStateList(R.color.block_error)

                    attachView.txtAttachName.setTextColor(ContextCompat.getColor(context, R.color.mainRed))

                    incorrectAttachmentExtension = true
                }
            }

            // The listener captures this attachment, and ArrayList.remove drops the first element
            // equal to it before the heading and both hints are recalculated.
            attachView.rlClose.setOnClickListener { _ ->
                attachments.remove(it)
                inputItemView.llcontent.removeView(attachView.root)
                inputItemView.attachTitle.text =
                    getAttachmentHint(inputItemView.root.context, getFileSize())
                if (!attachmentsSumExceedsMax) {
                    inputItemView.largeAttachmentsSizeHint.visibility = View.GONE
                }

                if (getNotAllowedExtensionsCount() > 0) {
                    inputItemView.incorrectAttachmentExtensionHint.setText(
                        if (getNotAllowedExtensionsCount() > 1) R.string.incorrect_attachment_extension
                        else R.string.incorrect_attachment_extension_single
                    )
                    inputItemView.incorrectAttachmentExtensionHint.visibility = View.VISIBLE
                } else {
                    inputItemView.incorrectAttachmentExtensionHint.visibility = View.GONE
                }
            }
            inputItemView.llcontent.addView(attachView.root)
        }

        inputItemView.attachTitle.text =
            getAttachmentHint(inputItemView.root.context, getFileSize())

        // The singular or plural message depends on how many attachments fail, not only on whether
        // one does.
        if (incorrectAttachmentExtension) {
            inputItemView.incorrectAttachmentExtensionHint.setText(
                if (getNotAllowedExtensionsCount() > 1) R.string.incorrect_attachment_extension
                else R.string.incorrect_attachment_extension_single
            )
            inputItemView.incorrectAttachmentExtensionHint.visibility = View.VISIBLE
        } else inputItemView.incorrectAttachmentExtensionHint.visibility = View.GONE

        if (attachmentsSumExceedsMax) {
            inputItemView.largeAttachmentsSizeHint.visibility = View.VISIBLE
        } else inputItemView.largeAttachmentsSizeHint.visibility = View.GONE
        // Clearing both flags here means the next build starts clean; the close listener above
        // relies on getAttachmentHint to set the size flag again.
        attachmentsSumExceedsMax = false
        incorrectAttachmentExtension = false

        // A 1200 ms debounce keeps repeated taps from opening the chooser more than once.
        inputItemView.llAdd.setDebouncedClickListener({
            openChooseScreen(context)
        }, 1200L)
        return inputItemView.root
    }

    /**
     * Names without an extension count as allowed here, since the null case yields false.
     */
    private fun getNotAllowedExtensionsCount() =
        attachments.count { attachment ->
            attachment.originalName.getExtension()
                ?.let { extension -> !this.isExtensionAllowed(extension) } ?: false
        }

    private fun hintText(
        defaultStr: String, remainsSrt: String, noAttachments: Boolean, shouldBeHighlighted: Boolean
    ): CharSequence {
        // With no attachments the plain heading is returned and no size text is shown.
        return if (noAttachments) defaultStr
        else if (shouldBeHighlighted) {
            // Only reached when the caller already found the total over the limit, so this keeps
            // the flag true.
            attachmentsSumExceedsMax = true
            SpannableString(remainsSrt).apply {
                // the file size is expected to start at a fixed offset in the hint text
                setSpan(
                    ForegroundColorSpan(Color.RED),
                    10,
                    getFileSizeStr().length + 10,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )
            }
        } else
            remainsSrt
    }

    /**
     * A total of 0 bytes means no attachments, and the plain heading is shown instead of a size
     * line.
     */
    private fun getAttachmentHint(context: Context, attachSize: Long): CharSequence {
        val chooseDocumentResultContract =
            (chooseDocumentLauncher?.contract as ChooseDocumentResultContract)
        val noAttachments = attachSize == 0L
        return when (chooseDocumentResultContract.restrictions) {
            AttachmentRestrictionsGroup.NOT_SPECIFIED -> {
                // For example, a 12 MiB total is 12582912 bytes, which is above 10485760, so the
                // size text is shown in red.
                attachmentsSumExceedsMax = (attachSize > MAX_SIZE_10)

                val attachmentsHeading = context.getString(
                    R.string.letters_general_issues_attachment_hint
                )

                hintText(
                    attachmentsHeading, context.getString(
                        R.string.attachment_file_size_hint_10, getFileSizeStr()
                    ), noAttachments, attachmentsSumExceedsMax
                )
            }
            AttachmentRestrictionsGroup.SERVER -> {
                // totalSize is in MiB; with totalSize 20 the limit is 20 × 1024 × 1024 = 20971520
                // bytes.
                attachmentsSumExceedsMax =
                    (attachSize > chooseDocumentResultContract.totalSize * 1024L * 1024L)

                val attachmentsHeading = context.getString(
                    R.string.placeholder_letters_edi_attachment_hint,
                    chooseDocumentResultContract.totalSize.toString(),
                    chooseDocumentResultContract.extensions
                )

                hintText(
                    attachmentsHeading, context.getString(
                        R.string.placeholder_attachment_file_size_hint,
                        getFileSizeStr(), chooseDocumentResultContract.totalSize.toString()
                    ), noAttachments, attachmentsSumExceedsMax
                )
            }
        }
    }

    /**
     * Compares against each allowed type's extension by exact, case-sensitive string equality.
     */
    private fun isExtensionAllowed(ext: String): Boolean {
        val chooseDocumentResultContract =
            (chooseDocumentLauncher?.contract as ChooseDocumentResultContract)
        chooseDocumentResultContract.getAttachmentTypes().forEach {
            if (it.extension == ext) {
                return true
            }
        }
        return false
    }

    var chooseDocumentLauncher: ActivityResultLauncher<Array<String>>? = null

    fun addAttach(attachment: Attachment) {
        attachments.add(attachment)
    }

    /**
     * Adds up the sizes of every attachment held in the list, in bytes.
     */
    fun getFileSize(): Long {
        return attachments.sumOf { it.size }
    }

    fun getFileSizeStr(): String {
        val bytes = getFileSize()
        // abs(Long.MIN_VALUE) would stay negative, so that value is clamped to Long.MAX_VALUE
        // before the range checks.
        var absB = if (bytes == Long.MIN_VALUE) Long.MAX_VALUE else abs(bytes)
        if (absB < 1024) {
            // Below 1024 bytes the raw count is printed, for example 500 gives "500 б".
            return "$bytes б"
        }

        if (absB < 1024 * 1024) {
            // Integer division drops the remainder, so 2047 bytes prints as "1 кБ".
            return "${bytes / 1024} кБ"
        }
        var value = absB
        val ci: CharacterIterator = StringCharacterIterator("кМГТ")
        var i = 40
        // Each pass divides value by 1024 with a 10-bit shift and moves the iterator to the next
        // prefix letter, for at most four passes.
        while (i >= 0 && absB > 0xfffccccccccccccL shr i) {
            value = value shr 10
            ci.next()
            i -= 10
        }
        value *= java.lang.Long.signum(bytes).toLong()
        // The value is divided by 1024.0 once more, so one decimal place is printed using the
        // prefix the iterator stopped at.
        return String.format(Locale.getDefault(), "%.1f %cБ", value / 1024.0, ci.current())
    }

    fun openChooseScreen(context: Context) {
        // Contexts that are not an Activity open nothing.
        if (context is Activity) {
            // When askReadExternalStoragePermissions() returns true, the chooser is not launched
            // on this call.
            if (context.askReadExternalStoragePermissions()) return

            chooseDocumentLauncher?.launch(null)
        }
    }

    override fun getFragment(): Fragment = AttachmentInputItemFragment()

    override fun showKeyboard(): Boolean = false

    override fun isEnabled(): Boolean = true

    override fun isVisibleInputItem(inputItems: List<IInputItem>): Boolean = true

    /**
     * Valid only when every attachment has an extension in the allowed list and the total fits
     * totalSize MiB, whatever the restrictions group is.
     */
    override fun isValid(inputItems: List<IInputItem>): Boolean {
        for (attachment in attachments) {
            attachment.originalName.getExtension()?.let { extension ->
                if (!isExtensionAllowed(extension)) return false
            } ?: return false
        }

        val chooseDocumentResultContract =
            (chooseDocumentLauncher?.contract as ChooseDocumentResultContract)
        return getFileSize() <= chooseDocumentResultContract.totalSize * 1024L * 1024L
    }

    override fun canEdit(): Boolean = true

    override fun canClose(): Boolean = true

    override fun onNextButtonAction(inputItems: ArrayList<IInputItem>, activity: NewMasterActivity) =
        true

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        // Writes only a marker int that createFromParcel reads back; the attachment list is not
        // written.
        out.writeInt(1)
    }
}
