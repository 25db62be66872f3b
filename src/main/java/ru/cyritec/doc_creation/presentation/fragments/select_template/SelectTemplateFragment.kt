/*
 * Shows a searchable list of saved templates and starts a new letter or payment from the one the
 * user taps. The base list fragment drives loading, with this class supplying the binding views,
 * adapter and view model. A row tap starts one of two activity launchers, and a positive result is
 * passed on to the listener given to newInstance. The listener is stored only in a field, so a
 * fragment built another way has a null listener and these results are dropped. Typing in the
 * search field filters the adapter and swaps the field's icon.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_template

import android.os.Bundle
import android.text.Editable
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.RelativeLayout

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.RecyclerView

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.CodeUtil
import ru.cyritec.base.util.OAction
import ru.cyritec.base.KodeinDI
import ru.cyritec.base_interfaces.payment.Payment
import ru.cyritec.base_interfaces.payment_templates.common_dto.TemplateHeaderDto
import ru.cyritec.data_templates.di.templatesModule
import ru.cyritec.doc_creation.R
import ru.cyritec.doc_creation.databinding.FragmentSelectTemplateBinding
import ru.cyritec.doc_creation.di.docCreationModule
import ru.cyritec.doc_creation.presentation.fragments.base.BaseDocListFragment
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.doc_creation.presentation.fragments.select_template.adapter.SelectTemplateAdapterRW
import ru.cyritec.doc_creation.presentation.fragments.select_template.adapter.TempListener
import ru.cyritec.letters.ui.main.CreateLetterActivityContract
import ru.cyritec.mobile.kit.utils.addDividerSpaceDecorationFromRes
import ru.cyritec.mobile.kit.utils.TextChanger
import ru.cyritec.payment_forms.presentation.activity.form.FormActivityContract

class SelectTemplateFragment : BaseDocListFragment<TemplateHeaderDto, SelectTemplateViewModel>() {

    override val layoutId = R.layout.fragment_select_template

    /**
     * Built lazily on top of the app-wide container. The templates and document-creation modules
     * are imported without allowing their bindings to override existing ones.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        import(templatesModule, false)
        import(docCreationModule, false)
    }

    override val rlProgressView: RelativeLayout
        get() = binding.rlProgress

    override val rvMainView: RecyclerView
        get() = binding.rvMain

    override val txtEmptyView: ConstraintLayout
        get() = binding.txtEmpty

    /**
     * Resolved from the di container above on first access; initViewModel hands it to the base
     * class's viewModel.
     */
    private val selectTemplateViewModel: SelectTemplateViewModel by instance()

    /**
     * Both launchers are registered in property initializers, so registration happens while the
     * fragment is being constructed, before it can start. A result of exactly true reports ADD;
     * false or null does nothing.
     */
    private val makePPLauncher =
        registerForActivityResult(FormActivityContract(CodeUtil.PAYMENT_CREATED_RESULT_CODE)) { resultData ->
            if (resultData == true) {
                listener?.onResult(OAction.ADD)
            }
        }

    /**
     * Only a non-null result whose first component is true reports OPEN_SEND.
     */
    private val outgoingMailLauncher =
        registerForActivityResult(CreateLetterActivityContract()) { resultData ->
            if (resultData != null && resultData.first) {
                listener?.onResult(OAction.OPEN_SEND)
            }
        }

    private var listener: DocumentCreationFragment.CreateListener? = null

    private lateinit var binding: FragmentSelectTemplateBinding

    companion object {
        fun newInstance(listener: DocumentCreationFragment.CreateListener?): SelectTemplateFragment {
            val fragment = SelectTemplateFragment()
            fragment.listener = listener
            return fragment
        }
    }

    override fun initData() {
        super.initData()

        binding.rvMain.addDividerSpaceDecorationFromRes(ru.cyritec.doc_creation.R.dimen.divider_height)

        viewModel.message.observe(viewLifecycleOwner) { message ->
            binding.bottomMessageView.showSuccessMessage(message)
        }
    }

    override fun initAdapter() {
        // Taps on the btnRemove view delete the template and drop its row at the same adapter
        // position. Any other tap on a row opens that template.
        adapter = SelectTemplateAdapterRW(object : TempListener {
            override fun onItem(model: TemplateHeaderDto, where: Int, id: Int) {
                if (id == R.id.btnRemove) {
                    viewModel.deleteTemplate(model, where)
                    selectTemplateAdapter()?.notifyItemRemoved(where)
                } else {
                    onItemClick(model)
                }
            }
        })
    }

    override fun initListeners() {
        super.initListeners()

        binding.edtSearch.addTextChangedListener(object : TextChanger() {
            override fun afterTextChanged(s: Editable?) {
                // A null Editable is treated as an empty filter. The safe cast in
                // selectTemplateAdapter turns a missing or different adapter into a no-op.
                val filter = s?.toString() ?: ""
                val adapter = selectTemplateAdapter()
                adapter?.setFilter(filter)

                changeIconSearch()
            }
        })

        binding.edtSearch.onFocusChangeListener =
            View.OnFocusChangeListener { _, hasFocus ->
                changeIconSearch()

                // The clear-on-tap listener is attached only while the field has focus, so
                // touching the icon area of an unfocused field does not wipe the query.
                binding.edtSearch.setOnTouchListener(if (hasFocus) tListener else null)
            }
    }

    private fun selectTemplateAdapter(): SelectTemplateAdapterRW? {
        return adapter as? SelectTemplateAdapterRW
    }

    private fun onItemClick(param: TemplateHeaderDto) {
        // If the resource location maps to no payment type, the tap is ignored.
        val payment = Payment.getPaymentType(param.resourceLocation)
        payment?.let {
            when (payment) {

                Payment.LETTER -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Templates.createLetter)
                    outgoingMailLauncher.launch(
                        CreateLetterActivityContract.LetterArgument(
                            templateId = param.id,
                            mode = 3
                        )
                    )
                }
                else -> {
                    AnalyticsUtil.sendAction(AnalyticsEvents.Screens.Templates.createPayment)
                    // The form activity receives the payment type and template id under the
                    // "payment" and "templateId" keys.
                    makePPLauncher.launch(
                        bundleOf(
                            "payment" to payment,
                            "templateId" to param.id
                        )
                    )
                }
            }
        }
    }

    // Clears the search field when the trailing (close) icon is tapped
    private val tListener = View.OnTouchListener { _, event ->
        if (event?.action == MotionEvent.ACTION_UP) {
            // Only a touch released at or beyond the field's right edge minus its right padding
            // clears the field. It returns true to consume the event, while other touches return
            // false and get normal handling. Setting the text to null triggers afterTextChanged,
            // which resets the filter, and clearFocus triggers the focus listener, which restores
            // the search icon and detaches this listener.
            if (event.rawX >= (binding.edtSearch.right - binding.edtSearch.totalPaddingRight)) {
                binding.edtSearch.text = null
                hideSoftKeyboard(binding.edtSearch)
                binding.edtSearch.clearFocus()
                return@OnTouchListener true
            }
        }
        false
    }

    private fun changeIconSearch() {
        // The chosen drawable is placed at the start position with no others. A focused field
        // holding "ab" gets the close icon, a focused empty field gets bg_cursor_trans, and any
        // unfocused field gets the search icon.
        binding.edtSearch.setCompoundDrawablesRelativeWithIntrinsicBounds(
            when {
                binding.edtSearch.isFocused && !binding.edtSearch.text.isNullOrEmpty() -> {
                    R.drawable.bg_selector_close
                }

                binding.edtSearch.isFocused && binding.edtSearch.text.isNullOrEmpty() -> {
                    R.drawable.bg_cursor_trans
                }

                else -> {
                    R.drawable.ic_search
                }
            }, 0, 0, 0
        )
    }

    override fun initViewModel() {
        viewModel = selectTemplateViewModel
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectTemplateBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so the list is refreshed after returning from the letter or
        // payment activity.
        onReloadData()
    }
}
