/*
 * Masked phone-type input for a UNK value, accepting 1 to 18 digits and at most the mask length,
 * with a search holder that offers the entries given through setUNKList. initInMaster creates the
 * holder lazily; picking an entry sets value and description and writes the number into the input.
 * Each updateInMaster syncs the holder with value and takes its description before the base update
 * runs.
 */
package ru.cyritec.input_master.data.items

import android.text.InputType
import androidx.fragment.app.Fragment
import ru.cyritec.base.components.decodo.InputItemFactory
import ru.cyritec.base.components.decodo.toMaskedUNK
import ru.cyritec.base.components.decodo.toNumberUNK
import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.input_master.data.items.adapter.holder.SearchItemHolder
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.input_master.util.setMandatoryCheckOption
import ru.cyritec.input_master.util.setMandatorySizeCheckOption
import ru.cyritec.mobile.kit.utils.cursorToEnd

open class MaskedUNKInputItem(id: String) : MaskedInputItem(id, InputType.TYPE_CLASS_PHONE) {
    /**
     * The JVM field is transient, so it is left out of serialization; whenever it is null,
     * initInMaster builds a new holder.
     */
    @Transient
    private var holder: SearchItemHolder? = null
    /**
     * This same list instance is handed to the holder, and setUNKList refills it in place.
     */
    private val items = arrayListOf<Item>()
    private val searchHolder: SearchItemHolder?
        get() {
            if (holder == null) {
                return null
            }
            return holder
        }

    init {
        maskSlots = InputItemFactory.UNK_MASK
        setMandatoryCheckOption("^[0-9]{1,18}$", false)
        setMandatorySizeCheckOption(maxInputLength = InputItemFactory.UNK_MASK.size)
    }

    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        super.initInMaster(binding, fragment)
        if (searchHolder == null) {
            holder = SearchItemHolder(items) { param, s ->
                description = s
                value = param
                binding.itemInputMaster.input.setText(param.toNumberUNK())
                binding.itemInputMaster.input.cursorToEnd()
            }
        }
        searchHolder?.initInMaster(binding)
    }

    fun setUNKList(list: List<ContractUniqueNumber>) {
        items.clear()
        // A null psNum or psDate becomes an empty string, so such an entry still appears, with
        // empty text.
        items.addAll(list.map { Item(it.psNum?.toMaskedUNK().orEmpty(), it.psDate.orEmpty()) })
    }

    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        isChanged: Boolean,
        callback: IInputItemCallback?
    ) {
        searchHolder?.updateInMaster(value)
        // Read after the holder has been synced with value; with no current item the description
        // becomes empty.
        description = searchHolder?.currentItem?.hint.orEmpty()
        super.updateInMaster(binding, fragment, activity, isChanged, callback)
    }
}
