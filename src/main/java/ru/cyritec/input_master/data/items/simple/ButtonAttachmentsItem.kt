/*
 * Master step that shows a button with an optional prompt, title text and start icon, and a
 * vertical list of attachments beneath it. Attachments given through setAttachments are kept in a
 * plain list until initInMaster builds a RecyclerView inside the attachmentsContainer view and
 * hands that list to an AttachmentAdapter. From then on, addAttachment goes to the adapter, and
 * getAttachments reads the adapter's list first, falling back to the stored list.
 */
package ru.cyritec.input_master.data.items.simple

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.input_master.R
import ru.cyritec.input_master.data.items.adapter.AttachmentAdapter
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding

open class ButtonAttachmentsItem(id: String) : ISimpleItem(id) {

    /**
     * Holds attachments supplied before the view exists, and is the list handed to the adapter in
     * initInMaster.
     */
    private val attachments = ArrayList<Attachment>()
    /**
     * The adapter and recycler belong to the current view, so they are marked transient and any
     * Java serialization of the item skips them.
     */
    @Transient
    private var adapter: AttachmentAdapter? = null
    @Transient
    private var recycler: RecyclerView? = null
    var icon: Int? = null
    var text: String = ""

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)
        binding.itemInputMaster.descriptionButton.visibility =
            if (prompt.isNotEmpty()) View.VISIBLE else View.GONE
        binding.itemInputMaster.descriptionButton.text = prompt
        binding.itemInputMaster.txtAddTitle.text = text
        icon?.let {
            binding.itemInputMaster.txtAddTitle.setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
        }

        // The recycler must exist before the adapter is attached to it on the following lines.
        initRecycler(binding.inputItemContainer)

        adapter = AttachmentAdapter().also { it.attachments = attachments }

        recycler?.adapter = adapter
    }

    private fun initRecycler(parentView: ViewGroup) {
        // If the container is missing, the recycler is still created but never placed on screen.
        val container = parentView.findViewById<ViewGroup?>(R.id.attachmentsContainer)
        recycler = RecyclerView(parentView.context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        }
        container?.apply {
            // Clearing the container first means calling initInMaster again replaces the list view
            // instead of stacking a second one.
            removeAllViews()
            addView(recycler)
        }
    }

    fun addAttachment(attachment: Attachment) {
        // Before initInMaster has run, adapter is null, so the attachment is ignored.
        adapter?.addAttachment(attachment)
    }

    fun getAttachments(): ArrayList<Attachment> {
        return if (!adapter?.attachments.isNullOrEmpty())
            adapter?.attachments ?: ArrayList()
        else
            attachments.ifEmpty { ArrayList() }
    }

    fun setAttachments(data: List<Attachment>) {
        attachments.clear()
        attachments.addAll(data)
    }
}
