/*
 * Holds a payer-company input for the master screen. The user types a name or INN into the shared
 * input, and a list built in the description area shows the matching entries of companyList.
 * Typing filters that list and sets company to an exact name or INN match, and notifies listener
 * when one is found. Tapping a row sets company and writes its short name into the input. The text
 * listener is attached only on the first initInMaster call, while the list and adapter are rebuilt
 * on every call.
 */
package ru.cyritec.input_master.data.items

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.data.storage.CompanyStorage
import ru.cyritec.base_interfaces.accounts.Account
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.input_master.R
import ru.cyritec.input_master.data.items.adapter.PayerNameAdapter
import ru.cyritec.input_master.data.items.adapter.PayerNameCallback
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.onTextWithEt

open class PayerNameInputItem(
    id: String
) : CommonInputItem(id) {

    /**
     * The chosen company. An instance with an empty short name means nothing is selected, as
     * isNotSelected checks.
     */
    var company: CompanyPay = createEmptyAccount()
    /**
     * Account lists keyed by company id, filled through setAccountList.
     */
    var accountsMap = hashMapOf<Long, List<Account>>()
    var listener: ((CompanyPay) -> Unit)? = null
    var companyList = arrayListOf<CompanyPay>()

    private fun createEmptyAccount() = CompanyPay("")

    /**
     * View references are transient, so they are skipped when the item is serialized. They are
     * rebuilt in initInMaster.
     */
    @Transient
    private var recycler: RecyclerView? = null

    /**
     * Stores list under companyId and replaces any earlier list for that key. The default id comes
     * from CompanyStorage and falls back to 0 when it does not parse as a number.
     */
    fun setAccountList(companyId: Long = CompanyStorage.companyId.toLongOrNull() ?: 0, list: List<Account>) {
        accountsMap[companyId] = list
    }


    /**
     * Returns the short name of the company whose name or INN matches the entered value,
     * otherwise the entered value itself.
     */
    override fun getInputItemValue(): String {
        // Matching ignores case. With a company named Alpha and INN 7700, an entry of 7700 or
        // alpha returns Alpha, while an entry matching nothing is returned as typed.
        return super.getInputItemValue()
            .let { iv ->
                companyList
                    .firstOrNull { it.shortName.equals(iv, true) || it.inn.toString().equals(iv, true) }?.shortName ?: iv
            }
    }

    /**
     * Looks for a company with the id of company or a short name equal to the stored value, and
     * the first hit wins.
     */
    fun getSelectedCompany(): CompanyPay? = companyList.firstOrNull { it.companyId == company.companyId || it.shortName == value }

    fun isNotSelected(): Boolean = company.shortName.isEmpty()

    private fun initRecycler(binding: ViewGroup) {
        recycler = RecyclerView(binding.context).apply {
            layoutManager = LinearLayoutManager(binding.context, RecyclerView.VERTICAL, false)
        }
        // Replaces whatever the description container held with the new list.
        binding.removeAllViews()
        binding.addView(recycler)
    }

    @Transient
    private lateinit var adapter: PayerNameAdapter

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        description = ""

        val inputBinding = binding.itemInputMaster
        updateIcon(inputBinding)

        binding.itemInputMaster.input.isEnabled = true
        binding.itemInputMaster.input.setText(getInputItemValue())
        // The tag marks the shared input as belonging to this item, and the text listener below
        // ignores changes while another tag is set.
        binding.itemInputMaster.input.setTag(R.id.input_item_type, "payer.company.name")

        initRecycler(binding.inputItemDescription)

        // Hides the keyboard 300 ms after setup.
        binding.itemInputMaster.root.postDelayed({
            KeyboardUtils.hideKeyboard(binding.itemInputMaster.root)
        }, 300L)

        // Choosing a row stores the company, shows its short name and redraws the list.
        adapter = PayerNameAdapter(object : PayerNameCallback {
            override fun onPayerChosen(chosenPayer: CompanyPay) {
                company = chosenPayer
                binding.itemInputMaster.input.setText(chosenPayer.shortName)
                adapter.notifyDataSetChanged()
            }
        })
        recycler?.adapter = adapter

        try {
            val txt = getInputItemValue()
            // Initial fill: an empty value shows every company, otherwise only those whose name or
            // INN contains the value, ignoring case. For example, 77 keeps INN 7700.
            val filtered = if (txt.isEmpty()) companyList else companyList.filter { it.shortName.contains(txt, true) || it.inn.toString().contains(txt, true) }
            adapter.setItems(filtered, company.companyId)
        } catch (ignored: Exception) {
        }

        // Everything below runs once per item, so repeated calls do not stack text listeners. The
        // listener reads the adapter field, so it uses the adapter made by the latest call.
        if (initialized) return

        binding.itemInputMaster.input.onTextWithEt { txt, it ->
            if (it.getTag(R.id.input_item_type) != "payer.company.name") return@onTextWithEt
            try {
                val filtered = if (txt.isEmpty()) companyList else companyList.filter { it.shortName.contains(txt, true) || it.inn.toString().contains(txt, true) }
                // Only an exact name or INN match selects a company, and a partial entry resets
                // company to the empty one. listener is called only on a real match.
                company = (filtered.firstOrNull { it.shortName.equals(txt, true) || it.inn.toString().equals(txt, true) } ?: createEmptyAccount())
                if (!isNotSelected()) listener?.invoke(company)
                adapter.setItems(filtered, company.companyId)
            } catch (ignored: Exception) {
            }
        }

        initialized = true
    }

    /**
     * Replaces the list in place, then reselects the company whose short name equals the stored
     * value, or clears the selection.
     */
    fun setCompanyList(list: List<CompanyPay>) {
        companyList.clear()
        companyList.addAll(list)

        try {
            company = companyList.firstOrNull { it.shortName == value } ?: createEmptyAccount()
        } catch (ignored: Exception) {
        }

    }

}
