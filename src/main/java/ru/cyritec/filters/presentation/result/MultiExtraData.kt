/*
 * Bundles the title, type, three string lists and optional items that MultiResultContract packs
 * into the multi-select screen's launch intent.
 */
package ru.cyritec.filters.presentation.result

import androidx.annotation.Keep
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl

@Keep
data class MultiExtraData(val title: String, val type: String, val data: List<String> = emptyList(), val dataExtra: List<String> = emptyList(), val dataSubExtra: List<String> = emptyList(), val items: List<BaseItemFiltersImpl>? = null)
