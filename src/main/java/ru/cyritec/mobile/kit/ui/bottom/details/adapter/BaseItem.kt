/*
 * Defines the closed set of row variants for a details list, each carrying an integer view type
 * and a Long id. The view type is always the ordinal of the matching Types entry. Ids come from
 * one of three sources: data-class hashCode over all constructor properties, a hash of id plus
 * title, or a fixed ordinal. Buttons converts string tags into Action entries, and Attachments
 * holds Parcelable file entries plus a download-state code.
 */
package ru.cyritec.mobile.kit.ui.bottom.details.adapter

import android.os.Parcel
import android.os.Parcelable
import android.text.Spannable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import ru.cyritec.uikit.R

/**
 * type is passed by each subclass as a Types ordinal, so it changes whenever the Types enum is
 * reordered.
 */
sealed class BaseItem(val type: Int) {
    object Divider : BaseItem(Types.Divider.ordinal) {
        /**
         * Divider is a single object, so this id stays the same for the whole process.
         */
        override fun getId(): Long = hashCode().toLong()
    }

    class Progress : BaseItem(Types.Progress.ordinal) {
        /**
         * Every Progress instance returns the same id, 3, the ordinal of Types.Progress.
         */
        override fun getId(): Long = Types.Progress.ordinal.toLong()
    }

    data class Header(val id: String, val title: String, val expanded: Boolean) : BaseItem(Types.Header.ordinal) {
        /**
         * expanded is left out of the hash, so toggling a header keeps its id stable.
         */
        override fun getId(): Long = (id + title).hashCode().toLong()
    }

    data class Info(val title: String, val description: String, val replace: Boolean = false) :
        BaseItem(Types.Info.ordinal) {
        /**
         * The data-class hashCode covers title, description and replace, so changing any of them
         * yields a new id.
         */
        override fun getId(): Long = hashCode().toLong()
    }

    /**
     * title is typed Any, so this id depends on whatever hashCode the passed object provides.
     */
    data class Light(val title: Any, val image: Int) : BaseItem(Types.Light.ordinal) {
        override fun getId(): Long = hashCode().toLong()
    }

    data class HeaderLight(val id: String, val title: String, val expanded: Boolean, val light: Int? = null) : BaseItem(Types.HeaderLight.ordinal) {
        /**
         * Like Header, this hashes only id and title, so expanded and light never affect the id.
         */
        override fun getId(): Long = (id + title).hashCode().toLong()
    }

    data class InfoReversed(val id: String, val title: String, val description: String) :
        BaseItem(Types.InfoReversed.ordinal) {
        /**
         * description is excluded, so an updated description keeps the same id.
         */
        override fun getId(): Long = (id + title).hashCode().toLong()
    }

    data class SpannableText(val text: SpannableStringBuilder) : BaseItem(Types.SpannableText.ordinal) {
        override fun getId(): Long = hashCode().toLong()
    }

    data class StrokeInfo(val title: String, val text: CharSequence) : BaseItem(Types.StrokeInfo.ordinal) {
        override fun getId(): Long = hashCode().toLong()
    }

    data class Buttons(val listActions: List<Action>) : BaseItem(Types.Buttons.ordinal) {
        /**
         * The id is the constant 0, shared by every Buttons instance.
         */
        override fun getId(): Long = Types.Buttons.ordinal.toLong()

        /**
         * isActive is a var on enum constants, which are singletons, so setting it on one Action
         * changes it everywhere that constant is used.
         */
        enum class Action(val icon: Int, val text: Int, var isActive: Boolean = true) {
            // Edit and EditOneWindow use the same icon and text and differ only as enum entries.
            Edit(R.drawable.ic_menu_edit_new, R.string.operation_menu_edit),
            EditOneWindow(R.drawable.ic_menu_edit_new, R.string.operation_menu_edit),
            Remove(R.drawable.ic_menu_remove, R.string.operation_menu_remove),
            ToTemplate(R.drawable.ic_to_draft_red, R.string.operation_menu_to_template),
            Copy(R.drawable.ic_menu_copy_new, R.string.operation_menu_copy),
            Document(R.drawable.ic_doc_red_new, R.string.operation_menu_document),
            Ask(R.drawable.ic_ask_red, R.string.operation_menu_respond),
            Swift(R.drawable.ic_swift_red, R.string.operation_menu_swift),
            Withdraw(R.drawable.bg_selector_replay, R.string.operation_menu_withdraw),
            Clarify(R.drawable.bg_selector_edit, R.string.operation_menu_clarify),
            Refund(R.drawable.bg_selector_replay, R.string.operation_menu_refund);
        }

        companion object {
            private const val TAG_IN_TEMPLATE = "inTemplate"
            private const val TAG_EDIT_ONE_WIDOW = "editOneWindow"
            private const val TAG_REFUND = "refund"
            private const val TAG_REMOVE = "remove"
            private const val TAG_REVOKE = "revoke"
            private const val TAG_EDIT = "edit"
            private const val TAG_REPLY = "reply"
            private const val TAG_SWIFT = "swift"
            private const val TAG_CLARIFY = "clarify"
            private const val TAG_DOCUMENT = "document"
            private const val TAG_DUPLICATE = "duplicate"

            // Maps operation button tags to actions; unknown tags are skipped.
            fun getOperationButtons(operationsButtons: List<String>): List<Action> {
                // The output keeps the input order, and a repeated tag adds its action again; for
                // example, ["edit", "edit"] gives [Edit, Edit].
                return mutableListOf<Action>().apply {
                    operationsButtons.forEach {
                        when (it) {
                            TAG_IN_TEMPLATE -> add(Action.ToTemplate)
                            TAG_EDIT_ONE_WIDOW -> add(Action.EditOneWindow)
                            TAG_REFUND -> add(Action.Refund)
                            TAG_REMOVE -> add(Action.Remove)
                            TAG_REVOKE -> add(Action.Withdraw)
                            TAG_EDIT -> add(Action.Edit)
                            TAG_REPLY -> add(Action.Ask)
                            TAG_SWIFT -> add(Action.Swift)
                            TAG_CLARIFY -> add(Action.Clarify)
                            TAG_DOCUMENT -> add(Action.Document)
                            TAG_DUPLICATE -> add(Action.Copy)
                        }
                    }
                }
            }
        }
    }

    /**
     * isDownload is expected to hold one of the companion constants, starting at NONE. Because it
     * is a constructor property, it is part of hashCode, so changing it changes the id.
     */
    data class Attachments(val attachments: List<Attachment>, val canAdd: Boolean, var isDownload: Int = NONE,
                           val subtitle: String = "", val attachStatus: Spannable = SpannableString("")) : BaseItem(
        Types.Attachments.ordinal) {
        override fun getId(): Long = hashCode().toLong()

        data class Attachment(val fileId: Long, val name: String, val data: String?, val canChange: Boolean,
                              val size: Long = 0) : Parcelable {
            override fun describeContents(): Int {
                return 0
            }

            // The five fields are written in a fixed order, and the private Parcel constructor
            // must read them back in exactly this order.
            override fun writeToParcel(dest: Parcel, flags: Int) {
                dest.apply {
                    writeLong(fileId)
                    writeString(name)
                    writeString(data)
                    // The Boolean is stored as 1 or 0 and read back as "not equal to 0".
                    writeInt(if (canChange) 1 else 0)
                    writeLong(size)
                }
            }

            companion object CREATOR : Parcelable.Creator<Attachment> {
                override fun createFromParcel(parcel: Parcel): Attachment {
                    return Attachment(parcel)
                }

                override fun newArray(size: Int): Array<Attachment?> {
                    return arrayOfNulls(size)
                }
            }

            // name is asserted non-null on read, which holds because writeToParcel always writes a
            // non-null name; data stays nullable.
            private constructor(parcel: Parcel) : this(
                fileId = parcel.readLong(),
                name = parcel.readString()!!,
                data = parcel.readString(),
                canChange = parcel.readInt() != 0,
                size = parcel.readLong()
            )
        }

        companion object {
            /**
             * Download-state codes stored in isDownload, with -1 meaning no state.
             */
            const val NONE = -1
            const val NOT_DOWNLODED = 0
            const val DOWNLODING = 1
            const val COMPLETE = 2
        }
    }

    data class LinkedDocuments(val docs: List<Pair<String, Long>>) : BaseItem(Types.LinkedDocuments.ordinal) {
        /**
         * The id is the constant 5, the ordinal of Types.LinkedDocuments.
         */
        override fun getId(): Long = Types.LinkedDocuments.ordinal.toLong()
    }

    data class History(val date: String, val title: String, val description: String, val dateMillis: Long = 0) :
        BaseItem(Types.History.ordinal) {
        /**
         * All four fields, dateMillis included, feed the hashCode-based id.
         */
        override fun getId(): Long = hashCode().toLong()
    }

    data class Error(val message: String) : BaseItem(Types.Error.ordinal) {
        override fun getId(): Long = hashCode().toLong()
    }

    /**
     * Each variant must supply a Long id, either derived from its content or fixed.
     */
    abstract fun getId(): Long

    /**
     * Declaration order sets the view-type values: Buttons is 0 and StrokeInfo is 13. Inserting an
     * entry shifts every value after it.
     */
    enum class Types {
        Buttons,
        Info,
        InfoReversed,
        Progress,
        Attachments,
        LinkedDocuments,
        History,
        Error,
        Divider,
        Header,
        HeaderLight,
        SpannableText,
        Light,
        StrokeInfo
    }
}
