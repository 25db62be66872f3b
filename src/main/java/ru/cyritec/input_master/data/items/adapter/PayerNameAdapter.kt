/*
 * Shows a list of payer companies and marks the one whose companyId equals the stored selection
 * with a check image. setItems replaces the list and that selected id, then rebinds every row.
 * Tapping a row stores the company's id as the selection and passes the company to the callback.
 */
package ru.cyritec.input_master.data.items.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.input_master.R
import ru.cyritec.input_master.databinding.ItemPayerNameBinding

internal class PayerNameAdapter(
    private val payerAccountCallback: PayerNameCallback
) : RecyclerView.Adapter<PayerNameAdapter.PayerNameViewHolder>() {

    inner class PayerNameViewHolder(private val binding: ItemPayerNameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: CompanyPay) {
            binding.apply {
                tvPayerName.text = item.shortName
                // BIK wins over INN when both are set, and the line is left blank when neither is.
                tvInn.text = if (item.bik != null) {
                    binding.root.context.getString(R.string.bik) + " " + item.bik
                } else if (item.inn != null) {
                    binding.root.context.getString(R.string.inn) + " " + item.inn
                } else {
                    ""
                }
                constraintLayout.setOnClickListener {
                    currentItem = item.companyId
                    payerAccountCallback.onPayerChosen(item)
                }
                // Visibility is set in both cases because recycled holders keep the state of the
                // row they showed last.
                checkImageView.visibility =
                    if (item.companyId == currentItem) View.VISIBLE else View.GONE
            }
        }
    }

    override fun getItemCount() = payerList.size

    private val payerList = arrayListOf<CompanyPay>()

    /**
     * Starts at -1, so no row is checked until setItems supplies an id.
     */
    private var currentItem: Long = -1L


    /**
     * Copies the given companies into the adapter's own list, so later changes to the caller's
     * list do not show here.
     */
    fun setItems(payerList: List<CompanyPay>, currentItem: Long) {
        this.payerList.clear()
        this.payerList.addAll(payerList)
        this.currentItem = currentItem
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: PayerNameViewHolder, position: Int) {
        holder.bind(payerList[holder.adapterPosition])
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PayerNameViewHolder {
        val binding = ItemPayerNameBinding.inflate(
            LayoutInflater.from(parent.context), parent, false
        )
        return PayerNameViewHolder(binding)
    }
}
