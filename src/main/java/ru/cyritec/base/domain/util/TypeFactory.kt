/*
 * Maps each list item to an int view type, builds a RecyclerView holder for that type, then binds
 * items to holders.
 */
package ru.cyritec.base.domain.util

import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

interface TypeFactory<Model> {
    fun type(item: Model): Int
    fun holder(type: Int, viewGroup: ViewGroup): RecyclerView.ViewHolder
    fun bind(item: Model, holder: RecyclerView.ViewHolder, position: Int)
}
