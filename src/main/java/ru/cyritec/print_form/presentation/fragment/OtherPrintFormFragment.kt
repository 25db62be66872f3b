/*
 * Displays a received non-PDF file as text in a scrolling view, or an error message when its type
 * is not handled. showPdf is the entry point: it sets up sharing, then initTabs picks a branch
 * from the type that getType reports for a File or Uri, and the status is set to DONE. The text
 * and XML branches read the body through getInputStream and getBodyFile, and formatXml then
 * re-indents XML. initViewModel must assign viewModel before initData hands it the request extra.
 */
package ru.cyritec.print_form.presentation.fragment

import android.net.Uri
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView

import androidx.lifecycle.ViewModelProvider

import com.github.barteksc.pdfviewer.PDFView

import org.kodein.di.instance
import org.xml.sax.InputSource

import ru.cyritec.base.ui.Status
import ru.cyritec.base.util.FileUtil
import ru.cyritec.print_form.R
import ru.cyritec.print_form.databinding.FragmentPrintFormOtherBinding
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment
import ru.cyritec.print_form.presentation.viewmodel.FilePrintFormViewModel
import ru.cyritec.print_form.presentation.viewmodel.FilePrintFormViewModelFactory
import ru.cyritec.print_form.util.getFormat
import ru.cyritec.print_form.util.getMimeType

import java.io.BufferedReader
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.StringReader

import javax.xml.transform.OutputKeys
import javax.xml.transform.TransformerFactory
import javax.xml.transform.sax.SAXSource
import javax.xml.transform.stream.StreamResult

/**
 * Фрагмент для просотр запроса.
 */
open class OtherPrintFormFragment : BasePrintFormFragment<FilePrintFormViewModel>() {

	private val factory: FilePrintFormViewModelFactory by instance()
	private lateinit var binding: FragmentPrintFormOtherBinding

	/**
	 * Names the same layout that the view binding inflates in onCreateView.
	 */
	override val layoutId: Int = R.layout.fragment_print_form_other

	// Контейнер для pdf файла
	override fun getPvMainView(): PDFView? = null

	// Контейнер для текста
	override fun getTxtDataView(): TextView? = binding.txtData

	// Заполнение данных при открытии окна
	override fun initData() {
		// Uses get rather than getParcelable, so the extra reaches setBaseModel whatever its type;
		// a missing key passes null.
		activity?.intent?.extras?.apply {
			// получение из activity запроса
			viewModel.setBaseModel(
					get("argumnetRequest")
			)
		}
	}

	override fun initViewModel() {
		viewModel = ViewModelProvider(viewModelStore, factory).get(FilePrintFormViewModel::class.java)
	}

	override fun onCreateView(
			inflater: LayoutInflater,
			container: ViewGroup?,
			savedInstanceState: Bundle?
	): View =
			FragmentPrintFormOtherBinding.inflate(
					inflater,
					container,
					false
			).apply {
				binding = this
			}.root

	/**
	 * Отображение полученного файла.
	 */
	override fun showPdf(file: Any) {
		// The status becomes DONE only after the tabs are filled; an exception while reading, such
		// as FileNotFoundException from getInputStream, propagates before changeStatus runs.
		initShare()
		initTabs(file)
		changeStatus(Status.DONE)
	}

	/**
	 * Наполнение вкладок.
	 */
	open fun initTabs(file: Any) {
		// A null type, for an argument that is neither File nor Uri, and any type other than txt
		// or xml both end in the error message.
		getType(file)?.also {
			when (it) {
				TXT_TYPE -> txtFormats(file)
				XML_TYPE -> xmlFormats(file)
				else -> otherFormats(binding.scrMain, binding.txtData)
			}
		}
		?: otherFormats(binding.scrMain, binding.txtData)
	}

	private fun txtFormats(file: Any) {
		baseTextFormats(file)
	}

	private fun xmlFormats(file: Any) {
		baseTextFormats(file, true)
	}

	private fun baseTextFormats(file: Any, isXml: Boolean = false) {
		binding.scrMain.visibility = View.VISIBLE
		binding.txtData.gravity = Gravity.START
		val data = getBodyFile(file).let {
			if (isXml) formatXml(it)
			else it
		}
		binding.txtData.text = data
	}

	fun otherFormats(scrMainView: ScrollView, txtDataView: TextView) {
		scrMainView.visibility = View.VISIBLE
		txtDataView.gravity = Gravity.CENTER
		txtDataView.setText(R.string.print_form_error_open)
	}

	/**
	 * When froXls is true the type comes from getFormat on the path, otherwise from a MIME lookup;
	 * a Uri always uses FileUtil.getMimeType and ignores the flag.
	 */
	fun getType(file: Any, froXls: Boolean = false): String? =
			if (file is File) {
				val path = file.path
				if (froXls)
					path.getFormat()
				else
					path.getMimeType(requireActivity())
			} else if (file is Uri) {
				FileUtil.getMimeType(requireActivity(), file)
			} else
				null

	/**
	 * Decodes the stream as windows-1251 and rebuilds it line by line with the system separator,
	 * so every line, the last included, ends with it: a CR LF b becomes a, separator, b,
	 * separator. A null stream gives an empty string.
	 */
	private fun getBodyFile(file: Any): String =
			StringBuilder().also { sb ->
				getInputStream(file)?.let {
					BufferedReader(
							InputStreamReader(it, "windows-1251")
					).use {
						var line = it.readLine()
						while (line != null) {
							sb.append(line)
							sb.append(System.lineSeparator())
							line = it.readLine()
						}
					}
				}
			}.toString()

	/**
	 * Re-serialises the text through an identity transformer with two-space indentation and
	 * decodes the output bytes as UTF-8; any failure, such as malformed XML, returns the input
	 * unchanged.
	 */
	private fun formatXml(xml: String): String {
		return try {
			val transformerFactory = TransformerFactory.newInstance()
			val transformer = transformerFactory.newTransformer()
			transformer.setOutputProperty(OutputKeys.INDENT, "yes");
			// OutputKeys has no key for the indent width, so it is set through the
			// Apache-namespaced output property.
			transformer.setOutputProperty("{http://xml.apache.org/xslt}indent-amount", "2");
			val charset = Charsets.UTF_8
			val result = StreamResult(ByteArrayOutputStream())
			val source = SAXSource(
					InputSource(StringReader(xml))
			)
			transformer.transform(source, result)
			String((result.outputStream as ByteArrayOutputStream).toByteArray(), charset)
		} catch (e: Exception) {
			xml
		}
	}

	/**
	 * Both branches can throw FileNotFoundException, which nothing here catches; any other
	 * argument type gives null.
	 */
	@Throws(FileNotFoundException::class)
	fun getInputStream(file: Any): InputStream? =
			if (file is File) {
				FileInputStream(file.path)
			} else if (file is Uri) {
				requireActivity().contentResolver.openInputStream(file)
			} else
				null

	companion object {
		private const val TXT_TYPE = "txt"
		private const val XML_TYPE = "xml"
	}
}
