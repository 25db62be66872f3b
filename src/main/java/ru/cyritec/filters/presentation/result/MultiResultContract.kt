/*
 * Opens the multi-select filter screen with a MultiExtraData payload and turns its reply into the
 * launch type, the returned items and a root item count. createIntent stores the type on this
 * contract instance and parseResult echoes it back. parseResult therefore depends on createIntent
 * having run first, and overlapping launches would report the type of the last one.
 */
package ru.cyritec.filters.presentation.result

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.core.os.bundleOf
import ru.cyritec.filters.data.ItemFilterBase
import ru.cyritec.filters.presentation.activity.FiltersMultiActivity

class MultiResultContract : ActivityResultContract<MultiExtraData, Triple<String, ArrayList<ItemFilterBase>, Int>>() {

    companion object {
        const val EXTRA_DATA = "data"
        const val ROOT_ITEMS_SIZE = "root_items_size"
    }

    /**
     * Empty until createIntent runs, and overwritten on every launch.
     */
    private var type = ""

    override fun createIntent(context: Context, input: MultiExtraData): Intent {
        type = input.type
        return Intent(context, FiltersMultiActivity::class.java).apply {
            // dataExtra and dataSubExtra travel under the keys dataParent and dataOlder, not under
            // their property names.
            putExtras(
                bundleOf(
                    "title" to input.title,
                    "type" to input.type,
                    "data" to input.data,
                    "dataParent" to input.dataExtra,
                    "dataOlder" to input.dataSubExtra,
                    "items" to input.items
                ),
            )
        }
    }

    /**
     * Falls back to an empty list when the data extra is missing or not an ArrayList, and to -1
     * when there is no intent or no root_items_size entry.
     */
    override fun parseResult(resultCode: Int, intent: Intent?): Triple<String, ArrayList<ItemFilterBase>, Int> {
        return Triple(
            type,
            intent?.extras?.get(EXTRA_DATA).let { it as? ArrayList<ItemFilterBase> }
                ?: arrayListOf(),
            intent?.extras?.getInt(ROOT_ITEMS_SIZE, -1) ?: -1
        )
    }

}
