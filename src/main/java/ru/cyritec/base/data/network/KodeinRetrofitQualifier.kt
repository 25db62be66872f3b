/*
 * A member-less annotation with Kotlin's default retention and targets. It declares no behaviour.
 */
package ru.cyritec.base.data.network

annotation class KodeinRetrofitQualifier
