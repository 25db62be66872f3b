/*
 * Shows a list of companies to pick from, and each row has the short name, an optional status line
 * and a separator before the next row. ListAdapter diffs submitted lists with the companion
 * callback. onBindViewHolder looks one item ahead to decide the separator, and a row tap passes
 * the company to the constructor callback.
 */
package ru.cyritec.main_page.presentation.adapter.company

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base_interfaces.companies.Company
import ru.cyritec.main_page.R
import ru.cyritec.main_page.databinding.ItemCompanyBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class CompanySelectAdapter(
    private val mListener: ((Company) -> (Unit))
) : ListAdapter<Company, CompanySelectAdapter.CompanySelectVH>(DiffUserCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CompanySelectVH {
        return CompanySelectVH(ItemCompanyBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: CompanySelectVH, position: Int) {
        val item = getItem(position)
        // The last row gets null as its neighbour, which hides its bottom separator.
        holder.bind(item, if (position == itemCount - 1) null else getItem(position + 1))
        // The listener is set again on every bind, so a recycled holder reports the company it now
        // shows. Repeated taps within 1200 ms are ignored.
        holder.binding.vMain.setDebouncedClickListener({
            mListener.invoke(item)
        }, 1200)
    }

    inner class CompanySelectVH(val binding: ItemCompanyBinding) : RecyclerView.ViewHolder(binding.root) {
        fun bind(company: Company, nextCompany: Company?) {
            binding.txtTitle.text = company.shortName
            // The first matching condition wins. A blocked device outranks allowed activation,
            // which outranks a disabled service, missing mobile authorisation and group
            // membership, so a blocked group company shows only the blocked text.
            val res: Int? = when {
                company.isDeviceBlocked -> {
                    R.string.authorization_access_blocked_title
                }
                company.isAllowActivate -> {
                    R.string.company_select_allow_activate
                }
                company.isMcbbServiceEnabled.not() -> {
                    R.string.no_auth_company_no_access_title_single_line
                }
                company.isAuthorizedMobile.not() -> {
                    R.string.company_select_no_auth
                }
                company.isGroupCompany -> {
                    R.string.company_select_group
                }
                else -> null
            }
            binding.txtGroup.visibility = if (res != null) View.VISIBLE else View.GONE
            // With no status the text is reset to empty, so a recycled row keeps no old label.
            binding.txtGroup.text = res?.let { binding.root.context.getString(it) } ?: ""
            binding.sepMiddle.visibility = if (nextCompany == null) View.GONE else View.VISIBLE
        }
    }

    /**
     * Two items count as the same only when they are equal as objects, and their contents count as
     * the same when their companyIds match.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<Company>() {

        override fun areItemsTheSame(oldItem: Company, newItem: Company): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: Company, newItem: Company): Boolean {
            return oldItem.companyId == newItem.companyId
        }

    }

}
