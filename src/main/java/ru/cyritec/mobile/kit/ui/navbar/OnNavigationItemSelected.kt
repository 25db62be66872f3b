/*
 * Callback contract a navigation bar uses to report selection changes by position and by id.
 */
package ru.cyritec.mobile.kit.ui.navbar

interface OnNavigationItemSelected {
	fun onNavItemSelected(
		newIndex: Int,
		prevIndex: Int,
		newId: Int,
		prevId: Int,
	)
}
