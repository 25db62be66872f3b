/*
 * Hosts the signing-documents screens: on creation it inflates the layout holding the navigation
 * host, applies the light theme and adds the debug button. Its dependency graph is assembled from
 * the application graph plus the signing-documents module. The companion object holds the argument
 * keys and builds the launch bundle.
 */
package ru.cyritec.signing_documents.presentation.activity

import android.os.Bundle
import android.view.View
import androidx.core.os.bundleOf
import org.kodein.di.DI
import org.kodein.di.DIAware
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.activity.BaseNavActivity
import ru.cyritec.base_interfaces.filters.BaseItemFiltersImpl
import ru.cyritec.debug.presentation.addDebugButton
import ru.cyritec.mobile.kit.ui.activity.applyLightTheme
import ru.cyritec.signing_documents.R
import ru.cyritec.signing_documents.di.signingDocumentsModule

class SigningDocumentsActivity : BaseNavActivity(), DIAware {

    /**
     * DI.lazy defers building the graph until first access. importOnce keeps the module from being
     * imported twice.
     */
    override val di: DI = DI.lazy {
        extend(KodeinDI.appDi)
        importOnce(signingDocumentsModule)
    }

    override val navId: Int = R.id.nav_base_host_fragment

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_signing_documents)
        applyLightTheme()
        addDebugButton()
    }

    /**
     * The View parameter fits a click-handler signature; the view itself is unused.
     */
    fun onBack(v: View) {
        super.onBackPressed()
    }

    companion object {
        const val ARGUMENT_FOR_SIGNATURE = "forSignature"
        const val ARGUMENT_TYPE_COMPANY = "typeCompany"
        const val ARG_RESULT_SIGN_DOC = "argResultSignDoc"
        /**
         * "argumentExtraId" and "filterCurrency" are literal keys, so readers must use the same
         * strings. A null companyId or typeCompany is stored as null.
         */
        fun getBundle(
            forSignature: Boolean,
            companyId: String?,
            typeCompany: Int?,
            currency: List<BaseItemFiltersImpl> = emptyList()
        ): Bundle = bundleOf(
            ARGUMENT_FOR_SIGNATURE to forSignature,
            "argumentExtraId" to companyId,
            ARGUMENT_TYPE_COMPANY to typeCompany,
            "filterCurrency" to currency
        )
    }
}
