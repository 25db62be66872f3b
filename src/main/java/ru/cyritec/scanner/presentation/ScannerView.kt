package ru.cyritec.scanner.presentation

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import androidx.camera.core.ImageAnalysis
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import com.google.zxing.BarcodeFormat
import ru.cyritec.scanner.databinding.ViewCameraScanerBinding
import ru.cyritec.scanner.domain.interactor.ScannerAnalysis
import java.util.concurrent.Executors

/**
 * The camera preview with the scan frame. Each frame goes through [ScannerAnalysis]; a decoded
 * text goes to the scan listener, off the main thread.
 */
class ScannerView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCameraScanerBinding.inflate(LayoutInflater.from(context), this, true)
    private val analysis = ScannerAnalysis(context)
    private var formats: List<BarcodeFormat> = listOf(BarcodeFormat.QR_CODE)
    private var onScanCode: ((String) -> Unit)? = null

    /** The camera's analysis use case; frames reach the scanner through it. */
    val imageAnalysis: ImageAnalysis = ImageAnalysis.Builder().build()

    fun setSupportBarCodeFormats(formats: List<BarcodeFormat>) {
        this.formats = formats
    }

    fun setOnScanCodeListener(listener: (String) -> Unit) {
        onScanCode = listener
    }

    /**
     * Starts the analysis for as long as [owner] lives.
     */
    fun init(owner: LifecycleOwner) {
        analysis.setImagesFormats(formats)
            .onProcessedImageListener { code -> onScanCode?.invoke(code) }
            .build()
        val executor = Executors.newSingleThreadExecutor()
        imageAnalysis.setAnalyzer(executor, analysis)
        owner.lifecycle.addObserver(LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_DESTROY) {
                imageAnalysis.clearAnalyzer()
                executor.shutdown()
            }
        })
    }
}
