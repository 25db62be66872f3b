/*
 * Text input that lets the user search, or only pick, from a list of Items. The list, filtering
 * and current selection live in a SearchItemHolder created on the first initInMaster. A pick
 * through the holder goes to onItemSelect, which sets value and the prefixed description, and then
 * the listener gets id and value. initValueForEmptyList is a preset Item that the next
 * updateInMaster applies once and clears. Before initInMaster, getCurrentItem falls back to that
 * preset or an empty Item, and updateModels and selectItem change no selection.
 */
package ru.cyritec.input_master.data.items

import android.content.Context

import androidx.fragment.app.Fragment

import ru.cyritec.base.data.dictionary.Item
import ru.cyritec.input_master.data.items.adapter.holder.SearchItemHolder
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.mobile.kit.utils.KeyboardUtils
import ru.cyritec.mobile.kit.utils.cursorToEnd

/**
 * Инпут поиска и выбора значений.
 * @param searchMode Поиск [true] / только выбор [false]
 * @param searchByHint Параметр того, что нужно ли исать сначала по полю хинта в значении
 * @param showFullListForEmptyInput Параметр того игнорирования заполнения данных при пустом инпуте
 * @param inputType input type filed [InputType]
 * */
open class SearchInputItem(
    id: String,
    val items: ArrayList<Item>,
    private val searchMode: Boolean = true,
    private val searchByHint: Boolean = false,
    private val showFullListForEmptyInput: Boolean = true,
    inputType: Int = 32
) : CommonInputItem(id = id, inputType = inputType) {

    /**
     * Put before every non-empty description; comes from initDescriptionPrefix on each
     * initInMaster.
     */
    private var descriptionPrefix = ""
    var mandatorySelect: Boolean = false
    var uniqueHint: Boolean = false

    /**
     * Consumed and nulled by the next updateInMaster.
     */
    private var initValueForEmptyList: Item? = null

    @Transient
    private var holder: SearchItemHolder? = null

    @Transient
    private var masterBinding: BaseMasterFragmentBinding? = null
    private val searchHolder: SearchItemHolder? get() = holder

    @Transient
    var listener: Listener? = null

    open fun isEmptyItems() = items.isEmpty()

    /**
     * Validation check
     * @return true if validated or false not validated
     * */
    override fun canClose(): Boolean {
        // Without mandatorySelect only the base validation decides.
        if (!mandatorySelect) return super.canClose()
        if (!canClose) return false
        // An empty field passes; the selection checks below apply only to non-empty text.
        if (getInputItemValue().isEmpty()) return true

        // Non-empty text whose holder item reports as empty fails with a fixed message.
        if (searchHolder?.isEmptyItem() == true) {
            error = "Неверное значение поля, проверьте данные."
            return false
        }

        // Options run in order. A pass clears error, and the first failure sets its error and
        // returns false from canClose itself, since forEach is inline.
        checkOptions.forEach { checkOption ->
            checkOption.isOk(this, arrayListOf(), false).apply {
                if (this) {
                    error = ""
                } else {
                    error = checkOption.error
                    return false
                }
            }
        }
        return true
    }

    fun getCurrentItem(): Item {
        val searchHolder = searchHolder
        if (searchHolder == null) {
            return initValueForEmptyList ?: Item("", "")
        }
        return searchHolder.currentItem
    }

    fun getInitValue() = initValueForEmptyList

    fun getInitValueHint() = initValueForEmptyList?.hint ?: ""

    /**
     * Synchronizing view with data and setup model daemons
     * */
    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        // Kept so the selection callback uses the latest binding instead of the one captured when
        // the holder was built.
        masterBinding = binding
        descriptionPrefix = initDescriptionPrefix(binding.itemInputMaster.root.context)
        if (searchMode) {
            super.initInMaster(binding, fragment)
        } else {
            description = ""
            updateIcon(binding.itemInputMaster)
            binding.itemInputMaster.input.isEnabled = false
            initTextView(binding.itemInputMaster, value)
        }

        // In pick-only mode, or when items exist, the keyboard is hidden 300 ms later.
        if (!searchMode || !items.isEmpty()) {
            binding.itemInputMaster.root.postDelayed({
                KeyboardUtils.hideKeyboard(binding.itemInputMaster.root)
            }, 300)
        }
        // The holder is built once per item; later inits reuse it, so the list and selection
        // survive re-binding.
        if (searchHolder == null) {
            holder = SearchItemHolder(
                items,
                searchMode,
                searchByHint,
                descriptionPrefix,
                showFullListForEmptyInput
            ) { value, desc ->
                onItemSelect((masterBinding ?: binding).itemInputMaster, value, desc)
                listener?.onItemSelect(id, value)
            }
        }
        // Runs on every init so the holder attaches to the current binding.
        searchHolder?.initInMaster(binding)
    }

    /**
     * Initialize all data necessary for view representation
     * @param inputBinding Binding object within the field data is represented
     * */
    open fun initTextView(inputBinding: ItemInputMasterBinding, value: String) {
        inputBinding.input.setText(value)
    }

    open fun onItemSelect(inputBinding: ItemInputMasterBinding, value: String, desc: String) {
        updateDescription(desc)
        // value is set before the text so the field shows the stored value.
        this.value = value
        inputBinding.input.setText(this.value)
        inputBinding.input.cursorToEnd()
    }

    fun selectItem(item: Item) {
        // Changes the holder's selection only; text, value and description stay as they are.
        searchHolder?.currentItem = item
        listener?.onItemSelect(id, value)
    }

    /**
     * Update item ui and model
     * */
    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        fromActivity: Boolean,
        callback: IInputItemCallback?
    ) {
        val data = binding.itemInputMaster.input.text?.toString() ?: ""
        // Empty text resets the selection to an empty Item.
        if (data.isEmpty()) searchHolder?.currentItem = Item("", "")

        // Runs after the reset above, so a preset wins over an empty field; nulling it stops later
        // updates from reapplying it.
        initValueForEmptyList?.let { item ->
            searchHolder?.currentItem = item
            value = item.value
            description = item.hint
            initValueForEmptyList = null
        }

        // The current hint is passed to the holder only when uniqueHint is set, otherwise an empty
        // string.
        searchHolder?.updateInMaster(data, if (uniqueHint) getCurrentItem().hint else "")
        updateDescription(getCurrentItem().hint)
        // Base update runs last, after value and description are settled.
        super.updateInMaster(binding, fragment, activity, fromActivity, callback)
    }

    /**
     * Set model items
     * @param newItems list values
     * @param foundItem item was found by updateDescriptionForNumberBranch, then selected
     * */
    fun updateModels(newItems: ArrayList<Item>, foundItem: Item? = null) {
        searchHolder?.setModelsList(newItems, foundItem)
    }

    open fun isNotSelected() = false

    fun setInitValueForEmptyList(item: Item) {
        initValueForEmptyList = item
    }

    open fun initDescriptionPrefix(context: Context) = ""

    /**
     * Example: prefix "P " with desc "X" gives "P X"; an empty desc gives "" with no prefix.
     */
    private fun updateDescription(desc: String) {
        val descFull = if (desc.isEmpty()) {
            ""
        } else {
            "$descriptionPrefix$desc"
        }
        description = descFull
    }

    interface Listener {
        fun onItemSelect(id: String, value: String)
    }
}
