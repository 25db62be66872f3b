/*
 * Shows the documents emitted by SelectDocumentViewModel as a vertical list. The binding is
 * inflated in onCreateView, the view model is fetched and observed in onViewCreated, and every
 * emission rebuilds the RecyclerView adapter, whose row clicks are routed to onItemClick.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_document

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.doc_creation.R
import ru.cyritec.doc_creation.databinding.FragmentSelectDocumentBinding
import ru.cyritec.doc_creation.presentation.fragments.main.DocumentCreationFragment
import ru.cyritec.doc_creation.presentation.fragments.select_document.adapter.SelectDocumentAdapterRW

internal class SelectDocumentFragment : BaseFragment() {

    override val layoutId = R.layout.fragment_select_document

    private lateinit var viewModel: SelectDocumentViewModel

    private var listener: DocumentCreationFragment.CreateListener? = null

    private lateinit var binding: FragmentSelectDocumentBinding

    private lateinit var adapter: SelectDocumentAdapterRW

    companion object {

        /**
         * The listener is stored directly on the instance rather than in the arguments Bundle.
         */
        fun newInstance(listener: DocumentCreationFragment.CreateListener?): SelectDocumentFragment {
            val fragment = SelectDocumentFragment()
            fragment.listener = listener
            return fragment
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = FragmentSelectDocumentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to this fragment, so the same instance is
        // returned while the fragment lives, including across recreation of its view.
        viewModel = ViewModelProvider(this).get(SelectDocumentViewModel::class.java)
        // Observing with viewLifecycleOwner stops delivery once the view is destroyed, so
        // initAdapter only runs while the binding's views exist.
        viewModel.models.observe(viewLifecycleOwner) { models ->
            initAdapter(models)
        }
    }

    private fun initAdapter(models: List<Any>) {
        with(binding) {
            // A new adapter and layout manager are created on every emission, replacing the
            // previous ones.
            adapter = SelectDocumentAdapterRW(models) { model -> onItemClick(model) }
            documentsRecyclerView.layoutManager = LinearLayoutManager(activity)
            documentsRecyclerView.adapter = adapter
            adapter.notifyDataSetChanged()
        }
    }

    private fun onItemClick(item: Any) {

    }
}
