/*
 * Bottom sheet that lists information items for a Qr. The Qr and the action callback are set only
 * through newInstance, and they live in plain fields. On creation, initUi attaches the adapter and
 * observes the view model's state. It sends item clicks to the view model and then asks it to load
 * the Qr. The state either replaces the list or shows a message.
 */
package ru.cyritec.sbp.presentation.qr.about

import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.DIAware
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.ViewBottomSbpAboutBinding
import ru.cyritec.sbp.di.sbpModule
import ru.cyritec.sbp.domain.entity.AboutItem
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrType
import ru.cyritec.sbp.presentation.qr.action.QrAboutAdapter

class QrAboutDialog : BaseSheetDialogFragment(), DIAware {

    /**
     * Built lazily from the app container plus sbpModule. viewModel is resolved from it on first
     * access.
     */
    override val di = DI.lazy {
        extend(KodeinDI.appDi)
        import(sbpModule)
    }

    private val binding: ViewBottomSbpAboutBinding by viewBinding(ViewBottomSbpAboutBinding::bind)

    private val adapter = QrAboutAdapter()

    internal val viewModel: QrAboutViewModel by instance()

    private var onAction: ((QrType) -> Unit)? = null

    private var qr: Qr? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // qr is missing when the system recreates the fragment through its no-argument
        // constructor, because fields are not saved. The sheet then closes itself.
        if (qr == null) {
            dismiss()
        }
    }

    override val layoutId: Int
        get() = R.layout.view_bottom_sbp_about

    override fun initUi(view: View) {
        binding.rvInfo.adapter = adapter
        // Tied to viewLifecycleOwner, so updates stop when the sheet's view is destroyed.
        viewModel.state.observe(viewLifecycleOwner) { state ->
            when(state) {
                is QrAboutState.SetList -> {
                    setList(state.items)
                }
                is QrAboutState.ShowMessage -> {
                    showMessage(state.message)
                }
            }
        }

        binding.imgClose.setOnClickListener {
            dismissAllowingStateLoss()
        }
        // Item clicks go to the view model, not to onAction.
        adapter.setOnClickListener {
            viewModel.onClickItem(it)
        }

        // Called after the observer and click handlers are in place. It receives the qr set by
        // newInstance.
        viewModel.onLoad(qr)
    }

    private fun setList(list: List<AboutItem>) {
        adapter.submitList(list)
    }

    private fun showMessage(message: String) {
        binding.bmMessage.showMessage(message)
    }

    companion object {
        fun newInstance(qr: Qr, onAction: ((QrType) -> Unit)? = null): QrAboutDialog {
            return QrAboutDialog().apply {
                this.qr = qr
                this.onAction = onAction
            }
        }
    }

}
