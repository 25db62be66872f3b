/*
 * Installs a decoro format watcher on the common input view so that typing follows the item's
 * mask. The watcher is built once with a single-slot placeholder descriptor. When `bindView` runs,
 * `setupMask` swaps in a descriptor built from `item.maskSlots` and then attaches the watcher to
 * the `EditText`.
 */
package ru.cyritec.input_master_new.master.input_items.masked

import android.widget.EditText
import ru.tinkoff.decoro.MaskDescriptor
import ru.tinkoff.decoro.parser.UnderscoreDigitSlotsParser
import ru.tinkoff.decoro.slots.PredefinedSlots
import ru.tinkoff.decoro.watchers.DescriptorFormatWatcher
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonBinding
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItemFragment

open class MaskedInputItemFragment : CommonInputItemFragment<MaskedInputItem>() {

    private val maskWatcher = DescriptorFormatWatcher(
        parser = UnderscoreDigitSlotsParser(),
        autocomplete = true,
        descriptor = MaskDescriptor().apply {
            // This placeholder only exists until `setupMask` replaces it through `changeMask`.
            slots = PredefinedSlots.SINGLE_SLOT
        },
    )

    private fun setupMask(text: EditText) {
        val descriptor = MaskDescriptor().apply {
            this.slots = item.maskSlots
            this.isTerminated = true
            this.isHideHardcodedHead = true
        }

        // The item's mask is set before `installOn`, so the watcher is attached already carrying
        // that mask.
        maskWatcher.changeMask(descriptor)
        maskWatcher.installOn(text)
    }

    override fun bindView(binding: ViewInputItemCommonBinding) {
        super.bindView(binding)

        val input = binding.input
        setupMask(input)
    }
}
