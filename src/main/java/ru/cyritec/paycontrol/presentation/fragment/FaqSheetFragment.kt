/*
 * Shows a bottom sheet of questions and answers read from the bundled faq.json asset, limited to
 * the one section whose uuid equals the type number. setType stores the section both in a field
 * and in the arguments, and onCreate reads it back from the arguments, so the choice survives the
 * fragment being recreated. Once the view exists, initData reads and parses the asset and flattens
 * the chosen section into rows for FaqAdapter. The adapter's callback either opens a mail composer
 * for the address it passes or scrolls to the last row.
 */
package ru.cyritec.paycontrol.presentation.fragment

import android.content.ActivityNotFoundException
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.squareup.moshi.Types

import java.io.IOException

import timber.log.Timber
import ru.cyritec.base.util.SerializationUtil
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.FragmentFaqBinding
import ru.cyritec.paycontrol.entities.Faq
import ru.cyritec.paycontrol.entities.FaqItem
import ru.cyritec.paycontrol.presentation.fragment.adapters.FaqAdapter

class FaqSheetFragment : BottomSheetDialogFragment() {
    /**
     * Assigned in onCreateView, so it must not be touched before the view is created.
     */
    private lateinit var binding: FragmentFaqBinding
    /**
     * Section number matched against Faq.uuid in readAssets; stays MOB_KEY unless setType or the
     * arguments change it.
     */
    private var type = MOB_KEY

    companion object {
        const val TAG = "FaqSheetScreen"

        // проблемы с моб оплатой пополнением
        const val MOB_KEY = 1

        // проблемы с созданием списки функций платежей
        const val PAY_FUNC = 2

        // проблемы Подключения продукта
        const val PRODUCT = 3

        fun newInstance() = FaqSheetFragment()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BottomSheetDialogTheme)
        // A stored "type" argument wins; without arguments or without the key, the current field
        // value is kept. For example, after setType(PRODUCT) a recreated fragment starts with 1
        // here but reads 3 back.
        type = arguments?.getInt("type", type) ?: type
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        FragmentFaqBinding.inflate(inflater).also { binding = it }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initData()
        binding.imgClose.setOnClickListener { dismiss() }
    }

    private fun initData() {
        // If the asset cannot be read, no adapter is attached and the list stays empty.
        val jsonString = readData() ?: return

        val list = readAssets(jsonString, type)

        // A non-null callback value is used as an email address; null scrolls to the last row 300
        // ms later instead of at once.
        val adapter = FaqAdapter {
            if (it != null) {
                sendEmail(it)
            } else {
                binding.rvMain.postDelayed({
                    binding.rvMain.smoothScrollToPosition(list.size - 1)
                }, 300)
            }
        }
        binding.rvMain.adapter = adapter
        adapter.submitList(list)
        adapter.notifyDataSetChanged()
    }

    /**
     * Parses the whole asset as a JSON array of Faq and takes the first entry whose uuid matches;
     * null JSON or no match gives an empty list. For example, blocks A with two contents and B
     * with one give three rows, and only rows 0 and 2 carry the titles A and B.
     */
    private fun readAssets(data: String, type: Int): List<FaqItem> {
        val faq = SerializationUtil.kotlinMoshi
            .adapter<List<Faq>>(Types.newParameterizedType(List::class.java, Faq::class.java))
            .fromJson(data)
            .orEmpty()
            .find { it.uuid == type }
            ?: return mutableListOf()

        // only the first item of each block carries the block title
        return mutableListOf<FaqItem>().also { list ->
            faq.blocks.forEach { block ->
                list.addAll(
                    block.contents.map { content ->
                        FaqItem(
                            titleFaq = if (block.contents.indexOf(content) == 0) block.title else null,
                            uuid = content.uuid,
                            question = content.title,
                            answer = content.content,
                            link = content.link,
                        )
                    }
                )
            }
        }
    }

    /**
     * Sizes the buffer from available() and reads once; an IOException is logged and leaves the
     * result null.
     */
    private fun readData(): String? {
        var buf: ByteArray? = null
        try {
            val `is` = requireActivity().assets.open("faq.json")
            buf = ByteArray(`is`.available())
            `is`.read(buf)
            `is`.close()
        } catch (e: IOException) {
            Timber.e(e)
        }

        return buf?.let { String(it, Charsets.UTF_8) }
    }

    private fun sendEmail(email: String) {
        val intent = Intent(Intent.ACTION_SENDTO).apply {
            data = Uri.parse("mailto:" + email + "?subject=" + Uri.encode(getString(R.string.faq_email_title)))
        }
        // Without a mail app on the device the tap does nothing.
        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
        }
    }

    fun setType(type: Int) {
        this.type = type
        // Replaces the whole arguments bundle, so only "type" remains in it.
        arguments = Bundle().apply { putInt("type", type) }
    }
}
