/*
 * Shows a bottom sheet that lists a bill's requisites as label and value rows in an AboutAdapter
 * list, and copies a row to the clipboard on a long press. A bill with isCurrency set keeps the
 * content hidden until the view model's currencyRequisites publishes, and that list then replaces
 * the rows. A bill whose codeCurrency is "810" also asks the view model for a QR bitmap and shows
 * the QR and button area when it arrives. Sharing runs through the view model and ends in the
 * ShareListener passed to newInstance, which is the only place the listener, bill and image
 * service are set.
 */
package ru.cyritec.account.presentation.fragment.account_info

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver

import by.kirich1409.viewbindingdelegate.viewBinding

import org.kodein.di.DI
import org.kodein.di.DIContext
import org.kodein.di.diContext
import org.kodein.di.DIAware
import org.kodein.di.android.x.closestDI
import org.kodein.di.instance

import ru.cyritec.account.R
import ru.cyritec.account.databinding.FragmentAccountInfoSheetBinding
import ru.cyritec.account.presentation.activity.RequisitesQrPreviewActivity
import ru.cyritec.base.components.decodo.toMaskedAccount
import ru.cyritec.base.domain.service.ImageBase64Service
import ru.cyritec.base_interfaces.filters.Bill
import ru.cyritec.base_interfaces.share.ShareInfo
import ru.cyritec.cards.data.requisites.request.RequisitesRequest
import ru.cyritec.cards.presentation.adapter.AboutAdapter
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.utils.setInteractionDisabled
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.mobile.kit.utils.show

class AccountInfoSheetFragment : BaseSheetDialogFragment(), DIAware {

    private val binding by viewBinding(FragmentAccountInfoSheetBinding::bind)

    override val di: DI by closestDI()
    // The view model is bound scoped to the fragment, so lookups carry this fragment as context.
    override val diContext: DIContext<*> get() = diContext(this)

    private val viewModel: AccountInfoSheetViewModel by instance()

    private var model: Bill? = null

    /**
     * Evaluated once, on first read, from the model as it is at that moment; a null model gives
     * false, so no QR is requested.
     */
    private val showRequisitesQr by lazy {
        model?.codeCurrency == "810"
    }

    /**
     * Only handed on to viewModel.onShare; it stays null unless newInstance set it.
     */
    private var imageBase64Service: ImageBase64Service? = null

    /**
     * Assigned near the end of initUi; onCurrencyRequisites submits its rows to it.
     */
    private lateinit var adapter: AboutAdapter

    override val layoutId: Int
        get() = R.layout.fragment_account_info_sheet

    override fun getTheme(): Int = R.style.AccountBottomSheetDialogTheme

    /**
     * Gets the ShareInfo built by viewModel.onShare, together with a Uri when one was produced.
     */
    interface ShareListener {
        fun onShare(shareInfo: ShareInfo)
        fun onShareWithImage(shareInfo: ShareInfo, uri: Uri)
    }

    private var listener: ShareListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set only by newInstance: a sheet the system recreates has none and closes itself.
        if (listener == null) dismiss()
    }

    companion object {
        const val TAG = "AccountInfoSheetFragment"
        const val PARSE_PREFIX = "."

        /**
         * A fragment made any other way has a null listener and dismisses itself in onCreate.
         */
        fun newInstance(
            listener: ShareListener,
            model: Bill?,
            imageBase64Service: ImageBase64Service
        ): AccountInfoSheetFragment {
            val fragment = AccountInfoSheetFragment()
            fragment.listener = listener
            fragment.model = model
            fragment.imageBase64Service = imageBase64Service
            return fragment
        }
    }

    /**
     * The text is copied as plain text with an empty label. The success message is shown even when
     * no clipboard service is found, because cm is then null and setPrimaryClip is skipped.
     */
    private fun fieldCopy(value: String) {
        val cm =
            (context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)

        val clipData =
            ClipData.newPlainText("", value)

        cm?.setPrimaryClip(clipData)
        val copySuccess = getString(R.string.account_info_copy)
        binding.bmMessage.showMessage(copySuccess)
    }

    /**
     * Turns both null and empty strings into null, so the ?.let blocks add no row for them: ""
     * gives null, "x" gives "x".
     */
    private fun getInfo(value: String?) =
        value.takeIf { !it.isNullOrEmpty() }

    /**
     * Replaces the whole list with the currency requisites in a fixed order, drops empty fields,
     * and then shows the content that initUi hid.
     */
    fun onCurrencyRequisites(requisites: RequisitesRequest) {
        val info = mutableListOf<Pair<Int, Any?>>()

        getInfo(requisites.nameEng)?.let {
            info.add(R.string.account_name_eng to it)
        }
        getInfo(requisites.number.toMaskedAccount())?.let {
            info.add(R.string.account_number_eng to it)
        }
        getInfo(requisites.currency)?.let {
            info.add(R.string.account_currency_eng to it)
        }
        getInfo(requisites.bankNameEng)?.let {
            info.add(R.string.account_bank_name_eng to it)
        }
        getInfo(requisites.SWIFT)?.let {
            info.add(R.string.account_swift_eng to it)
        }
        getInfo(requisites.bankAddress)?.let {
            info.add(R.string.account_bank_address_eng to it)
        }

        binding.clContent.visibility = View.VISIBLE
        adapter.submitList(info)
    }

    /**
     * Runs when the QR bitmap arrives: the sheet is expanded as the QR view starts showing, and
     * the buttons hidden in initUi become visible.
     */
    fun onRequisitesQr(bitmap: Bitmap) {
        with(binding) {
            ivQR.setImageBitmap(bitmap)
            ivQR.show(
                doOnStart = {
                    expandSheet()
                }
            )
            clButtons.visibility = View.VISIBLE
        }
    }

    // Account numbers are shown masked with dots; strip them before copying
    private fun parseField(id: Int, value: String): String {
        // For example, "123.456" under account_info_bill becomes "123456", since every dot is
        // removed; rows with any other label are copied as shown.
        return if (id == R.string.account_info_bill || id == R.string.account_info_cor_hour) {
            value.replace(PARSE_PREFIX, "")
        } else {
            value
        }
    }

    /**
     * Waits for one layout pass so that clButtons has a measured height, then sets llContent's
     * bottom padding to 1.5 times that height, so 80 px gives 120 px. The listener removes itself,
     * so each call sets the padding once, and an observer that is no longer alive is skipped.
     */
    private fun setupBottomPadding() {
        with(binding) {
            clButtons.viewTreeObserver.run {
                if (!isAlive) return

                addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                    override fun onGlobalLayout() {
                        clButtons.viewTreeObserver.removeOnGlobalLayoutListener(this)
                        llContent.setPadding(0, 0, 0, (clButtons.height * 1.5).toInt())
                    }
                })
            }
        }
    }

    /**
     * Builds the first rows from the bill synchronously, then attaches the observers and click
     * handlers; the adapter is created last, with these rows.
     */
    override fun initUi(view: View) {
        val info = mutableListOf<Pair<Int, Any?>>()

        if (model?.isCurrency == true) {
        } else {

            getInfo(model?.id?.toMaskedAccount())?.let {
                info.add(R.string.account_info_bill to it)
            }
            getInfo(model?.tin)?.let {
                info.add(R.string.account_info_inn to it)
            }
            getInfo(model?.rrc)?.let {
                info.add(R.string.account_info_kpp to it)
            }
            getInfo(model?.bic)?.let {
                info.add(R.string.account_info_bic to it)
            }
            getInfo(model?.nameBank)?.let {
                info.add(R.string.account_info_bank to it)
            }
            getInfo(model?.corAccount?.toMaskedAccount())?.let {
                info.add(R.string.account_info_cor_hour to it)
            }
        }

        if (model?.isCurrency == true) {
            // INVISIBLE rather than GONE keeps the content's layout space until
            // onCurrencyRequisites sets it back to VISIBLE.
            binding.clContent.visibility = View.INVISIBLE
            viewModel.currencyRequisites.observe(this) {
                onCurrencyRequisites(it)
            }
            viewModel.loadCurrencyRequisites(model)

            setupBottomPadding()
        }

        // While a share is loading, the progress view is shown and interaction with the sheet is
        // disabled; both are undone when the flag turns false.
        viewModel.shareLoading.observe(this) {
            binding.progress.visibility = if (it) View.VISIBLE else View.GONE
            binding.progress.isEnabled = it
            setInteractionDisabled(it)
        }

        if (showRequisitesQr) {
            // The buttons stay hidden until a bitmap arrives; null values from requisitesQr are
            // ignored.
            binding.clButtons.visibility = View.INVISIBLE
            viewModel.requisitesQr.observe(this) {
                if (it != null) {
                    onRequisitesQr(it)
                }
            }
            setupBottomPadding()
            viewModel.generateRequisitesQrCode(
                bill = model,
                displayMetrics = requireContext().resources.displayMetrics,
                sizeScale = 1.5f
            )
        }

        binding.imgClose.setOnClickListener {
            dismiss()
        }

        // Opens RequisitesQrPreviewActivity with the bill in the "bill" extra; further clicks
        // within 1200 ms are ignored by the debounce.
        binding.ivQR.setDebouncedClickListener({
            val intent = Intent(requireContext(), RequisitesQrPreviewActivity::class.java)
            intent.putExtra("bill", model)
            startActivity(intent)
        }, 1200L)

        binding.btnShare.setDebouncedClickListener({
            viewModel.onShare(model, imageBase64Service) { shareInfo, uri ->
                if (uri == null) {
                    listener?.onShare(shareInfo)
                } else {
                    listener?.onShareWithImage(shareInfo, uri)
                }
            }
        }, 1200)

        adapter = AboutAdapter().apply {
            setOnLongClickField { id, field ->
                fieldCopy(parseField(id, field))
            }
            submitList(info)
        }
        binding.rvInfo.adapter = adapter
    }

    override fun onStart() {
        super.onStart()
        (requireView().parent as? ViewGroup)?.apply {
            layoutParams.height = ViewGroup.LayoutParams.MATCH_PARENT
        }
    }
}
