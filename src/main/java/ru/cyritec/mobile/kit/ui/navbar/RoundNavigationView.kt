/*
 * Builds a horizontal bar of tappable items from a list of menu items and tracks which one is
 * highlighted. setItems inflates one child view per item and gives each child the item's id and a
 * debounced click handler. Clicks and programmatic selection both go through onClickMenu, which
 * restyles the previous and new child and then notifies the listener. The selection is stored as
 * an index into the container's children, so it only means something while those children match
 * the last list passed to setItems. Colors come from XML attributes and fonts from app assets
 * during construction.
 */
package ru.cyritec.mobile.kit.ui.navbar

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.Typeface
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.core.view.children

import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.uikit.R
import ru.cyritec.uikit.databinding.ItemNavigationBinding
import ru.cyritec.uikit.databinding.ViewRoundedNavbarBinding

/*
 * Rounded Navigation Bar
 */
class RoundNavigationView
	@JvmOverloads
	constructor(
		context: Context,
		attrs: AttributeSet? = null,
		defStyleAttr: Int = 0,
	) : RelativeLayout(context, attrs, defStyleAttr) {
		// Index of the highlighted child in menuContainer, not a menu item id; it starts at 0.
		private var selectedID = 0

		private val binding: ViewRoundedNavbarBinding

		/**
		 * @return selected item index
		 */
		val selectId: Int
			get() = selectedID
		lateinit var view: View

		var activeTextColor = Color.BLACK
		var inactiveTextColor = Color.GRAY

		var boldFont: Typeface? = null
		var defFont: Typeface? = null

		private var listener: OnNavigationItemSelected? = null

		private fun onClickMenu(
			newIdx: Int,
			item: MenuItem?,
		) {
			// The old index is read before being overwritten so that both children can be restyled
			// and both can be reported to the listener.
			val prevIdx = selectedID

			val prevChild = binding.menuContainer.getChildAt(prevIdx)
			prevChild.findViewById<ImageView>(R.id.icon).clearColorFilter()
			prevChild.findViewById<TextView>(R.id.text).setTextColor(inactiveTextColor)
			prevChild.findViewById<TextView>(R.id.text).typeface = defFont

			// The icon is tinted with the active text color using SRC_IN, so only its opaque
			// pixels take the color; clearFilter on the previous icon undoes this.
			val newChild = binding.menuContainer.getChildAt(newIdx)
			newChild
				.findViewById<ImageView>(R.id.icon)
				.setColorFilter(activeTextColor, PorterDuff.Mode.SRC_IN)
			newChild.findViewById<TextView>(R.id.text).setTextColor(activeTextColor)
			newChild.findViewById<TextView>(R.id.text).typeface = boldFont

			selectedID = newIdx
			// The ids passed here are child view ids, which setItems set to the menu items' itemId
			// values, so the listener receives menu ids alongside indices.
			listener?.onNavItemSelected(newIdx, prevIdx, newChild.id, prevChild.id)
		}

		fun getIndexForId(id: Int): Int {
			for ((select, child) in binding.menuContainer.children.withIndex()) {
				if (child.id == id) return select
			}
			// Returns 0 when no child has the id, which cannot be told apart from a match on the
			// first item.
			return 0
		}

		fun setItems(menu: List<MenuItem>) {
			with(binding) {
				menuContainer.removeAllViews()
				// Keeps the stored index within the new list by resetting it to 0 when it would
				// point past the end.
				if (selectedID >= menu.size) selectedID = 0
				menu.withIndex().forEach { item ->
					val itemBinding =
						ItemNavigationBinding.inflate(
							LayoutInflater.from(context),
							menuContainer,
							false,
						)
					with(itemBinding) {
						// The root view's id becomes the menu item id, which getIndexForId,
						// setSelectedId, showBadge and the listener all rely on.
						this.mainContainer.id = item.value.itemId
						icon.setImageDrawable(item.value.icon)
						text.text = item.value.title
						mainContainer.setDebouncedClickListener {
							onClickMenu(item.index, item.value)
						}
					}
					menuContainer.addView(itemBinding.root)
				}
			}
		}

		fun setOnSelectedListener(listener: OnNavigationItemSelected) {
			this.listener = listener
		}

		/**
		 * Select item with index
		 *
		 * @param idx
		 */
		fun setSelected(idx: Int) {
			onClickMenu(idx, null)
		}

		/**
		 * Select item with id. Do not select anything if id not found
		 *
		 * @param id
		 */
		fun setSelectedId(id: Int) {
			binding.menuContainer.children.withIndex().forEach { s ->
				if (s.value.id == id) {
					onClickMenu(s.index, null)
					return
				}
			}
		}

		/**
		 * Select item with Index
		 *
		 * @param idx
		 */
		fun setSelectedIndex(idx: Int) {
			onClickMenu(idx, null)
		}

		fun showBadge(
			id: Int,
			show: Boolean,
		) {
			// Because of lastOrNull, if several children share the id, only the badge of the last
			// one changes.
			val menuItem = binding.menuContainer.children.lastOrNull { it.id == id }
			val badgeView = menuItem?.findViewById<View>(R.id.badge)
			badgeView?.visibility = if (show) View.VISIBLE else View.GONE
		}

		init {
			binding =
				ViewRoundedNavbarBinding.inflate(
					LayoutInflater.from(context),
					this,
					true,
				)
			// Clears whatever the inflation attached so that the binding root ends up as the
			// single child.
			this.removeAllViews()
			addView(binding.root)

			// Text color attributes
			val attr = context.obtainStyledAttributes(attrs, R.styleable.RoundNavigationView)
			activeTextColor =
				attr.getColor(R.styleable.RoundNavigationView_activeTextColor, Color.BLACK)
			inactiveTextColor =
				attr.getColor(R.styleable.RoundNavigationView_inactiveTextColor, Color.GRAY)
			attr.recycle()

			// A missing or unreadable asset leaves the font null, and a null typeface makes the
			// TextView use its default typeface.
			try {
				boldFont = Typeface.createFromAsset(context.resources.assets, "fonts/roboto_bold.ttf")
			} catch (er: Exception) {
			}

			try {
				defFont = Typeface.createFromAsset(context.resources.assets, "fonts/roboto_medium.ttf")
			} catch (er: Exception) {
			}
		}
	}
