/*
 * A bottom sheet for creating, editing or removing one SMS setting: a phone number, seven action
 * checkboxes and a daily time window measured in minutes. initUi fills the widgets from modelInfo
 * first and attaches listeners second. Every input then goes through checkFields, which enables
 * Save only for a valid, changed form. The seek bar values become "HH:MM" strings kept in the tags
 * of tvStart and tvEnd, and getCorrectTime reads them back. The result leaves through
 * OnCloseCLickListener with a CLOSE, ADD, UPDATE or REMOVE code.
 */
package ru.cyritec.sms.presentation.fragment

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.bottomsheet.BottomSheetBehavior
import kotlin.math.max
import kotlin.math.min
import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.base.util.hideSoftKeyboard
import ru.cyritec.base.util.showKeyboard
import ru.cyritec.core.feature.app.extension.statusBarHeight
import ru.cyritec.input_master.data.items.MaskedInputItem
import ru.cyritec.input_master.data.items.MaskedNumberInputItem
import ru.cyritec.mobile.kit.ui.bottom.BaseSheetDialogFragment
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog
import ru.cyritec.mobile.kit.ui.rangebar.OnRangeChangedListener
import ru.cyritec.mobile.kit.ui.rangebar.RangeSeekBar
import ru.cyritec.mobile.kit.utils.cursorToEnd
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.sms.R
import ru.cyritec.sms.databinding.FragmentSmsMakeBinding
import ru.cyritec.sms.entities.SmsInfoItem

class SmsSheetFragment : BaseSheetDialogFragment() {

    companion object {

        private const val DEC = 10
        private const val MINUTES = 60

        /**
         * 1439 is 23 * 60 + 59, so the bar runs from 00:00 to 23:59 in one-minute steps.
         */
        private const val MAX_TIME = 1439f
        private const val STEP_TIME = 1f

        /**
         * The phone field is reset to DEFAULT_PHONE when it is emptied or cleared, while
         * DEFAULT_CODE is only the starting text for a new entry.
         */
        private const val DEFAULT_PHONE = "+7 ("
        private const val DEFAULT_CODE = "7"


        const val CLOSE = 1
        const val ADD = 2
        const val UPDATE = 3
        const val REMOVE = 4

        /**
         * LEN_TIME is the length of "HH:MM", and COR_PHONE is the digit count a valid phone must
         * have, leading code digit included.
         */
        const val LEN_TIME = 5
        const val COR_PHONE = 11

        const val TAG = "SmsSheetFragment"

        /**
         * A model whose phone is null opens the sheet as a new entry; a non-null phone opens it
         * for editing.
         */
        fun newInstance(
            model: SmsInfoItem, callback: OnCloseCLickListener
        ): SmsSheetFragment = SmsSheetFragment().apply {
            this.modelInfo = model
            this.callback = callback
        }
    }

    private var callback: OnCloseCLickListener? = null

    private val binding by viewBinding(FragmentSmsMakeBinding::bind)

    /**
     * This watcher is passed to initMaskInMaster together with the phone field in initData.
     */
    private val maskWatcher: DescriptorFormatWatcher = DescriptorFormatWatcher(
        UnderscoreDigitSlotsParser(),
        true,
        MaskDescriptor().apply { slots = PredefinedSlots.SINGLE_SLOT }
    )


    private var modelInfo: SmsInfoItem? = null

    /**
     * paddingSE pads both sides, while the bottom gets paddingBF when editing (remove button
     * shown) or paddingBS for a new entry.
     */
    private val paddingSE by lazy { resources.getDimensionPixelOffset(R.dimen.root_padding) }
    private val paddingBF by lazy { resources.getDimensionPixelOffset(R.dimen.sms_item_make_margin_full_size) }
    private val paddingBS by lazy { resources.getDimensionPixelOffset(R.dimen.sms_item_make_margin_short_size) }

    override val layoutId: Int = R.layout.fragment_sms_make

    override fun getTheme(): Int = R.style.BottomSheetDialogTheme

    /**
     * Stretches the sheet container to the screen height minus the status bar and expands it at
     * once.
     */
    override fun initAfter() {

        dialog?.findViewById<FrameLayout?>(ru.cyritec.uikit.R.id.design_bottom_sheet)?.apply {
            layoutParams?.apply {
                height = this@SmsSheetFragment.resources.displayMetrics.heightPixels - statusBarHeight
            }
            // Assigning the same params back makes the view apply the changed height.
            layoutParams = layoutParams
        }
        val behavior = behavior
        behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun initUi(view: View) {
        initData()
        initListener()
    }

    private fun initData() = with(binding) {

        val item: MaskedInputItem = MaskedNumberInputItem()
        item.initMaskInMaster(maskWatcher, edtPhone)
        showKeyboard(edtPhone)

        // Save stays disabled until a listener calls checkFields.
        btnSave.isEnabled = false

        rsbTime.setRange(0.0f, MAX_TIME, STEP_TIME)
        chbDebtPP.isChecked = modelInfo?.debtPP == true
        chbDebtCash.isChecked = modelInfo?.debtCash == true
        chbRemainBOD.isChecked = modelInfo?.remainBOD == true

        chbCreditPP.isChecked = modelInfo?.creditPP == true
        chbCreditCash.isChecked = modelInfo?.creditCash == true
        chbCreditIncass.isChecked = modelInfo?.creditIncass == true
        chbCreditPTS.isChecked = modelInfo?.creditPTS == true

        // The listeners are attached only afterwards in initListener, so filling the fields here
        // triggers neither afterTextChanged nor checkFields.
        edtPhone.setText(modelInfo?.phone ?: DEFAULT_CODE)

        modelInfo?.let { model ->

            rsbTime.setProgress(
                model.getFloatFrom(), model.getFloatTo()
            )
            updateTimes(
                model.getFloatFrom().toInt(), model.getFloatTo().toInt()
            )
        }
        // Only an existing entry, one with a phone, can be removed.
        btnRemove.setVisibility(if (modelInfo?.phone == null) View.GONE else View.VISIBLE)

        clMain.also {
            it.setPadding(
                paddingSE, 0,
                paddingSE, if (modelInfo?.phone != null) paddingBF else paddingBS,
            )
            it.requestLayout()
        }
    }

    private fun initListener() {

        binding.edtPhone.addTextChangedListener(object : TextWatcher {

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                //nothing
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                //nothing
            }

            override fun afterTextChanged(s: Editable?) {

                // An emptied field is refilled with DEFAULT_PHONE. That setText re-enters
                // afterTextChanged with non-empty text, so the refill stops after one round.
                if (s.toString().length == 0) {
                    binding.edtPhone.setText(DEFAULT_PHONE)
                    binding.edtPhone.cursorToEnd()
                }
                // The clear icon is hidden while the text holds four characters or fewer, which
                // covers the bare prefix.
                binding.ivClear.setVisibility(
                    if (s.toString() == DEFAULT_PHONE || s.toString().length <= 4) {
                        View.GONE
                    } else {
                        View.VISIBLE
                    }
                )
                checkFields()
            }
        })

        // A single shared listener makes every checkbox toggle re-check whether Save may be
        // enabled.
        val listener = CompoundButton.OnCheckedChangeListener { _, _ -> checkFields() }
        with(binding) {
            chbDebtPP.setOnCheckedChangeListener(listener)
            chbDebtCash.setOnCheckedChangeListener(listener)
            chbRemainBOD.setOnCheckedChangeListener(listener)

            chbCreditPP.setOnCheckedChangeListener(listener)
            chbCreditCash.setOnCheckedChangeListener(listener)
            chbCreditIncass.setOnCheckedChangeListener(listener)
            chbCreditPTS.setOnCheckedChangeListener(listener)
        }

        binding.btnSave.setDebouncedClickListener {
            sendSmsInfo(false)
        }

        // Removal asks for confirmation first; OK sends the entry with isRemove set.
        binding.btnRemove.setDebouncedClickListener {
            activity?.let {
                ErrorDialog.showErrorDialog(
                    context = it,
                    title = R.string.warning,
                    message = getString(R.string.sms_make_dialog_remove, modelInfo?.phone),
                    cancelBtn = android.R.string.cancel,
                    listenerOk = { _, _ -> sendSmsInfo(true) }
                )
            }
        }

        // Closing reports the original model untouched, with the CLOSE code.
        binding.imgClose.setDebouncedClickListener {
            callback?.onClose(modelInfo, CLOSE)
            dismiss()
        }

        binding.ivClear.setDebouncedClickListener {
            binding.edtPhone.setText(DEFAULT_PHONE)
            binding.edtPhone.cursorToEnd()
        }

        binding.rsbTime.setOnRangeChangedListener(
            object : OnRangeChangedListener {
                override fun onRangeChanged(
                    view: RangeSeekBar,
                    leftValue: Float,
                    rightValue: Float,
                    isFromUser: Boolean
                ) {
                    // Using min and max keeps the start no later than the end whichever thumb
                    // leads. For example, 90.0 and 30.0 give 30 and 90, shown as 00:30 and 01:30.
                    updateTimes(
                        min(leftValue, rightValue).toInt(),
                        max(leftValue, rightValue).toInt()
                    )
                    checkFields()
                }

                override fun onStartTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                    //nothing
                }

                override fun onStopTrackingTouch(view: RangeSeekBar, isLeft: Boolean) {
                    //nothing
                }
            }
        )
    }

    // Saving needs a valid phone, a change against the model and at least one selected action
    private fun checkFields() = with(binding) {

        // Without a correct phone, Save stays off no matter what the other fields hold.
        btnSave.isEnabled = when (isCorrectPhone()) {
            true -> !isUnchanged() && countAction() > 0
            false -> false
        }
    }

    /**
     * Only digits are counted, so the mask characters are ignored: "+7 (900) 000-00-00" holds 11
     * digits and passes.
     */
    private fun isCorrectPhone(): Boolean = binding.edtPhone.text?.toString()?.isNotEmpty() == true &&
            binding.edtPhone.text?.toString()?.filter { it.isDigit() }.orEmpty().length == COR_PHONE

    /**
     * Compares the field text, every flag and the tag-based times with the model. With no model,
     * the phone comparison against null fails, so the form always counts as changed.
     */
    private fun isUnchanged() = with(binding) {
        edtPhone.text?.toString() == modelInfo?.phone &&
                modelInfo?.debtPP == chbDebtPP.isChecked &&
                modelInfo?.debtCash == chbDebtCash.isChecked &&
                modelInfo?.remainBOD == chbRemainBOD.isChecked &&
                modelInfo?.creditPP == chbCreditPP.isChecked &&
                modelInfo?.creditCash == chbCreditCash.isChecked &&
                modelInfo?.creditIncass == chbCreditIncass.isChecked &&
                modelInfo?.creditPTS == chbCreditPTS.isChecked &&
                getCorrectTime(tvStart) == modelInfo?.periodFrom &&
                getCorrectTime(tvEnd) == modelInfo?.periodTo
    }

    private fun countAction() = with(binding) {
        listOf(
            chbDebtPP,
            chbDebtCash,
            chbRemainBOD,
            chbCreditPP,
            chbCreditCash,
            chbCreditIncass,
            chbCreditPTS
        ).count { it.isChecked }
    }

    /**
     * Builds a new SmsInfoItem that copies the ids and account from the model and takes everything
     * else from the form. On removal, the original phone is kept rather than the edited text. The
     * code is REMOVE, then UPDATE if the model already had a phone, else ADD. Without a model
     * nothing is sent, but the sheet is still dismissed.
     */
    private fun sendSmsInfo(isRemove: Boolean) {
        hideSoftKeyboard(binding.edtPhone)

        modelInfo?.let { model ->
            callback?.onClose(
                SmsInfoItem(
                    id = model.id,
                    idExtra = model.idExtra,
                    idNote = model.idNote,
                    account = model.account,
                    phone =
                        if (isRemove)
                            model.phone else
                            binding.edtPhone.text?.toString(),
                    periodTo = getCorrectTime(binding.tvEnd),
                    periodFrom = getCorrectTime(binding.tvStart),
                    debtPP = binding.chbDebtPP.isChecked,
                    debtCash = binding.chbDebtCash.isChecked,
                    remainBOD = binding.chbRemainBOD.isChecked,
                    creditPP = binding.chbCreditPP.isChecked,
                    creditCash = binding.chbCreditCash.isChecked,
                    creditIncass = binding.chbCreditIncass.isChecked,
                    creditPTS = binding.chbCreditPTS.isChecked,
                ),
                result =
                    if (isRemove) REMOVE else if (model.phone != null) UPDATE else ADD
            )
        }
        dismiss()
    }

    /**
     * Reads the bare time from the view tag, not from the label text. Any string whose length is
     * not five gets a leading "0", so "9:30" becomes "09:30".
     */
    private fun getCorrectTime(tv: TextView?): String = "${tv?.tag}".let {
        if (it.length != LEN_TIME) "0$it" else it
    }

    /**
     * The text holds the localized label, while the tag keeps the plain "HH:MM" used by
     * isUnchanged and sendSmsInfo.
     */
    private fun updateTimes(leftValueInt: Int, rightValueInt: Int) = with(binding) {
        getTime(leftValueInt).also {
            tvStart.text = getString(R.string.sms_list_item_from, it)
            tvStart.tag = it
        }
        getTime(rightValueInt).also {
            tvEnd.text = getString(R.string.sms_list_item_to, it)
            tvEnd.tag = it
        }
    }

    /**
     * Splits minutes into hours and remainder, zero-padding each to two digits: 605 gives h = 10,
     * m = 5, "10:05"; 1439 gives "23:59".
     */
    private fun getTime(time: Int): String {
        val h = time / MINUTES
        val m = time - h * MINUTES
        val hh = "${if (h < DEC) "0" else ""}$h"
        val mm = "${if (m >= DEC) "" else "0"}$m"
        return "$hh:$mm"
    }

    /**
     * As a fun interface it can be given as a lambda; the model may be null when CLOSE is sent for
     * a sheet opened without one.
     */
    fun interface OnCloseCLickListener {
        fun onClose(model: SmsInfoItem?, result: Int)
    }

    /**
     * Collapsing the sheet reports CLOSE with the unchanged model, just as the close button does.
     */
    override fun onCollapsed() {
        callback?.onClose(modelInfo, CLOSE)
        super.onCollapsed()
    }
}
