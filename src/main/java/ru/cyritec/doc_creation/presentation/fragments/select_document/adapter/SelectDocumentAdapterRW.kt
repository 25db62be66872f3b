/*
 * Renders a list of arbitrary models as rows inflated from item_document and reports a tapped
 * row's model to the constructor callback mListener. Rows do not vary by view type, and the row
 * text does not depend on the model.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_document.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.doc_creation.R

class SelectDocumentAdapterRW(
    private val models: List<Any>,
    private val mListener: Function1<Any, Unit>
) :
    RecyclerView.Adapter<SelectDocumentAdapterRW.SelectDocumentVH>() {
    var onItemClick: Function1<Any, Unit>? = null

    override fun getItemCount(): Int {
        return models.size
    }

    /**
     * The click listener is set again on every bind, replacing any earlier one on the recycled
     * itemView, so a tap reports the model currently bound to that row.
     */
    override fun onBindViewHolder(holder: SelectDocumentVH, position: Int) {
        val model: Any = models[position]
        holder.bind(model)
        holder.itemView.setOnClickListener {
            mListener.invoke(model)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SelectDocumentVH {
        val layoutInflater = LayoutInflater.from(parent.context)
        return SelectDocumentVH(layoutInflater, parent)
    }

    inner class SelectDocumentVH(inflater: LayoutInflater, parent: ViewGroup) :
        RecyclerView.ViewHolder(inflater.inflate(R.layout.item_document, parent, false)) {
        /**
         * findViewById returns null when the layout lacks this id, and bind then skips setting the
         * text through the safe call.
         */
        private var documentTextView: TextView? = itemView.findViewById(R.id.documentTextView)

        init {
            itemView.setOnClickListener { view: View? ->
                if (onItemClick != null) {
                    onItemClick!!.invoke(models[this.adapterPosition])
                }
            }
        }

        fun bind(model: Any) {
            documentTextView?.setText("Заявление на размещение средств в депозит")
        }
    }
}
