/*
 * Holds the settings a QR scanner screen reads: QR_CODE as the only accepted format, a minimum
 * length, a delay and a mutable scan-blocking flag; creating the view model logs the scanner
 * screen to analytics.
 */
package ru.cyritec.authority.presentation.viewmodel.qr

import ru.cyritec.analytics.domain.AnalyticsEvents
import ru.cyritec.analytics.util.AnalyticsUtil
import ru.cyritec.base.ui.viewmodel.base.BaseViewModel
import com.google.zxing.BarcodeFormat

class QrScannerViewModel : BaseViewModel<String>() {

    var isBlockScan: Boolean = false

    init {
        AnalyticsUtil.sendAction(AnalyticsEvents.Screens.NZ.scanner)
    }

    companion object {
        val SCANNER_FORMATS = listOf(BarcodeFormat.QR_CODE)
        val SCANNER_MIN_LENGTH_QR: Int = 10
        val SCANNER_DELAY: Long = 1000
    }
}
