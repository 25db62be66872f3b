/*
 * Shows cards in a RecyclerView through ListAdapter diffing and filters them with a lazily built
 * CardFilter. Each submitted list updates the filter's source, unless it is the filter's own
 * result, and its size goes to the listener. Only one status hint can be open at a time, because
 * the adapter holds a single selected card id. A row's status icon sets that id, and a delayed
 * callback clears it. Each change rebinds all rows so they can check the id again. Taps on a row
 * or its menu go to listener.onItem.
 */
package ru.cyritec.cards.presentation.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Filter
import android.widget.Filterable
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import ru.cyritec.base_interfaces.card.Card
import ru.cyritec.cards.databinding.ItemCardBinding
import ru.cyritec.data_card.cards.util.toMaskedCard
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

/**
 * Реализиует список карт
 * @property symbol Валюта баланса карты
 * @property listener Набор обратных вызовов для реализации кастомной логики отображения
 * карты
 */
class CardsAdapter(
    private val symbol: String,
    private val listener: CardListener
) : ListAdapter<Card, CardsAdapter.CardViewHolder>(DiffUserCallback), Filterable {
    /**
     * Built on first access with a copy of the list as it is at that moment; each list submitted
     * from outside later replaces the cards it searches.
     */
    private val filterTempl by lazy { CardFilter(currentList.toList(), this) }
    /**
     * Id of the card whose status hint is open, or CARD_EMPTY when none is open; setting a new id
     * replaces the previous one.
     */
    private var idCard: Long = CARD_EMPTY

    //region Filter implementation
    override fun getFilter(): Filter = filterTempl

    /**
     * Filter.filter does its filtering off the main thread and publishes the results back on it,
     * so the list changes after this call returns.
     */
    fun setFilter(text: String?) {
        filter.filter(text)
    }
    //endregion Filter implementation

    override fun submitList(list: List<Card>?) {
        super.submitList(list)
        // The identity check keeps a list that the filter published from replacing the filter's
        // source data. Without it, each search would run on the previous result and could only
        // narrow the cards.
        if (list !== filterTempl.published) filterTempl.data = list.orEmpty().toList()
        // Ставим 0 для пустого списка
        listener.onUpdate(list?.size ?: 0)
    }

    /**
     * Each row gets the shared selected id and decides for itself whether its hint is shown.
     */
    override fun onBindViewHolder(holder: CardViewHolder, position: Int) =
        holder.bind(getItem(position), idCard)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CardViewHolder {
        val binding = ItemCardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        // Hint toggles are sent back to the adapter, so the selection outlives view recycling.
        return CardViewHolder(binding, symbol, listener) { id, isVisible ->
            changeMode(id, isVisible)
        }
    }

    /**
     * Изменяет режим отображения причины блокировки карты
     * @param idCard Идентификатор карты
     * @param isVisible Показать или скрыть причину
     */
    @SuppressLint("NotifyDataSetChanged")
    private fun changeMode(idCard: Long, isVisible: Boolean) {
        // A hide request clears the selection only if that card is still selected. For example,
        // tap card 7 and then card 9 within 5 s; when card 7's delayed hide fires, idCard is 9, so
        // card 9's hint stays open.
        if (isVisible) {
            this.idCard = idCard
        } else if (this.idCard == idCard && !isVisible) {
            this.idCard = CARD_EMPTY
        }
        // Rebinding every row closes the hint on the card that was selected before.
        notifyDataSetChanged()
    }

    class CardViewHolder(
        private val binding: ItemCardBinding,
        private val symbol: String,
        private val listener: CardListener,
        private val callback: (idCard: Long, isVisible: Boolean) -> Unit
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // The menu icon is hidden once here, and bind never shows it again.
            binding.imgMenu.visibility = View.GONE
        }

        fun bind(model: Card, id: Long) {
            with(binding) {
                txtUser.text = model.ownerCorrect
                txtNumber.text = model.cardNumber?.toMaskedCard()
                txtDate.text = model.dateFormat

                imgLogo.setImageResource(model.getTypeCard())
                clMain.setBackgroundResource(model.getTypeBgCard())
                imgStatus.setImageResource(model.getStatusImg())

                txtBalance.text = model.getSumFormat(symbol)
                txtHintStatus.setText(model.getStatusName())
                // A card with status 0 never shows its hint, even after its icon is tapped.
                txtHintStatus.isVisible = (id == model.cardId && model.status != 0)

                // Tapping selects this card, then posts a hide on the icon view after TIME_HIDE
                // (5000 ms), using the id captured at bind time.
                imgStatus.setDebouncedClickListener {
                    callback(model.cardId, true)
                    it.postDelayed({
                        callback(model.cardId, false)
                    }, TIME_HIDE)
                }

                clMain.setDebouncedClickListener {
                    // adapterPosition is read when the click happens, not when the row is bound.
                    listener.onItem(model, adapterPosition)
                }
                imgMenu.setDebouncedClickListener {
                    listener.onItem(model, adapterPosition)
                }
            }
        }
    }

    /**
     * The companion object is both the diff callback passed to ListAdapter and the holder of the
     * constants.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<Card>() {
        private const val CARD_EMPTY = -1L
        private const val TIME_HIDE = 5000L

        override fun areContentsTheSame(oldItem: Card, newItem: Card): Boolean {
            return oldItem.cardId == newItem.cardId
        }

        override fun areItemsTheSame(oldItem: Card, newItem: Card): Boolean {
            return oldItem == newItem
        }
    }
}
