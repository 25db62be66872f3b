/*
 * Hosts the input master to collect a template name and returns it to the caller. onCreate assigns
 * the master callback and then shows the master. Closing with a name sets result code 1488 with
 * the name in the "argumentId" extra, while a plain close finishes without setting a result.
 */
package ru.cyritec.payment_forms.presentation.activity.temp

import android.content.Intent
import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import ru.cyritec.base.ui.activity.file.Attachment
import ru.cyritec.base_interfaces.commondoc.DocRequisites
import ru.cyritec.base_interfaces.commondoc.PaymentProperties
import ru.cyritec.input_master.data.items.IInputItem
import ru.cyritec.input_master.ui.MasterActivity
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar
import ru.cyritec.payment_forms.R
import ru.cyritec.payment_forms.presentation.activity.base.BaseActivity
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityViewModel

class TempNameActivity : BaseActivity() {
    override val navigationId: Int
        get() = R.id.nav_base_host_fragment


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLightStatusBar(this, R.color.white)
        // Assigned before showMasterForTemplateName runs, so the callback is already in place when
        // the master closes.
        onMasterCallback = object : MasterActivity.OnMasterCallback {
            override fun onClose() {
                // No setResult here, so the caller receives the platform default of
                // RESULT_CANCELED and no data.
                finish()
            }

            override fun onClose(
                list: ArrayList<IInputItem>,
                docs: HashMap<Long, DocRequisites>,
                properties: PaymentProperties?,
                attachments: List<Attachment>
            ) {
            }

            override fun onClose(templateName: String) {
                setResult(1488, Intent().apply {
                    putExtra("argumentId", templateName)
                })
                finish()
            }

        }
        showMasterForTemplateName(true)

    }

    override fun setupViewModel(): FormActivityViewModel {
        return ViewModelProvider(this)[FormActivityViewModel::class.java]
    }

}
