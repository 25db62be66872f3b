package ru.cyritec.operation.presentation.bottomSheet

private fun notifyAttachmentSuccess(successCallback: () -> Unit) = successCallback()
