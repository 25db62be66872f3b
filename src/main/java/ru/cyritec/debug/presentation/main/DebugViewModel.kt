/*
 * ViewModel with no state or behavior of its own.
 */
package ru.cyritec.debug.presentation.main

import androidx.lifecycle.ViewModel

internal class DebugViewModel : ViewModel()
