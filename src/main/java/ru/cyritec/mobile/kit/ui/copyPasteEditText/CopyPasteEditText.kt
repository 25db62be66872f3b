/*
 * Edit field that intercepts the paste menu action whenever at least one paste listener is
 * registered. It hands the clipboard text to those listeners instead of inserting it. It also
 * keeps its own record of every TextWatcher added, so all of them can be detached in one call.
 * With no paste listeners, paste behaves as in a plain AppCompatEditText.
 */
package ru.cyritec.mobile.kit.ui.copyPasteEditText

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.text.TextWatcher
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatEditText
import androidx.core.content.ContextCompat

/**
 * <p><b>Описание:</b><br> Расширенный {@link AppCompatEditText}, переопределяющий системное поведение
 * при вставке (paste) текста. Позволяет подписаться на событие вставки и получить фактический
 * текст из буфера обмена.</p>
 * <p><b>Функционал:</b></p>
 * <ul>
 *   <li>Просматривает CONTEXT_MENU_ITEM paste и рассылает события в слушатели.</li>
 *   <li>Хранит список {@link OnTextPasteListener} и {@link TextWatcher} с возможностью удаления.</li>
 * </ul>
 */
class CopyPasteEditText : AppCompatEditText {

    constructor(context: Context) : super(context) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initUI()
    }

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        initUI()
    }

    /**
     * Записывает слушатель события вставки.
     *
     * @param listener слушатель события
     */
    fun addOnTextPasteListener(listener: OnTextPasteListener) {
        onTextPasteListeners.add(listener)
    }

    override fun addTextChangedListener(watcher: TextWatcher?) {
        super.addTextChangedListener(watcher)
        // Each non-null watcher is also recorded here, which is what removeAllTextChangedListeners
        // iterates over.
        watcher?.let { watchers.add(it) }
    }

    override fun onTextContextMenuItem(id: Int): Boolean {
        when (id) {
            android.R.id.paste -> {
                if (onTextPasteListeners.isEmpty()) {
                    // With no paste listeners, the platform paste runs and inserts the text as
                    // usual.
                    return super.onTextContextMenuItem(id)
                } else {
                    val clipmanager: ClipboardManager? =
                        ContextCompat.getSystemService(context, ClipboardManager::class.java)
                    if (clipmanager != null) {
                        // First tries the clipboard's text. If that is null or empty, it falls
                        // back to the text of the primary clip's first item. For example, with
                        // "123" copied and two listeners registered, each listener receives "123"
                        // once.
                        val charSequence = clipmanager.text
                        if (charSequence != null && charSequence.isNotEmpty()) {
                            for (onPasteListener in onTextPasteListeners) {
                                onPasteListener.onTextPaste(charSequence.toString())
                            }
                        } else if (clipmanager.hasPrimaryClip()) {
                            val clipDataItem: ClipData.Item? = clipmanager.primaryClip?.getItemAt(0)
                            if (clipDataItem?.text != null) {
                                val text: String = clipDataItem.text.toString()
                                for (onPasteListener in onTextPasteListeners) {
                                    onPasteListener.onTextPaste(text)
                                }
                            }
                        }
                    }
                }
                // Returning true marks the paste as handled, so the field's content stays
                // unchanged, even when no text was found to deliver.
                return true
            }

            else -> {
                return super.onTextContextMenuItem(id)
            }
        }
    }

    /**
     * удаление всех слушателей событий вставки.
     *
     */
    fun removeAllOnTextPasteListeners() {
        onTextPasteListeners.clear()
    }

    /**
     * Удаление всех слушателей текста.
     *
     */
    fun removeAllTextChangedListeners() {
        for (watcher in watchers) {
            // Calls super directly, because the overridden remove would also delete from watchers
            // while the loop iterates over it.
            super.removeTextChangedListener(watcher)
        }
        watchers.clear()
    }

    /**
     * Удаление слушателя события вставки.
     *
     * @param listener слушатель события
     */
    fun removeOnTextPasteListener(listener: OnTextPasteListener) {
        onTextPasteListeners.remove(listener)
    }

    override fun removeTextChangedListener(watcher: TextWatcher?) {
        super.removeTextChangedListener(watcher)
        // Removes one matching entry from the record, keeping it in step with the watchers
        // attached to the view.
        watchers.remove(watcher)
    }

    fun initUI() {

    }

    /**
     * Although declared last, these lists are initialised after the superclass constructor and
     * before each constructor body calls initUI.
     */
    private val onTextPasteListeners: MutableList<OnTextPasteListener> = ArrayList<OnTextPasteListener>()
    private val watchers: MutableList<TextWatcher> = ArrayList<TextWatcher>()
}
