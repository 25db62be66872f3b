/*
 * Invokes the success callback with no arguments; it returns whatever the callback returns.
 */
package ru.cyritec.operation.presentation.bottomSheet

internal fun notifyAttachmentSuccess(successCallback: () -> Unit) = successCallback()
