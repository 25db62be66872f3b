/*
 * Empty AppCompatActivity base that gives activities a common parent type.
 */
package ru.cyritec.core.ui.mvvm

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
