/*
 * Lists payer accounts with a masked number, a formatted balance and a check mark on the current
 * account. setItems replaces the list and stores the current account in its toNumberAccount form.
 * Tapping a row updates that stored value and passes the whole Account to PayerAccountCallback.
 * The check mark compares toNumberAccount output on both sides, the row's number and the stored
 * value.
 */
package ru.cyritec.input_master.data.items.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.components.decodo.toNumberAccount
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.input_master.databinding.ItemPayerNameBinding

class PayerAccountAdapter(
    private val payerAccountCallback: PayerAccountCallback
) : RecyclerView.Adapter<PayerAccountAdapter.PayerAccountViewHolder>() {

    private val payerList: ArrayList<Account> = arrayListOf()

    private var currentAccount: String = ""

    fun setItems(payerList: List<Account>, currentAccount: String) {
        this.payerList.clear()
        this.payerList.addAll(payerList)
        this.currentAccount = currentAccount.toNumberAccount()
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return payerList.size
    }

    override fun onBindViewHolder(holder: PayerAccountViewHolder, position: Int) {
        val model = payerList[holder.adapterPosition]
        holder.bind(model)
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): PayerAccountViewHolder {
        val view = ItemPayerNameBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return PayerAccountViewHolder(view)
    }

    inner class PayerAccountViewHolder(private val binding: ItemPayerNameBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(item: Account) {
            with(binding) {
                // A null number shows an empty title instead of failing.
                val accountNumber = item.number?.toMaskedAccount() ?: ""
                tvPayerName.text = accountNumber

                // tvInn carries the balance, formatted by CurrencyUtil.getFullSum from the
                // account's currency and balance.
                tvInn.text = CurrencyUtil.getFullSum(item.currency, item.balance)

                constraintLayout.setOnClickListener {
                    val account = item.number?.toNumberAccount() ?: ""
                    // No redraw follows, so the check marks on screen stay as they are until rows
                    // are bound again.
                    currentAccount = account
                    payerAccountCallback.onPayerChosen(item)
                }

                checkImageView.isVisible = item.number?.toNumberAccount() ==
                    currentAccount.toNumberAccount()
            }
        }
    }
}
