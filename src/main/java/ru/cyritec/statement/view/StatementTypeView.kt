/*
 * Collapsible selector for the statement account type: a header with a title, the current value
 * and an arrow expands to three choices and folds them back with an animated ConstraintSet change.
 * The open state lives in imgDown.tag as a Boolean, and the default text shown when no value is
 * set lives in txtTitle.tag. Init fills both from XML attributes through the private setFields.
 * initFields then binds the three choices, and picking one refreshes the header and passes the
 * item to the caller's callback.
 */
package ru.cyritec.statement.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.filters.view.hideItem
import ru.cyritec.filters.view.showItem
import ru.cyritec.statement.R
import ru.cyritec.statement.databinding.ItemFiltersTypeBinding
import androidx.transition.TransitionManager

class StatementTypeView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    private val binding: ItemFiltersTypeBinding =
        ItemFiltersTypeBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        removeAllViews()
        addView(binding.root)
        val typedArray = context.obtainStyledAttributes(attrs, R.styleable.StatementTypeView)

        // A missing or zero resource id gives null, so no default text is stored.
        val text = typedArray.getResourceId(R.styleable.StatementTypeView_defaultTypeText, 0)
            .takeIf { it > 0 }
            ?.let(context.resources::getString)

        // Passes a non-null isOpen, so imgDown.tag holds a Boolean before changeMode ever casts
        // it.
        setFields(
            typedArray.getString(R.styleable.StatementTypeView_textTypeTitle),
            typedArray.getString(R.styleable.StatementTypeView_textTypeDescription),
            text,
            typedArray.getBoolean(R.styleable.StatementTypeView_isOpenType, false)
        )
        typedArray.recycle()
        initListeners()
    }

    /**
     * Imitates a tap on the first choice, so it only has an effect once initFields has bound that
     * item.
     */
    fun initFirst() {
        binding.txtTypeFinish.callOnClick()
    }

    fun initFields(callback: (BaseItemFiltersImpl) -> Unit) {
        // Ids 1, 2 and 3 line up with the finish, now and future text views bound below.
        val list = listOf(
            BaseItemFiltersImpl(
                1,
                context.getString(R.string.statement_account_type_1)
            ),
            BaseItemFiltersImpl(
                2,
                context.getString(R.string.statement_account_type_2)
            ),
            BaseItemFiltersImpl(
                3,
                context.getString(R.string.statement_account_type_3)
            )
        )
        val typeListener = object : TypeListener {
            // changeMode flips the panel, then setFields(value) passes isOpen false by default, so
            // after a pick the list always ends collapsed with the chosen name shown.
            override fun onSelect(value: BaseItemFiltersImpl) {
                changeMode()
                setFields(value)
                callback(value)
            }
        }
        binding.txtTypeFinish.setModel(list[0], typeListener)
        binding.txtTypeNow.setModel(list[1], typeListener)
        binding.txtTypeFuture.setModel(list[2], typeListener)
    }

    /**
     * A null or empty name falls back to the default text held in txtTitle.tag.
     */
    fun setFields(value: BaseItemFiltersImpl?) {
        setFields(content = value?.name)
    }

    fun changeMode() {
        // The cast needs the tag to already hold a Boolean, which init guarantees through
        // setFields.
        val mode = (binding.imgDown.tag as Boolean).not()
        binding.imgDown.tag = mode
        binding.imgDown.setImageResource(if (mode) R.drawable.bg_selector_up else R.drawable.bg_selector_down)
        animShowHide(mode)
    }

    private fun setFields(
        title: String? = null,
        content: String? = null,
        default: String? = null,
        isOpen: Boolean? = false
    ) {
        binding.apply {
            title?.let { txtTitle.text = it }
            // Stored before the content check below, so a default given in the same call is shown
            // at once.
            default?.let { txtTitle.tag = it }
            if (content.isNullOrEmpty()) {
                val def = getDefault()
                txtContent.text = def
            } else txtContent.text = content
            isOpen?.let {
                binding.imgDown.tag = it
                binding.imgDown.setImageResource(if (it) R.drawable.bg_selector_up else R.drawable.bg_selector_down)
                animShowHide(it)
            }
        }
    }

    /**
     * Gives null when no default was configured, which leaves the content text empty.
     */
    private fun getDefault() = binding.txtTitle.tag?.toString()

    private fun animShowHide(isOpen: Boolean = false) {
        binding.apply {
            val set = ConstraintSet()
            set.clone(clSelect)
            // The open and closed branches swap which anchor of txtTypeFinish is cleared and
            // reconnected to the layout, and they show or hide the other two choices beneath it.
            if (isOpen) {
                set.clear(R.id.txtTypeFinish, 4)
                set.connect(
                    R.id.txtTypeFinish,
                    3,
                    0,
                    3
                )
                set.showItem(R.id.txtTypeNow, R.id.txtTypeFinish)
                set.showItem(R.id.txtTypeFuture, R.id.txtTypeNow)
            } else {
                set.hideItem(R.id.txtTypeFuture, R.id.txtTypeNow)
                set.hideItem(R.id.txtTypeNow, R.id.txtTypeFinish)
                set.clear(R.id.txtTypeFinish, 3)
                set.connect(
                    R.id.txtTypeFinish,
                    4,
                    0,
                    3
                )
            }
            // Must come before applyTo so the constraint change is animated; a null transition
            // lets the framework use its default one.
            TransitionManager.beginDelayedTransition(clSelect, null)
            set.applyTo(clSelect)
        }
    }

    /**
     * The arrow, the title and the content all share one listener, so tapping any of them toggles
     * the panel.
     */
    private fun initListeners() = View.OnClickListener {
        changeMode()
    }.also { listener ->
        binding.apply {
            imgDown.setOnClickListener(listener)
            txtTitle.setOnClickListener(listener)
            txtContent.setOnClickListener(listener)
        }
    }
}
