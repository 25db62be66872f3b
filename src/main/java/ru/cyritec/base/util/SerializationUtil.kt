package ru.cyritec.base.util

import com.squareup.moshi.Moshi
import com.squareup.moshi.Types
import com.squareup.moshi.kotlin.reflect.KotlinJsonAdapterFactory
import java.io.IOException
import java.lang.reflect.ParameterizedType

object SerializationUtil {
    // Classes without generated adapters are read and written through Kotlin reflection.
    @get:JvmName("kotlinMoshiValue")
    val kotlinMoshi: Moshi = Moshi.Builder().add(KotlinJsonAdapterFactory()).build()

    fun getKotlinMoshi(): Moshi = kotlinMoshi

    /**
     * A separate builder, not the one kotlinMoshi was built from, with the same Kotlin reflection;
     * adapters added to it do not affect kotlinMoshi.
     */
    val kotlinMoshiBuilder: Moshi.Builder = Moshi.Builder().add(KotlinJsonAdapterFactory())

    @Throws(IOException::class)
    fun <T> fromJson(clazz: Class<T>, jsonString: String): T? {
        return kotlinMoshi.adapter(clazz).fromJson(jsonString)
    }

    fun <T> toJson(clazz: Class<T>, obj: T): String {
        return kotlinMoshi.adapter(clazz).toJson(obj)
    }

    /**
     * types must describe T, for example Types.newParameterizedType(List::class.java,
     * Item::class.java) for List<Item>. The match with T is not checked.
     */
    fun <T> fromJson(types :ParameterizedType, jsonString: String): T? {
        return kotlinMoshi.adapter<T>(types).fromJson(jsonString)
    }

    fun <T> toJson(types :ParameterizedType, obj: T): String {
        return kotlinMoshi.adapter<T>(types).toJson(obj)
    }
}
