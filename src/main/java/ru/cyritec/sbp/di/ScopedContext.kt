@file:Suppress("INVISIBLE_REFERENCE", "EXPOSED_SUPER_CLASS")

package ru.cyritec.sbp.di

import androidx.appcompat.app.AppCompatActivity

import org.kodein.type.TypeReference

/**
 * Captures AppCompatActivity as the token type; nothing else is declared here.
 */
internal class ScopedContext : TypeReference<AppCompatActivity>()
