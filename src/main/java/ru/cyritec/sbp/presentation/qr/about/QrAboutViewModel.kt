/*
 * Turns one Qr into a list of titled rows for an about screen and publishes them through state.
 * onLoad fills the list. onClickItem reacts to a tapped row: for link rows it copies the value to
 * the clipboard and emits a one-off message, then restores the previous state. Row titles and
 * fixed texts come from the Context's string resources, and the validity text comes from the
 * injected TimeTransformer.
 */
package ru.cyritec.sbp.presentation.qr.about

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import ru.cyritec.base.domain.util.TimeTransformer
import ru.cyritec.sbp.R
import ru.cyritec.sbp.domain.entity.AboutItem
import ru.cyritec.sbp.domain.entity.Qr
import ru.cyritec.sbp.domain.entity.QrType

internal class QrAboutViewModel(
    private val context: Context,
    private val expirationDaysTransformer: TimeTransformer
) : ViewModel() {

    /**
     * Starts as an empty list, so observers have a valid state before onLoad runs.
     */
    private val _state = MutableLiveData<QrAboutState>(
        QrAboutState.SetList(emptyList())
    )
    val state: LiveData<QrAboutState>
        get() = _state

    /**
     * A null qr leaves the current state unchanged. Otherwise the list is posted, which allows the
     * call off the main thread but delivers the value later.
     */
    fun onLoad(qr: Qr?) {
        if (qr == null) return
        _state.postValue(QrAboutState.SetList(getAbout(qr)))
    }

    fun onClickItem(item: AboutItem) {
        when (item.type) {
            // Only LINK rows react; every other type returns without touching state or the
            // clipboard.
            AboutItem.Type.LINK -> {
                val clipBoard =
                    context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
                val clip = ClipData.newPlainText("", item.value)
                // The clipboard entry has an empty label and the row's value as text. If no
                // clipboard service is returned, nothing is copied, but the message still shows.
                clipBoard?.setPrimaryClip(clip)

                val message = context.getString(R.string.sbp_qr_dialog_about_copy_message)
                val current = _state.value
                // Both assignments use setValue, so this must run on the main thread. Active
                // observers see ShowMessage first and then the saved state.
                _state.value = QrAboutState.ShowMessage(message)
                // The list is set back right away, so a recreated screen gets the rows and not
                // the message.
                _state.value = current
            }
            else -> return
        }
    }

    /**
     * Row order is fixed: tsp name, tsp id, external id, type, optional validity, amount, purpose,
     * pay link.
     */
    private fun getAbout(qr: Qr): List<AboutItem> = context.run {
        ArrayList<AboutItem>().apply {
            add(
                AboutItem(
                    context.getString(R.string.sbp_qr_dialog_about_tsp_title),
                    qr.tsp.name
                )
            )
            add(
                AboutItem(
                    context.getString(R.string.sbp_qr_dialog_about_tsp_id_title),
                    qr.tsp.id.toString()
                )
            )
            add(
                AboutItem(
                    context.getString(R.string.sbp_qr_dialog_about_qr_id_title),
                    qr.externalId
                )
            )
            add(
                AboutItem(
                    context.getString(R.string.sbp_qr_dialog_about_qr_type_title),
                    when (qr.type) {
                        QrType.STATIC -> getString(R.string.sbp_qr_dialog_type_constant)
                        QrType.DYNAMIC -> getString(R.string.sbp_qr_dialog_type_one_time)
                        else -> getString(R.string.sbp_qr_dialog_type_unknown)
                    }
                )
            )
            // The validity row is skipped when expiration is 0, so such a QR gets seven rows
            // instead of eight.
            qr.expiration.takeIf { it != 0L }
                ?.let { expiration ->
                    AboutItem(
                        context.getString(R.string.sbp_qr_dialog_about_qr_validity_title),
                        expirationDaysTransformer.millisToTimeString(expiration)
                    ).also(::add)
                }
            // The amount is stored as plain toString text tagged SUM; QrAboutAdapter formats it as
            // currency when binding.
            add(
                AboutItem(
                    context.getString(R.string.sbp_qr_dialog_about_sum_title),
                    qr.amount.toString(),
                    AboutItem.Type.SUM
                )
            )
            add(
                AboutItem(
                    context.getString(R.string.sbp_qr_dialog_about_purpose_title),
                    qr.purpose
                )
            )
            add(
                AboutItem(
                    context.getString(R.string.sbp_qr_dialog_about_pay_link_title),
                    qr.payLink,
                    AboutItem.Type.LINK
                )
            )
        }
    }
}
