/*
 * Shows a single-choice list of strings with a check mark on each row equal to currentItem.
 * setItems replaces the list and the selection together. Tapping a row records its string as
 * current and passes it to the callback.
 */
package ru.cyritec.input_master.data.items.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.input_master.databinding.ItemPayerNameBinding

class BeneficiaryPrivateTypeAdapter(
    private val callback: BeneficiaryPrivateTypeCallback
) : RecyclerView.Adapter<BeneficiaryPrivateTypeAdapter.BeneficiaryPrivateTypeViewHolder>() {

    private val models: ArrayList<String> = arrayListOf()

    /**
     * Rows are matched by plain string equality, so every row holding the same string is checked,
     * and an empty value checks only empty rows.
     */
    private var currentItem: String = ""

    fun setItems(payerList: List<String>, currentItem: String) {
        models.clear()
        models.addAll(payerList)
        this.currentItem = currentItem
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return models.size
    }

    override fun onBindViewHolder(holder: BeneficiaryPrivateTypeViewHolder, position: Int) {
        val model = models[holder.adapterPosition]
        holder.bind(model)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): BeneficiaryPrivateTypeViewHolder {
        val view = ItemPayerNameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return BeneficiaryPrivateTypeViewHolder(view)
    }

    inner class BeneficiaryPrivateTypeViewHolder(private val binding: ItemPayerNameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: String) {
            with(binding) {
                tvPayerName.text = item
                constraintLayout.setOnClickListener {
                    // Only the field changes here, so rows already on screen keep their old marks
                    // until they are bound again, for example after setItems.
                    currentItem = item
                    callback.onItemChosen(item)
                }

                checkImageView.isVisible = item == currentItem
                // The layout is shared with PayerAccountAdapter, which fills this view with a
                // balance; here it always stays hidden.
                tvInn.isGone = true
            }
        }
    }
}
