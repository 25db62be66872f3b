/*
 * Orders companies so that groups come ahead of non-groups.
 */
package ru.cyritec.payment_forms.presentation.fragments.form

import java.util.Comparator

import kotlin.comparisons.compareValues

import ru.cyritec.base.data.database.companies.CompanyData

internal class CompanyGroupComparator : Comparator<CompanyData> {

    /**
     * Negation turns a group into false, which sorts before true; two companies of the same kind
     * compare as zero.
     */
    override fun compare(a: CompanyData, b: CompanyData): Int =
        compareValues(!a.isGroup, !b.isGroup)

}
