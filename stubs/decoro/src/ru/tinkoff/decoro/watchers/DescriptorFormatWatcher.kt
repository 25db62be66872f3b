// Stand-in for the Decoro input-mask library (ru.tinkoff.decoro), which no registry here serves.
// Own code written from the app's callers: formats a text field by a MaskDescriptor as the user
// types. Kotlin, as the callers pass its constructor arguments by name.
package ru.tinkoff.decoro.watchers

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView
import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.MaskImpl
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser

class DescriptorFormatWatcher(
    private val parser: UnderscoreDigitSlotsParser,
    /** Shows the dividers that follow typed text while the user adds characters. */
    private val autocomplete: Boolean,
    private var descriptor: MaskDescriptor,
) : TextWatcher {

    private var textView: TextView? = null
    private var selfEdit = false
    private var inserting = false

    fun changeMask(descriptor: MaskDescriptor) {
        this.descriptor = descriptor
        textView?.let { format(it.editableText ?: return, it.text.length) }
    }

    fun installOn(textView: TextView) {
        removeFromTextView()
        this.textView = textView
        textView.addTextChangedListener(this)
        textView.editableText?.let { format(it, it.length) }
    }

    fun removeFromTextView() {
        textView?.removeTextChangedListener(this)
        textView = null
    }

    private fun newMask(): MaskImpl? = descriptor.createMask()

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
        inserting = after > count
    }

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}

    override fun afterTextChanged(s: Editable) {
        if (selfEdit) return
        val cursor = textView?.selectionEnd?.takeIf { it >= 0 } ?: s.length
        format(s, cursor)
    }

    private fun format(s: Editable, cursor: Int) {
        val mask = newMask() ?: return
        mask.setShowHardcodedTail(autocomplete && inserting)
        mask.insertFront(s)
        val formatted = mask.toString()
        // The cursor stays after the same typed characters: the text before it is formatted alone.
        val head = newMask()!!.apply {
            setShowHardcodedTail(autocomplete && inserting)
            insertFront(s.subSequence(0, cursor.coerceIn(0, s.length)))
        }.toString()
        if (formatted != s.toString()) {
            selfEdit = true
            s.replace(0, s.length, formatted)
            selfEdit = false
        }
        (textView as? android.widget.EditText)?.setSelection(head.length.coerceAtMost(s.length))
        inserting = false
    }
}
