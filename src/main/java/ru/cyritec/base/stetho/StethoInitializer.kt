/*
 * Provides no-op hooks: init does nothing, and mutateBuilder returns the builder unchanged.
 */
package ru.cyritec.base.stetho

import android.content.Context

import okhttp3.OkHttpClient

object StethoInitializer {
    fun init(context: Context) {
    }

    fun mutateBuilder(builder: OkHttpClient.Builder): OkHttpClient.Builder = builder
}
