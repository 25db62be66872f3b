/*
 * Returns the current calendar year from the default Calendar whenever invoked.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import java.util.Calendar

internal val CurrentYear = object : () -> Int {
    override fun invoke() = Calendar.getInstance().get(Calendar.YEAR)
}
