/*
 * Forwards any shared item, null included, to the fragment's share method.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot

private class ShareResultHandler(private val fragment: CompanyRootFragment) : (Any?) -> Unit {
    override fun invoke(item: Any?) {
        fragment.share(item)
    }

}
