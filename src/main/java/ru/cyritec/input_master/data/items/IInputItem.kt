/*
 * Defines the contract for each step of the input master. Steps are set up via initInMaster and
 * initMaskInMaster, redrawn via updateInMaster and validated via checkInputItem and
 * isValidInputItem. onNextButtonAction handles the next button, and further hooks receive activity
 * results and permission results. Items are Serializable and expose an id, optional extra info and
 * a string value. The validation and next-button methods receive the whole item list, so an item
 * can be checked against the others.
 */
package ru.cyritec.input_master.data.items

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.databinding.ItemInputMasterBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import java.io.Serializable

/**
 * Элемент мастера ввода.
 */
interface IInputItem : Serializable {

    fun isEnable(): Boolean

    fun onActivityResultInMaster(view: View, activity: Activity, requestCode: Int, resultCode: Int, data: Intent?)

    fun onRequestPermissionsResult(fragment: Fragment, requestCode: Int, permissions: Array<out String>, grantResults: IntArray)

    fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment)

    /**
     * Функция для обновления элемента(отображение его состояния на экране)
     */
    fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        isModify: Boolean,
        parentCallback: IInputItemCallback? = null,
    )

    /**
     * Функция для проверки, что элемент заполнен
     */
    fun checkInputItem(inputItems: ArrayList<IInputItem>, delayCheck: Boolean = false)

    fun canEdit(): Boolean
    fun isValidInputItem(
        inputItems: ArrayList<IInputItem>,
        delayCheck: Boolean = false,
    ): Boolean

    fun onNextButtonAction(
        inputItems: ArrayList<IInputItem>,
        activity: MasterActivity<*>,
    ): Boolean

    val inputItemId: String
    val inputAdditionalInfo: Any?
    fun getInputItemValue(): String
    fun setInputItemValue(value: String)
    /**
     * Returns false by default, so an item is optional unless it overrides this.
     */
    fun isMandatory(): Boolean = false
    fun initMaskInMaster(watcher: DescriptorFormatWatcher, textView: TextView)

    /**
     * Does nothing by default, so items without an image action need not override it.
     */
    fun invokeImageClick(inputBinding: ItemInputMasterBinding) {}
    fun setEnabled(boolean: Boolean)

    fun canClose(): Boolean
}
