/*
 * Hosts an AttachmentInputItem in a fragment through the shared BaseInputFragment flow. On each
 * bind it clears the container and inserts a fresh view from getViewInDocument, with no callback,
 * no other items and an empty validation error. Its DI container extends the app-wide one.
 */
package ru.cyritec.input_master_new.master.input_items.attachment

import android.view.LayoutInflater
import android.view.ViewGroup
import org.kodein.di.DI
import ru.cyritec.base.KodeinDI
import ru.cyritec.input_master_new.R
import ru.cyritec.input_master_new.databinding.ViewInputItemContainerBinding
import ru.cyritec.input_master_new.master.input_items.base.BaseInputFragment

class AttachmentInputItemFragment(
    override val bindingInflater: (
        LayoutInflater, ViewGroup?, Boolean
    ) -> ViewInputItemContainerBinding = ViewInputItemContainerBinding::inflate
) : BaseInputFragment<AttachmentInputItem, ViewInputItemContainerBinding>() {
    override val layoutId: Int = R.layout.view_input_item_container
    override val di: DI = DI {
        extend(KodeinDI.appDi)
    }

    override fun bindView(binding: ViewInputItemContainerBinding) {
        // Clearing first stops repeated binds from stacking copies of the attachment view.
        binding.llcontent.removeAllViews()
        binding.llcontent.addView(
            item.getViewInDocument(
                binding.root.context,
                binding.root,
                null,
                emptyList(),
                ""
            )
        )
    }
}
