/*
 * Base for form activities that host a navigation graph and can show a progress input-master
 * fragment over it. Subclasses supply navigationId, and up navigation goes through the controller
 * found by that id. In onCreate, maintenance broadcast handling is registered through a private
 * delegate tied to the activity lifecycle. Both public ways to open the master end in one private
 * overload. That overload switches the window to adjust-resize, builds a ProgressMasterFragment
 * and adds or replaces it in inputMasterFrame.
 */
package ru.cyritec.payment_forms.presentation.activity.base

import android.content.Context
import android.os.Bundle
import android.view.WindowManager
import androidx.lifecycle.Lifecycle
import androidx.navigation.NavController
import androidx.navigation.findNavController
import java.util.ArrayList
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegate
import ru.cyritec.base.data.lifecycle.broadcast.MaintenanceReceiverDelegateImpl
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.base_interfaces.companies.CompanyPay
import ru.cyritec.base_interfaces.contract_unique_number.ContractUniqueNumber
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.input_master.R
import ru.cyritec.input_master.base.BaseOperationActivity
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.ui.ProgressMasterFragment
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityViewModel

abstract class BaseActivity : BaseOperationActivity<FormActivityViewModel>(), MaintenanceReceiverDelegate {

    /**
     * View id of the navigation host in the subclass layout; it must be present whenever
     * navController is read.
     */
    abstract val navigationId: Int

    private val maintenanceDelegate = MaintenanceReceiverDelegateImpl()

    /**
     * Looked up again on every access rather than cached, so it only works once the content view
     * holding navigationId is set.
     */
    val navController: NavController
        get() = findNavController(navigationId)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Called after super.onCreate; the delegate receives this activity as context and its
        // lifecycle.
        registerMaintenanceDelegate(this, lifecycle)
    }

    override fun onSupportNavigateUp(): Boolean {
        return navController.navigateUp()
    }

    override fun registerMaintenanceDelegate(ownerContext: Context, lifecycle: Lifecycle) {
        maintenanceDelegate.registerMaintenanceDelegate(ownerContext, lifecycle)
    }

    fun showMasterForTemplateName(replace: Boolean = false) {
        // Resolves to the private overload with isForTemplateName true, isTemplate false,
        // isEditing true, no input items or properties and an empty unkList; replace decides
        // whether the master replaces or is added.
        showMasterWithProgress("", ArrayList(), null, true, false, true, Payment.INDIVIDUAL, fromTemplateShort = replace, withAnalyticsLogging = true)
    }

    fun showMasterWithProgress(currentInputItemId: String, inputItems: ArrayList<IInputItem>, paymentProperties: PaymentProperties?,
                               isTemplate: Boolean, isEditing: Boolean, payment: Payment,
                               unkList: ArrayList<ContractUniqueNumber>, withAnalyticsLogging: Boolean,
                               companyPay: CompanyPay? = null, fromModule: Boolean = false) {
        // Passes false for isForTemplateName and fromTemplateShort, so this path always adds the
        // master on top instead of replacing.
        showMasterWithProgress(currentInputItemId, inputItems, paymentProperties, false, isTemplate, isEditing, payment, unkList, false, withAnalyticsLogging,
            companyPay, fromModule)
    }

    private fun showMasterWithProgress(currentInputItemId: String, inputItems: ArrayList<IInputItem>, paymentProperties: PaymentProperties?,
                               isForTemplateName: Boolean, isTemplate: Boolean,
                               isEditing: Boolean, paymentVariant: Payment,
                               unkList: ArrayList<ContractUniqueNumber> = arrayListOf(), fromTemplateShort: Boolean = false,
                               withAnalyticsLogging: Boolean,
                               companyPay: CompanyPay? = null, fromModule: Boolean = false
    ) {
        forTemplateName = isForTemplateName
        // Keeps the soft input mode that was in effect before it is forced to adjust-resize below.
        originSoftInputType = window.attributes.softInputMode
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        val fragment: ProgressMasterFragment = ProgressMasterFragment.newInstance(currentInputItemId, inputItems,
            paymentProperties, isForTemplateName, isTemplate, isEditing, paymentVariant, unkList, withAnalyticsLogging, companyPay, fromModule)
        val fm = supportFragmentManager
        val ft = fm.beginTransaction()
        // Either replace the current master fragment or add the new one on top of it
        if (fromTemplateShort) {
            ft.replace(R.id.inputMasterFrame, fragment, "MASTER_FRAGMENT")
        } else {
            ft.add(R.id.inputMasterFrame, fragment, "MASTER_FRAGMENT")
        }
        // commit() is asynchronous, and both branches use the same tag, so after an add two
        // fragments can share it.
        ft.commit()
    }

}
