/*
 * Input item for choosing a beneficiary private type from BeneficiaryPrivateTypeDictionary. The
 * text field is disabled and the description area is replaced by a RecyclerView list. A tap in the
 * list stores the choice in currentItem, copies it into the field and redraws the list.
 * isIndividual then asks the dictionary about that stored choice. adapter and recycler are
 * @Transient, so Java serialization skips them; each initInMaster call builds them again.
 */
package ru.cyritec.input_master.data.items

import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base.data.dictionary.BeneficiaryPrivateTypeDictionary
import ru.cyritec.input_master.data.items.adapter.BeneficiaryPrivateTypeAdapter
import ru.cyritec.input_master.data.items.adapter.BeneficiaryPrivateTypeCallback
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.mobile.kit.utils.KeyboardUtils

open class BeneficiaryPrivateTypeInputItem(id: String) : CommonInputItem(id) {

    /**
     * Set only by a tap in the list, not from the restored value, so it stays empty until the user
     * chooses.
     */
    var currentItem: String = ""

    @Transient
    lateinit var adapter: BeneficiaryPrivateTypeAdapter
    @Transient
    var recycler: RecyclerView? = null

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        binding.itemInputMaster.input.isEnabled = false
        description = ""

        binding.itemInputMaster.input.setText(getInputItemValue())

        val viewGroup = binding.inputItemDescription
        initRecycler(viewGroup)

        // The field cannot be typed into, so the keyboard is hidden; the call is posted on the
        // root view to run 300 ms later.
        binding.itemInputMaster.root.postDelayed({ hideInputKeyboard(binding) }, 300L)

        adapter = BeneficiaryPrivateTypeAdapter(object : BeneficiaryPrivateTypeCallback {
            override fun onItemChosen(item: String) {
                currentItem = item
                binding.itemInputMaster.input.setText(item)
                // All rows are redrawn after a choice, not just the tapped one.
                adapter.notifyDataSetChanged()
            }
        })

        // initRecycler has just created the recycler, so the adapter is attached here.
        recycler?.adapter = adapter

        // The list is seeded with value, not currentItem.
        adapter.setItems(BeneficiaryPrivateTypeDictionary.getItems(), value)
        updateIcon(binding.itemInputMaster)
    }

    /**
     * Drops every child of the description container, including a recycler from an earlier call,
     * and adds a new vertically laid out list.
     */
    private fun initRecycler(ctx: ViewGroup) {

        recycler = RecyclerView(ctx.context)
        recycler?.layoutManager = LinearLayoutManager(ctx.context)

        ctx.removeAllViews()
        ctx.addView(recycler)
    }

    private fun hideInputKeyboard(binding: BaseMasterFragmentBinding) {
        KeyboardUtils.hideKeyboard(binding.itemInputMaster.root)
    }

    fun isIndividual() = BeneficiaryPrivateTypeDictionary.isIndividual(currentItem)
}
