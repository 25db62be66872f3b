/*
 * Defines the three display modes that BaseOperationActivity.showFragment switches on: plain
 * replace, forward slide and backward slide.
 */
package ru.cyritec.input_master.base

import android.app.Application

abstract class BaseOperationViewModel(application: Application) : BaseInputMasterViewModel(application) {

    companion object {
        const val SHOW_USUAL = 0
        const val SHOW_NEXT = 1
        const val SHOW_PREVIOUS = 2
    }
}
