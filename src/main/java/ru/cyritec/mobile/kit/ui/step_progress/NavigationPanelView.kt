/*
 * Shows a row of tappable labels with a highlighted slider view behind the selected one, and moves
 * the slider with a constraint animation when the selection changes. Child 0 holds the slider and
 * item views follow it, so item i sits at child i + 1. Both setItems and setActivePosition go
 * through redrawView, which inflates the missing item views and then restyles them. The active
 * label shows its full text, while inactive labels read as numbered steps in step mode or as their
 * item text otherwise. Taps are ignored while the view is disabled or locked; otherwise they reach
 * the listener before the selection moves.
 */
package ru.cyritec.mobile.kit.ui.step_progress

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.content.ContextCompat

import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import ru.cyritec.mobile.kit.utils.setDebouncedClickListener

import ru.cyritec.uikit.R

class NavigationPanelView : ConstraintLayout {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        layoutParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.WRAP_CONTENT
        )

        // The padding equals the active elevation on every side, and with clipToPadding off the
        // children can draw into that margin.
        clipToPadding = false
        setPadding(
            getPixelSize(R.dimen.navigation_panel_active_elevation),
            getPixelSize(R.dimen.navigation_panel_active_elevation),
            getPixelSize(R.dimen.navigation_panel_active_elevation),
            getPixelSize(R.dimen.navigation_panel_active_elevation)
        )

        setBackgroundResource(R.drawable.bg_inset_navigation_panel_dark)

        // Fallback horizontal padding, used when the itemHorizontalPadding attribute gives nothing
        // or when step mode is on.
        itemPaddingHorizontalDefault = getPixelSize(R.dimen.navigation_panel_item_padding_horizontal)

        activeElevation =
            getPixelSize(R.dimen.navigation_panel_active_elevation).toFloat()

        initAttributes(attrs)
    }

    companion object {
        /**
         * Labels of this many characters or more get half the horizontal padding.
         */
        private const val MAX_LENGTH = 14
        /**
         * Length in ms of the slider transition, and also the delay before the new active label's
         * text is swapped in.
         */
        private const val ANIM_DURATION = 250L
    }

    /**
     * Active position before the last setActivePosition call. On animated redraws this item is
     * restyled together with the new active one.
     */
    private var previousActivePosition: Int = 0
    /**
     * Guards addSlider so that repeated redraws add only one slider.
     */
    private var sliderAdded: Boolean = false
    /**
     * While true, taps are ignored, but setActivePosition still moves the selection when called
     * from code.
     */
    private var locked: Boolean = false
    private var stepMode: Boolean = true
    private var itemPaddingHorizontal: Int = 0
    private var itemPaddingHorizontalDefault: Int = 0
    private var activePosition: Int = 0
    private var activeElevation: Float = 0f
    private var inactiveElevation: Float = 0f
    private var items: List<String> = mutableListOf()
    private var onItemClickListener: ((Int) -> Unit)? = null

    /**
     * The slider is sized only by constraints. setupSlider and prepareItemStyle later bind its
     * edges to an item.
     */
    private fun addSlider() {
        if (sliderAdded) {
            return
        }
        val view = View(context)
        view.id = View.generateViewId()
        view.layoutParams = LayoutParams(
            LayoutParams.MATCH_CONSTRAINT,
            LayoutParams.MATCH_CONSTRAINT
        )
        view.setBackgroundResource(R.drawable.res_navigation_panel_active_bg)
        view.elevation = activeElevation
        addView(view)
        sliderAdded = true
    }

    private fun addViews() {
        addSlider()

        val verticalPadding = getPixelSize(R.dimen.navigation_panel_item_padding_vertical)
        var horizontalPadding = itemPaddingHorizontal
        // Step mode always uses the default padding, even when the XML attribute is set.
        if (horizontalPadding == 0 || stepMode) {
            horizontalPadding = itemPaddingHorizontalDefault
        }

        // Нулевой дочерний элемент — слайдер, элементы начинаются с индекса 1
        for (i in childCount - 1 until items.size) {
            // Runs once for each item that has no view yet. With the slider plus 2 item views and
            // 5 entries, i goes from 2 to 4, so the existing views are reused.
            val layout = LayoutInflater.from(context)
                .inflate(R.layout.item_navigation_panel, this, false) as ConstraintLayout
            val text = if (i == activePosition) items[i] else getInactiveText(i)
            // The padding is chosen once, from the label shown at inflation. With 32 px of
            // padding, a 15-character label gets 16 px and a 10-character one keeps 32 px.
            val itemPadding = horizontalPadding / (if (text.length < MAX_LENGTH) 1 else 2)
            layout.setPadding(
                itemPadding,
                verticalPadding,
                itemPadding,
                verticalPadding
            )
            layout.id = View.generateViewId()
            // Keeps each item drawn above the slider, whose elevation is activeElevation.
            layout.elevation = activeElevation + 2f
            // Inserting at i + 1 places item i right after the slider and the earlier items, which
            // setupConstraint relies on.
            addView(layout, i + 1)

            setupConstraint(layout, i)
            // The lambda captures i, so each view reports the index it was created for.
            layout.setDebouncedClickListener { onItemClick(i) }
            prepareItemStyle(layout, i, false)
        }
        // Initially attaches the slider to the first item view.
        setupSlider()
    }

    private fun getInactiveText(position: Int): String {
        return if (stepMode) {
            // Step numbers are 1-based, so position 0 shows step 1.
            resources.getString(R.string.button_step, position + 1)
        } else {
            items[position]
        }
    }

    private fun getItemTextColor(activeItem: Boolean): Int {
        return ContextCompat.getColor(context, if (activeItem) R.color.dark80 else R.color.dark50)
    }

    private fun getPixelSize(size: Int): Int {
        return context.resources.getDimensionPixelSize(size)
    }

    private fun initAttributes(attrs: AttributeSet?) {
        attrs?.let {
            val array = context.obtainStyledAttributes(attrs, R.styleable.NavigationPanelView, 0, 0)

            val resourceId = array.getResourceId(R.styleable.NavigationPanelView_itemHorizontalPadding, 0)
            if (resourceId > 0) {
                itemPaddingHorizontal = context.resources.getDimensionPixelSize(resourceId)
            }

            array.recycle()
        }
    }

    private fun onItemClick(position: Int) {
        if (!isEnabled) {
            return
        }
        if (position == activePosition || locked) {
            return
        }
        // With no listener set, a tap changes nothing. With one, the listener receives the
        // position before the slider animates there.
        onItemClickListener?.let { listener ->
            listener.invoke(position)
            setActivePosition(position)
        }
    }

    private fun prepareItemStyle(layout: ConstraintLayout, i: Int, animation: Boolean) {
        layout.visibility = View.VISIBLE
        val view = layout.findViewById<TextView>(R.id.itemTextView)
        val active = i == activePosition

        if (animation) {
            if (active) {
                val transition = AutoTransition()
                transition.setDuration(ANIM_DURATION)
                // The text swap is delayed by the transition length, so the label changes when the
                // slider arrives.
                view.postDelayed({ updateText(view, active, i) }, ANIM_DURATION)
                // This must come before applyTo so that the constraint change below is animated.
                TransitionManager.beginDelayedTransition(this, transition)

                val set = ConstraintSet()
                set.clone(this)
                // Binding all four slider edges to this item moves the slider onto it.
                set.connect(getChildAt(0).id, ConstraintSet.START, layout.id, ConstraintSet.START)
                set.connect(getChildAt(0).id, ConstraintSet.END, layout.id, ConstraintSet.END)
                set.connect(getChildAt(0).id, ConstraintSet.TOP, layout.id, ConstraintSet.TOP)
                set.connect(getChildAt(0).id, ConstraintSet.BOTTOM, layout.id, ConstraintSet.BOTTOM)
                set.applyTo(this)

            } else {
                updateText(view, active, i)
            }
        } else {
            updateText(view, active, i)
        }
    }

    private fun updateText(view: TextView, active: Boolean, i: Int) {
        view.setTextColor(getItemTextColor(active))
        view.text = if (active) items[i] else getInactiveText(i)
    }

    private fun prepareItemsStyle(needAnimation: Boolean) {
        // i is the item index and i + 1 the child index. The loop stops at the first child that is
        // not a ConstraintLayout.
        for (i in 0 until childCount - 1) {
            if (getChildAt(i + 1) is ConstraintLayout) {
                val layout = getChildAt(i + 1) as ConstraintLayout
                if (i >= items.size) {
                    // Views left over from a longer earlier list are hidden, not removed, so a
                    // later longer list reuses them.
                    layout.visibility = View.GONE
                } else {
                    layout.visibility = View.VISIBLE
                    // On animated redraws only the new and the previous active items are restyled.
                    // Every other item keeps its current label.
                    if (!needAnimation || i == activePosition || i == previousActivePosition) {
                        prepareItemStyle(layout, i, needAnimation)
                    }
                }
            } else {
                return
            }
        }
    }

    private fun redrawView(needAnimation: Boolean) {
        // Views are only ever added here, and only when there are fewer item views than items.
        if (childCount - 1 < items.size) {
            addViews()
        }
        prepareItemsStyle(needAnimation)
    }

    private fun setupConstraint(view: View, i: Int) {
        val set = ConstraintSet()
        set.clone(this)
        // A single item is centred in the parent on all four sides.
        if (items.size == 1) {
            val itemParent = ConstraintSet.PARENT_ID
            set.connect(view.id, ConstraintSet.TOP, itemParent, ConstraintSet.TOP)
            set.connect(view.id, ConstraintSet.BOTTOM, itemParent, ConstraintSet.BOTTOM)
            set.connect(view.id, ConstraintSet.START, itemParent, ConstraintSet.START)
            set.connect(view.id, ConstraintSet.END, itemParent, ConstraintSet.END)
            set.applyTo(this)
            return
        }

        // Items chain start to end: item 0 starts at the parent's start, and item i starts at the
        // end of child i, which is item i - 1. No end constraint is set, so the row packs toward
        // the start.
        when (i) {
            // The last item gets the same constraints as the general branch.
            items.size - 1 -> {
                set.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.connect(view.id, ConstraintSet.START, getChildAt(i).id, ConstraintSet.END)
            }
            0 -> {
                set.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.connect(view.id, ConstraintSet.START, ConstraintSet.PARENT_ID, ConstraintSet.START)
            }
            else -> {
                set.connect(view.id, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
                set.connect(view.id, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
                set.connect(view.id, ConstraintSet.START, getChildAt(i).id, ConstraintSet.END)
            }
        }
        set.applyTo(this)
    }

    private fun setupSlider() {
        val set = ConstraintSet()
        set.clone(this)
        // parent holds the slider's id, and child holds the first item's id, falling back to the
        // slider when no item exists.
        val parent = getChildAt(0).id
        var child = getChildAt(1)?.id ?: parent
        set.constrainDefaultWidth(parent, ConstraintSet.MATCH_CONSTRAINT_SPREAD)
        set.constrainDefaultHeight(parent, ConstraintSet.MATCH_CONSTRAINT_SPREAD)
        set.connect(parent, ConstraintSet.TOP, ConstraintSet.PARENT_ID, ConstraintSet.TOP)
        set.connect(parent, ConstraintSet.BOTTOM, ConstraintSet.PARENT_ID, ConstraintSet.BOTTOM)
        // The start and end edges match the first item, so the slider spans exactly that item's
        // width.
        set.connect(parent, ConstraintSet.START, child, ConstraintSet.START)
        set.connect(parent, ConstraintSet.END, child, ConstraintSet.END)
        set.applyTo(this)
    }

    fun getActivePosition(): Int {
        return activePosition
    }

    fun setActivePosition(value: Int) {
        // Saved before clamping so that the item losing the selection is restyled too.
        previousActivePosition = activePosition
        // With 3 items, 5 becomes 2 and -1 becomes 0.
        activePosition = when {
            value < 0 -> 0
            value >= items.size -> items.size - 1
            else -> value
        }
        // Animated, so only the new and the previous active items are restyled, and the slider
        // slides to the new one.
        redrawView(true)
    }

    fun getOnItemClickListener(): ((Int) -> Unit)? {
        return onItemClickListener
    }

    fun setOnItemClickListener(value: ((Int) -> Unit)?) {
        onItemClickListener = value
    }

    fun setListener(listener: ((Int) -> Unit)?) {
        // This has the same effect as setOnItemClickListener.
        this.onItemClickListener = listener
    }

    fun setLocked(locked: Boolean) {
        // Only onItemClick reads this flag.
        this.locked = locked
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // When enabled the active label gets dark80, and when disabled it gets dark50. Inactive
        // labels always get dark50.
        val color = getItemTextColor(enabled)
        // i is a child index here, so it is item i - 1 that gets compared with activePosition.
        for (i in 1..items.size) {
            if (getChildAt(i) is ConstraintLayout) {
                val layout = getChildAt(i) as ConstraintLayout
                layout.findViewById<TextView>(R.id.itemTextView)
                    .setTextColor(if (i - 1 == activePosition) color else getItemTextColor(false))
            } else {
                return
            }
        }
    }

    fun setItems(items: List<String>, stepMode: Boolean = true) {
        this.stepMode = stepMode
        // The list is copied, so later changes to the caller's list do not reach the view.
        this.items = items.toMutableList()
        // Not animated, so every visible item view is restyled immediately.
        redrawView(needAnimation = false)
    }

    fun setItems(items: List<String>, function: ((Int) -> Unit)?) {
        this.onItemClickListener = function
        // This overload turns step mode off, so inactive labels show their item text.
        setItems(items, false)
    }

    fun toNext() {
        // The clamp in setActivePosition keeps this at the last item.
        setActivePosition(activePosition + 1)
    }

    fun toPreview() {
        // The clamp keeps this at position 0.
        setActivePosition(activePosition - 1)
    }
}
