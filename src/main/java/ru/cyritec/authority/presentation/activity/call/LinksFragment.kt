/*
 * Shows a page of four text links, and tapping one hands its link and visible text to
 * openExternalLink from the base class. A Kodein container built from the app graph plus the auth
 * page module resolves LinksViewModel, which initViewModel sets as the base view model. The
 * binding assigned in onCreateView is the one initListeners uses.
 */
package ru.cyritec.authority.presentation.activity.call

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import org.kodein.di.DI
import org.kodein.di.instance

import ru.cyritec.authority.R
import ru.cyritec.authority.databinding.FragmentLinksBinding
import ru.cyritec.authority.di.authPageModule
import ru.cyritec.authority.presentation.viewmodel.call.LinksViewModel
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.base.BaseVmFragment
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class LinksFragment : BaseVmFragment<LinksViewModel>() {

    override val layoutId = R.layout.fragment_links
    override val di = DI {
        extend(KodeinDI.appDi)
        import(authPageModule)
    }
    private val linksViewModel: LinksViewModel by instance()
    /**
     * lateinit, so initListeners must run only after onCreateView has inflated the view and
     * assigned this.
     */
    private lateinit var binding: FragmentLinksBinding

    companion object {
        fun newInstance() = LinksFragment()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentLinksBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun initData() = Unit

    override fun initListeners() {
        super.initListeners()

        // The view's tag holds the link, its text the title
        val linkListener = { textView: View ->
            openExternalLink(textView.tag.toString(), (textView as TextView).text.toString())
        }

        // The same debounced handler goes on every link view, so a new link only needs a tag and a
        // text.
        binding.apply {
            txtSiteBank.apply {
                setDebouncedClickListener(linkListener, 1200L)
            }

            txtSiteIBank.apply {
                setDebouncedClickListener(linkListener, 1200L)
            }

            txtPrivacyTitle.apply {
                setDebouncedClickListener(linkListener, 1200L)
            }

            txtPrivacyContent.apply {
                setDebouncedClickListener(linkListener, 1200L)
            }
        }
    }

    override fun initViewModel() {
        viewModel = linksViewModel
    }
}
