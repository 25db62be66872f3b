package ru.cyritec.scanner.data.decoding

import com.google.zxing.LuminanceSource

/**
 * The second reader, tried when the first finds nothing. ML Kit's barcode scanner is not served
 * here, so it reads with ZXing too, on the inverted picture: light codes on a dark ground, which
 * the first reader misses.
 */
class MLAnalyzerCase : ZxingAnalyzerCase() {
    override fun source(luminance: LuminanceSource): LuminanceSource = luminance.invert()
}
