/*
 * Renders a mixed currency list whose entries are BaseItem wrappers: the wrapper's type picks the
 * row layout and its item is the payload bound into that row. getItemViewType turns the type into
 * its enum ordinal, and onCreateViewHolder maps the ordinal back to one of five holders.
 * onBindViewHolder casts the payload to the type that holder expects. Rate rows, headers, empty,
 * error and progress rows each bind differently, and only the empty row reports clicks back
 * through the constructor callback.
 */
package ru.cyritec.currencies.presentation.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import ru.cyritec.base.ui.adapter.BaseItem
import ru.cyritec.base.ui.adapter.BaseListAdapter
import ru.cyritec.base.ui.adapter.TypeItem
import ru.cyritec.base_interfaces.currency.CurrencyHeader
import ru.cyritec.base_interfaces.currency.CurrencyItem
import ru.cyritec.currencies.R
import ru.cyritec.currencies.databinding.ItemCurrencyEmptyBinding
import ru.cyritec.currencies.databinding.ItemCurrencyErrorBinding
import ru.cyritec.currencies.databinding.ItemCurrencyHeaderBinding
import ru.cyritec.currencies.databinding.ItemCurrencyProgressBinding
import ru.cyritec.currencies.databinding.ItemCurrencyRateBinding
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

class CurrencyAdapter(private val callback: (Int) -> Unit) : BaseListAdapter<Any, RecyclerView.ViewHolder>() {

    /**
     * Every list element must be a BaseItem, or this cast throws; e.g. type ITEM becomes view type
     * ITEM.ordinal.
     */
    override fun getItemViewType(position: Int): Int {
        return (getItem(position) as BaseItem).type.ordinal
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // A null payload skips binding entirely, so the holder keeps whatever it last displayed.
        val item = (getItem(position) as BaseItem).item
        if (item != null) {
            // Payload types must match the wrapper type: CurrencyItem for ITEM, CurrencyHeader for
            // HEADER, an Int resource for the rest, else the cast throws.
            when (holder) {
                is ItemViewHolder -> holder.bind(item as CurrencyItem)
                is HeaderViewHolder -> holder.bind(item as CurrencyHeader)
                is EmptyViewHolder -> holder.bind(item as Int)
                is CurrencyProgressViewHolder -> holder.bind(item as Int)
                is ErrorViewHolder -> holder.bind(item as Int)

            }
        }
    }

    /**
     * Any ordinal not matched below, including PROGRESS or any other type, falls through to the
     * progress row.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return if (viewType == TypeItem.EMPTY.ordinal) {
            EmptyViewHolder(
                ItemCurrencyEmptyBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                ),
                callback
            )
        } else if (viewType == TypeItem.ERROR.ordinal) {
            ErrorViewHolder(
                ItemCurrencyErrorBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == TypeItem.ITEM.ordinal) {
            ItemViewHolder(
                ItemCurrencyRateBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else if (viewType == TypeItem.HEADER.ordinal) {
            HeaderViewHolder(
                ItemCurrencyHeaderBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
            )
        } else {
                CurrencyProgressViewHolder(
                    ItemCurrencyProgressBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
        }
    }

    /**
     * Header fields are resource ids where 0 means absent.
     */
    class HeaderViewHolder(
        private val binding: ItemCurrencyHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: CurrencyHeader) {
            binding.tvTitle.isVisible = model.title != 0
            if (model.title != 0) {
                binding.tvTitle.setText(model.title)
            }
            binding.tvTitleName.setText(model.name)
            binding.tvTitleSale.setText(model.sale)
            // isInvisible keeps the buy title's space in the layout when buy is 0, unlike the
            // title above, which is removed entirely.
            binding.tvTitleBuy.isInvisible = model.buy == 0
            if (model.buy != 0) {
                binding.tvTitleBuy.setText(model.buy)
            }
        }
    }

    /**
     * Shows one rate with buy and sale columns whose colour and trailing icon depend on whether an
     * image resource is set.
     */
    class ItemViewHolder(
        private val binding: ItemCurrencyRateBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Colours resolve lazily once per holder and are reused across rebinds of recycled views.
         */
        private val gray: Int by lazy {
            ContextCompat.getColor(binding.root.context, R.color.dark80)
        }
        private val green: Int by lazy {
            ContextCompat.getColor(binding.root.context, R.color.green_operation)
        }
        private val red: Int by lazy {
            ContextCompat.getColor(binding.root.context, R.color.red_operation)
        }

        fun bind(model: CurrencyItem) {
            binding.tvName.setText(model.name)
            binding.tvCode.setText(model.code)

            binding.txtBuy.setText(model.buy)
            // A nonzero imgBuy paints the buy text red and shows that icon at the end; 0 gives
            // gray text and, per setCompoundDrawablesRelativeWithIntrinsicBounds, no drawable.
            binding.txtBuy.setTextColor(if (model.imgBuy != 0) red else gray)
            binding.txtBuy.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, model.imgBuy, 0)
            // A null or empty buy string hides the column completely (gone, not just invisible).
            binding.txtBuy.isVisible = !model.buy.isNullOrEmpty()

            binding.txtSale.setText(model.sale)
            // Sale mirrors buy but uses green when imgSale is nonzero.
            binding.txtSale.setTextColor(if (model.imgSale != 0) green else gray)
            binding.txtSale.setCompoundDrawablesRelativeWithIntrinsicBounds(0, 0, model.imgSale, 0)
            binding.txtSale.isVisible = !model.sale.isNullOrEmpty()
            
            binding.clItem.setBackgroundResource(model.bgImg)
        }
    }

    /**
     * The click listener is attached once in init rather than per bind, so it survives recycling
     * without being reset.
     */
    class EmptyViewHolder(
        private val binding: ItemCurrencyEmptyBinding,
        private val callback: (Int) -> Unit,
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            binding.btnApply.setDebouncedClickListener {
                // The callback receives the clicked view's id, here btnApply's, and repeated taps
                // are debounced.
                callback(it.id)
            }
        }

        fun bind(text: Int) {
            binding.tvEmpty.setText(text)
        }
    }

    class ErrorViewHolder(
        private val binding: ItemCurrencyErrorBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        fun bind(text: Int) {
            binding.tvEmpty.setText(text)
        }
    }


    class CurrencyProgressViewHolder(
        private val binding: ItemCurrencyProgressBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        /**
         * Each bind applies the background value and restarts the animation, including on recycled
         * holders.
         */
        fun bind(bg: Int) {
            with(binding.progressView) {
                setBg(bg)
                startStopAnim(true)
            }
        }
    }
}
