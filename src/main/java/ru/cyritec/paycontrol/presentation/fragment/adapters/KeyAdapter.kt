/*
 * Shows a list of key entries (regular, issuing, awaiting confirmation, cancelled) in one row
 * layout and reports taps to the caller as a model plus an Action. onBindViewHolder checks the
 * item's subtype, sets debounced click handlers on the row and its button, then calls the matching
 * bind method on the holder. Holders are reused across subtypes, so each bind method sets every
 * view it touches. The KeyMode and isWhite values given to the constructor are passed to every
 * holder. KeyMode decides whether content and button are shown and which Action a row tap sends,
 * and isWhite picks the light or transparent styling.
 */
package ru.cyritec.paycontrol.presentation.fragment.adapters

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import java.util.Date
import java.util.concurrent.TimeUnit
import ru.cyritec.base.util.DateUtil
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.paycontrol.R
import ru.cyritec.paycontrol.databinding.ItemMobileKeyBinding
import ru.cyritec.paycontrol_extensions.data.model.KeyModel

class KeyAdapter(
    private val logInMode: KeyMode,
    private val isWhite: Boolean = true,
    private val listener: (model: KeyModel, action: Action) -> Unit
) : ListAdapter<KeyModel, KeyAdapter.KeyViewHolder>(DiffUserCallback) {
    /**
     * Items count as the same only when they are equal as whole objects. Contents are compared
     * field by field only when both items are KeyItems, and any other pair is reported as changed.
     */
    companion object DiffUserCallback : DiffUtil.ItemCallback<KeyModel>() {
        override fun areItemsTheSame(oldItem: KeyModel, newItem: KeyModel): Boolean {
            return oldItem == newItem
        }

        override fun areContentsTheSame(oldItem: KeyModel, newItem: KeyModel): Boolean {
            return if (oldItem is KeyModel.KeyItem && newItem is KeyModel.KeyItem) {
                oldItem.userId == newItem.userId &&
                        oldItem.name == newItem.name &&
                        oldItem.transactionsCount == newItem.transactionsCount
            } else
                false
        }
    }

    /**
     * Colors and the layout's default text are read once when the holder is created. The bind
     * methods then reuse them instead of looking up resources on every bind.
     */
    class KeyViewHolder(
        val binding: ItemMobileKeyBinding,
        private val logInMode: KeyMode,
        private val isWhite: Boolean
    ) : RecyclerView.ViewHolder(binding.root) {
        private val redColor = itemView.context.getColor(R.color.mainRed)
        private val redDateColor = itemView.context.getColor(R.color.errorOrange)
        private val orangeDateColor = itemView.context.getColor(R.color.orange_status)
        private val grayColor = itemView.context.getColor(R.color.dark60)
        /**
         * The original text colors and button label are kept so that binds for other subtypes can
         * restore what bindKey or bindCancelledKey overwrote.
         */
        private val defaultContentColors = binding.txtContent.textColors
        private val defaultShowText = binding.btnShow.text

        /**
         * Styling depends only on isWhite, which never changes for a holder, so it is applied once
         * here rather than in each bind.
         */
        init {
            binding.clMain.setBackgroundColor(
                binding.root.context.getColor(
                    if (isWhite) R.color.white
                    else android.R.color.transparent
                )
            )
            binding.divider.setBackgroundColor(
                binding.root.context.getColor(
                    if (isWhite) R.color.divider_profile
                    else R.color.white
                )
            )
            binding.divider.alpha =  if(isWhite) 1.0f else 0.1f
            binding.txtTitle.setTextColor(
                binding.root.context.getColor(
                    if (isWhite) R.color.text_root
                    else R.color.white)
            )
            binding.btnShow.setTextColor(
                binding.root.context.getColor(
                    if (isWhite) R.color.subTitleColor
                    else R.color.divider_gray)
            )
            binding.txtContent.isVisible = logInMode == KeyMode.KEY_FULL
        }

        /**
         * Sets the date text and color from the time left before expiry. TimeUnit.convert cuts
         * toward zero: 36 hours left gives 1 day, 12 hours left gives 0 ("today"), and 31.5 days
         * gives 31.
         */
        private fun getTextNotificationDate(view: TextView, date: Date, showDistant: Boolean) {
            // The view is shown first because only the last branch hides it, and a reused holder
            // may have been hidden by an earlier bind.
            view.isVisible = true
            val difference =
                TimeUnit.DAYS.convert(date.time - System.currentTimeMillis(), TimeUnit.MILLISECONDS)

            when {
                ((date.time - System.currentTimeMillis()) < 0) -> {
                    view.text = view.context.getString(
                        R.string.subs_item_date_expired,
                        DateUtil.timeToddMMyyyy(
                            date.time
                        )
                    )
                    view.setTextColor(redDateColor)
                }

                difference == 0L -> {
                    view.text = view.context.getString(R.string.subs_item_date_expires_today)
                    view.setTextColor(orangeDateColor)
                }

                // From 1 to 30 whole days left, a plural count is shown in orange.
                difference <= 30 -> {
                    view.text = view.context.resources.getQuantityString(
                        R.plurals.subs_item_date_expires,
                        difference.toInt(),
                        difference
                    )
                    view.setTextColor(orangeDateColor)
                }

                // Expiry more than 30 days away is shown in gray only when showDistant is set;
                // otherwise the date view is hidden.
                showDistant -> {
                    view.text = view.context.getString(
                        R.string.subs_item_date_to,
                        DateUtil.timeToddMMyyyy(
                            date.time
                        )
                    )
                    view.setTextColor(grayColor)
                }

                else -> view.isVisible = false
            }
        }

        fun bindKey(model: KeyModel.KeyItem) {
            binding.run {
                txtTitle.text = model.name
                // A count of zero or less shows the zero-count string instead of the plural.
                txtContent.text = if (model.transactionsCount > 0) {
                    itemView.context.resources.getQuantityString(
                        R.plurals.subs_count_total,
                        model.transactionsCount,
                        model.transactionsCount
                    )
                } else {
                    itemView.context.getString(
                        R.string.subs_item_count_zero
                    )
                }

                txtContent.setTextColor(
                    if (model.transactionsCount > 0) {
                        redColor
                    } else {
                        grayColor
                    }
                )
                // Hides the transactions text once the key has expired, even in KEY_FULL mode,
                // which overrides the visibility set in init.
                txtContent.isVisible = logInMode == KeyMode.KEY_FULL && model.expirationDate.time.minus(System.currentTimeMillis()) >= 0
                btnShow.isVisible =
                    model.transactionsCount > 0 && logInMode == KeyMode.KEY_FULL
                // The arrow is shown exactly when the button is hidden, so the row always shows
                // one of the two.
                ivArrow.isVisible = btnShow?.isVisible == false
                // Restores the default label, because bindIssuingKey and bindConfirmKey replace
                // the button text.
                btnShow.text = defaultShowText
                // isWhite is passed as showDistant, so dates more than 30 days away appear only
                // with the white styling.
                getTextNotificationDate(txtNotificationDate, model.expirationDate, isWhite)
            }
        }

        fun bindIssuingKey(model: KeyModel.IssuingKeyItem) {
            binding.run {
                txtTitle.text = model.keyName
                // Status text is shown only when a status name exists, and the date view is always
                // hidden for this subtype.
                txtContent.isVisible = model.demandStatus?.statusName != null
                txtContent.text = model.demandStatus?.statusName
                btnShow.isVisible = model.availableForActivation
                btnShow.setText(R.string.issue_key)
                // Resets the color, because a previous bindKey or bindCancelledKey on this holder
                // may have left it red, gray or orange.
                txtContent.setTextColor(defaultContentColors)
                ivArrow.isVisible = false
                txtNotificationDate?.isVisible = false
            }
        }

        @SuppressLint("ResourceType")
        fun bindConfirmKey(model: KeyModel.ConfirmKeyItem) {
            binding.run {
                txtTitle.text = model.keyName
                txtContent.isVisible = model.demandStatus?.statusName != null
                txtContent.text = model.demandStatus?.statusName
                btnShow.isVisible = model.availableForAccept
                btnShow.setText(R.string.confirm_key)
                txtContent.setTextColor(defaultContentColors)
                ivArrow.isVisible = false
                txtNotificationDate.isVisible = false
            }
        }

        /**
         * Cancelled keys always show the fixed cancelled label in orange, never show the button,
         * and always show the arrow.
         */
        fun bindCancelledKey(model: KeyModel.CancelledKeyItem) {
            binding.run {
                txtTitle.text = model.keyName
                txtContent.isVisible = true
                txtContent.setText(R.string.cancelled)
                txtContent.setTextColor(binding.root.context.getColor(R.color.errorOrange))
                btnShow.isVisible = false
                ivArrow.isVisible = true
                txtNotificationDate.isVisible = false
            }
        }
    }

    /**
     * AUTH turns a tap on a KeyItem row into KEY_SELECT. KEY_FULL is the only mode that shows the
     * transactions text and button.
     */
    enum class KeyMode {
        AUTH,
        KEY_FULL,
        KEY_SHORT
    }

    enum class Action {
        KEY_CLICK,
        KEY_SELECT,
        SHOW_TRANSACTIONS,
        ISSUE_KEY,
        CONFIRM_KEY,
        CANCELLED_KEY,
        ISSUING_CLICK
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): KeyViewHolder {
        return KeyViewHolder(
            ItemMobileKeyBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            logInMode, isWhite
        )
    }

    /**
     * Click handlers are set again on every bind because the lambdas capture the item at this
     * position. Issuing and confirm rows send KEY_SELECT on a row tap and KEY_CLICK on a button
     * tap, and cancelled rows send CANCELLED_KEY.
     */
    override fun onBindViewHolder(holder: KeyViewHolder, position: Int) {
        val item = getItem(position)
        if (item is KeyModel.KeyItem) {
            // Unlike the other handlers here, this one passes no explicit debounce interval.
            holder.itemView.setDebouncedClickListener {
                listener(
                    item, if (logInMode == KeyMode.AUTH) {
                        Action.KEY_SELECT
                    } else {
                        Action.KEY_CLICK
                    }
                )
            }

            holder.binding.btnShow.setDebouncedClickListener({
                listener(item, Action.SHOW_TRANSACTIONS)
            }, 1200L)
            holder.bindKey(item)

        } else if (item is KeyModel.IssuingKeyItem) {
            holder.itemView.setDebouncedClickListener({
                listener(item, Action.KEY_SELECT)
            }, 1200L)

            holder.binding.btnShow.setDebouncedClickListener({
                listener(item, Action.KEY_CLICK)
            }, 1200L)
            holder.bindIssuingKey(item)
        } else if (item is KeyModel.ConfirmKeyItem) {
            holder.binding.btnShow.setDebouncedClickListener({
                listener(item, Action.KEY_CLICK)
            }, 1200L)

            holder.itemView.setDebouncedClickListener({
               listener(item, Action.KEY_SELECT)
            }, 1200L)
            holder.bindConfirmKey(item)
        } else if (item is KeyModel.CancelledKeyItem) {
            holder.itemView.setDebouncedClickListener({
                listener(item, Action.CANCELLED_KEY)
            }, 1200L)
            holder.bindCancelledKey(item)
        }
    }
}
