/*
 * View model for FormActivity that adds nothing to BaseOperationViewModel.
 */
package ru.cyritec.payment_forms.presentation.activity.form

import android.app.Application
import ru.cyritec.input_master.base.BaseOperationViewModel

class FormActivityViewModel(application: Application) : BaseOperationViewModel(application)
