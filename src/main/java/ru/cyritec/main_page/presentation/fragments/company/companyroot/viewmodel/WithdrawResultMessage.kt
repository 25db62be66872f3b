/*
 * Maps a SignManager error result to its message text with no further formatting.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot.viewmodel

import ru.cyritec.paycontrol_extensions.domain.SignManager

internal val withdrawResultMessage: (SignManager.Result.Error) -> CharSequence = {
    it.message
}
