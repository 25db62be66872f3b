/*
 * Lets RecyclerView diffing treat items as the same, and as unchanged, only when equals() says
 * they are equal.
 */
package ru.cyritec.core.ui

import android.annotation.SuppressLint

import androidx.recyclerview.widget.DiffUtil

open class DiffItemCallback<T : Any> : DiffUtil.ItemCallback<T>() {

    override fun areItemsTheSame(oldItem: T, newItem: T): Boolean = oldItem == newItem

    @SuppressLint("DiffUtilEquals")
    override fun areContentsTheSame(oldItem: T, newItem: T): Boolean = newItem == oldItem
}
