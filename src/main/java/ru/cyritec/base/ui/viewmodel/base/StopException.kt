/*
 * A CancellationException carrying optional text, so coroutines treat throwing it as cancellation
 * rather than failure.
 */
package ru.cyritec.base.ui.viewmodel.base

import java.util.concurrent.CancellationException

data class StopException(val text: String = "") : CancellationException(text)
