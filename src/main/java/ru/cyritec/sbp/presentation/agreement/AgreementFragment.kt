/*
 * Shows the SBP agreement screen. It builds its own lazy DI container from the app container plus
 * sbpModule and resolves AgreementViewModel from it. Once the view exists, it turns the phone
 * number in the info text into a red clickable span that opens the dialer. The toolbar's
 * navigation icon closes the whole host activity.
 */
package ru.cyritec.sbp.presentation.agreement

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.View
import by.kirich1409.viewbindingdelegate.viewBinding
import org.kodein.di.DI
import org.kodein.di.LazyDI
import org.kodein.di.instance
import ru.cyritec.base.KodeinDI
import ru.cyritec.base.ui.fragment.BaseFragment
import ru.cyritec.mobile.kit.utils.TextUtils
import ru.cyritec.sbp.R
import ru.cyritec.sbp.databinding.FragmentSbpAgreementBinding
import ru.cyritec.sbp.di.sbpModule

class AgreementFragment : BaseFragment() {

    /**
     * Lazy, so the container is built only on first access; extending appDi makes app-wide
     * bindings visible alongside those of sbpModule.
     */
    override val di: LazyDI = DI.lazy {
        extend(KodeinDI.appDi)
        import(sbpModule)
    }

    override val layoutId: Int = R.layout.fragment_sbp_agreement

    private val binding: FragmentSbpAgreementBinding by viewBinding(FragmentSbpAgreementBinding::bind)

    /**
     * Resolved from di on first access.
     */
    val viewModel: AgreementViewModel by instance()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val phone = getString(R.string.sbp_agreement_for_connect_phone)
        // The phone number in the text opens the dialer when tapped
        with(TextUtils) {
            binding.forInfo.applyClickableSpan(
                R.color.mainRed,
                arrayOf(phone to {
                    val intent = Intent(Intent.ACTION_DIAL)
                    // The phone string doubles as the tel: URI body; ACTION_DIAL only pre-fills
                    // the dialer and places no call, so no call permission is needed.
                    intent.data = Uri.parse("tel:${phone}")
                    requireContext().startActivity(intent)
                })
            )
        }

        binding.toolbar.setNavigationOnClickListener {
            // Finishes the activity instead of popping this fragment, so any other screen in the
            // same activity closes too.
            requireActivity().finish()
        }
    }
}
