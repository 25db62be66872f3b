/*
 * Shows one contact row (name, number and icon) configured from XML attributes. Clicks anywhere on
 * the row go to a single listener, which receives the view itself. A row marked as last gets extra
 * bottom padding.
 */
package ru.cyritec.mobile.kit.ui.communication

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import ru.cyritec.mobile.kit.utils.DisplayUtils
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ViewCallItemBinding

class CallItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding = ViewCallItemBinding.inflate(LayoutInflater.from(context), this, true)
    private var clickListener: ((CallItemView) -> Unit)? = null
    private var isLast: Boolean = false

    init {
        // inflate(..., true) already attaches the layout, so clearing and re-adding it leaves
        // binding.root as the only child.
        removeAllViews()
        addView(binding.root)

        val a = context.obtainStyledAttributes(attrs, R.styleable.CallItemView)

        this.isLast = a.getBoolean(R.styleable.CallItemView_isLast, false)
        binding.txtContact.text = a.getString(R.styleable.CallItemView_contact)
        binding.txtContactNumber.text = a.getString(R.styleable.CallItemView_contactNumber)

        binding.imgContact.setImageResource(
            a.getResourceId(R.styleable.CallItemView_icon, R.drawable.bg_contact)
        )

        // Only the bottom padding changes: 15dp is converted to pixels, and the other sides keep
        // their layout values.
        if (isLast) {
            val rootView = binding.rootView
            rootView.setPadding(
                rootView.paddingLeft,
                rootView.paddingTop,
                rootView.paddingRight,
                DisplayUtils.dp2px(context, 15f).toInt()
            )
        }

        // Подключаем событие клика по всей вью
        binding.rootView.setDebouncedClickListener({
            // The listener is read at click time, so setClickListener may be called after
            // construction. If no listener is set, a click does nothing.
            clickListener?.invoke(this)
        }, 600L, true)

        // Must come after the last read from the typed array.
        a.recycle()
    }

    fun setClickListener(clickListener: (CallItemView) -> Unit) {
        this.clickListener = clickListener
    }

    /**
     * Получение номера телефона из поля
     * @return номер телефона из поля txt_contact_number
     */
    val contactNumber: String
        get() = binding.txtContactNumber.text.toString()
}
