/*
 * Abstract base for master items that take no typed input. It fills in IInputItem with neutral
 * defaults: the value reads as an empty string and writes are ignored, validation and the
 * next-button check always pass, and callbacks do nothing. Subclasses override initInMaster to
 * draw themselves and keep their state in their own fields. The only shared behaviour is hiding
 * the keyboard after display, plus the prompt, additional-info and edit, close and enable flags.
 */
package ru.cyritec.input_master.data.items.simple

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.data.items.IInputItemCallback
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.input_master.ui.MasterFragment
import ru.cyritec.mobile.kit.utils.KeyboardUtils

abstract class ISimpleItem(
    open var id: String
) : IInputItem {

    /**
     * Reads the mutable id on each access, so changing id also changes inputItemId.
     */
    override val inputItemId: String get() = id

    var prompt: String = ""

    override fun checkInputItem(inputItems: ArrayList<IInputItem>, checkFull: Boolean) {}

    override fun updateInMaster(
        binding: BaseMasterFragmentBinding,
        fragment: MasterFragment,
        activity: MasterActivity<*>,
        hasFocus: Boolean,
        callback: IInputItemCallback?
    ) {
    }

    /**
     * Always empty, because simple items keep their state in subclass fields and not as a text
     * value.
     */
    override fun getInputItemValue(): String = ""

    override fun setInputItemValue(value: String) {}

    override fun initMaskInMaster(descriptorFormatWatcher: DescriptorFormatWatcher, input: TextView) {
    }

    override fun onActivityResultInMaster(
        view: View,
        activity: Activity,
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
    }

    /**
     * The 300 ms delay is counted from when the item is set up; subclasses must call super to get
     * this behaviour.
     */
    override fun initInMaster(binding: BaseMasterFragmentBinding, fragment: Fragment) {
        // hide the keyboard shortly after the item is shown
        binding.root.postDelayed({ KeyboardUtils.hideKeyboard(binding.root) }, 300)
    }

    /**
     * No checks are made, so a simple item never blocks the master from moving on.
     */
    override fun isValidInputItem(inputItems: ArrayList<IInputItem>, delayCheck: Boolean): Boolean = true

    override fun onRequestPermissionsResult(
        fragment: Fragment,
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
    }

    override fun onNextButtonAction(
        inputItems: ArrayList<IInputItem>,
        activity: MasterActivity<*>
    ): Boolean = true

    /**
     * Exposes whatever the caller stored in additionalInformation, and null by default.
     */
    override val inputAdditionalInfo: Any? get() = additionalInformation

    var additionalInformation: Any? = null

    var canEdit = true
    var canClose = true

    /**
     * Only canEnabled changes here, and isEnable reports it; canEdit and canClose are separate
     * flags set directly.
     */
    override fun setEnabled(isEnabled: Boolean) {
        this.canEnabled = isEnabled
    }

    override fun canEdit(): Boolean = canEdit

    override fun canClose(): Boolean = canClose

    var canEnabled = true

    override fun isEnable(): Boolean = canEnabled

}
