/*
 * Shows a QR code for an account's requisites. onCreate reads a Bill from the launching intent and
 * asks the view model to build the code, and the bitmap comes back through the requisitesQr
 * observer. The view model is resolved from this screen's own DI container, which extends the app
 * container and adds accountPageModule.
 */
package ru.cyritec.account.presentation.activity

import android.graphics.Bitmap
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.account.R
import ru.cyritec.account.databinding.ActivityRequisitiesQrPreviewBinding
import ru.cyritec.account.di.accountPageModule
import ru.cyritec.account.presentation.fragment.account_info.AccountInfoSheetViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.mobile.kit.ui.activity.initLightStatusBar
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show

class RequisitesQrPreviewActivity : AppCompatActivity(), DIAware {

    override val di: DI = DI {
        extend(KodeinDI.appDi)
        import(accountPageModule)
    }

    private val viewModel: AccountInfoSheetViewModel by instance()

    private val binding: ActivityRequisitiesQrPreviewBinding by viewBinding(ActivityRequisitiesQrPreviewBinding::bind)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        initLightStatusBar(R.color.white_second)
        // The binding delegate binds to the content view, so setContentView has to run before
        // binding is first used below.
        setContentView(R.layout.activity_requisities_qr_preview)
        binding.imgBack.setDebouncedClickListener({ onBackPressed() }, 1_200)
        viewModel.requisitesQr.observe(this, ::onQrBitmapReady)
        // This is null when the intent carries no Bill under ARGUMENT_BILL, and it is passed on
        // unchecked.
        val bill = intent.getParcelableExtra<Bill>(ARGUMENT_BILL)
        val metrics = resources.displayMetrics
        viewModel.generateRequisitesQrCode(bill, metrics)
    }
    /**
     * Отображение QR код реквизитов
     * @param bitmap QR код
     */
    private fun onQrBitmapReady(bitmap: Bitmap?) = bitmap?.let {
        // A null bitmap is skipped, so the image view stays as it was until a code arrives.
        binding.ivQR.apply {
            setImageBitmap(bitmap)
            show()
        }
    }

    companion object {

        const val ARGUMENT_BILL = "bill"
    }
}
