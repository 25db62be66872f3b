/*
 * Shows an image instead of a PDF. It extends OtherPrintFormFragment, points layoutId at the image
 * layout, and renders the received file in the subsampling image view when initTabs is called.
 */
package ru.cyritec.print_form.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.davemorrissey.labs.subscaleview.ImageSource
import com.github.barteksc.pdfviewer.PDFView
import java.io.File
import ru.cyritec.print_form.R
import ru.cyritec.print_form.databinding.FragmentPrintFormImageBinding

class ImagePrintFormFragment : OtherPrintFormFragment() {

    override val layoutId = R.layout.fragment_print_form_image

    private lateinit var binding: FragmentPrintFormImageBinding

    /**
     * This layout has neither a PDF view nor a text view, so both getters return null.
     */
    override fun getPvMainView(): PDFView? = null
    override fun getTxtDataView(): TextView? = null

    override fun initTabs(file: Any) {
        // A File is loaded by its path and a Uri directly. Any other type returns from initTabs
        // before setImage runs, leaving the view empty.
        binding.imgMain.setImage(
            when (file) {
                is File -> ImageSource.uri(file.path)
                is Uri -> ImageSource.uri(file)
                else -> return
            }
        )
    }


    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentPrintFormImageBinding.inflate(inflater, container, false)
        return binding.root
    }
}
