package ru.cyritec.base.stetho

import android.content.Context

import uj.w_2

object StethoInitializer {
    fun init(context: Context) {
    }

    /**
     * Returns the given builder unchanged so it can still be chained.
     */
    fun mutateBuilder(builder: w_2.a_2): w_2.a_2 = builder
}
