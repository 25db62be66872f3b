/*
 * Drives the main and secondary buttons of a document list, switching their labels, visibility and
 * enabled state between a signing mode and a sending mode chosen by forSignature.
 * updateSelectedState is the single public entry point: it stores the mode, recomputes whether the
 * main button is enabled, then delegates to updateSignState or updateSendState. The click handlers
 * read forSignature at click time to pick which Listener callback fires.
 */
package ru.cyritec.signing_documents.presentation.holder

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import androidx.core.view.isVisible

import ru.cyritec.base.data.storage.RoleUser
import ru.cyritec.base_interfaces.currency.CurrencyUtil
import ru.cyritec.mobile.kit.utils.setDebouncedClickListener
import ru.cyritec.signing_documents.R

class SigningDocumentsButtonsHolder(
    rootView: View,
    private val role: RoleUser,
    private var forSignature: Boolean,
    listener: Listener
) {
    interface Listener {
        fun onRemoveSelectClick()
        fun onSendClick()
        fun onSignClick()
        fun onSignRefuseClick()
    }

    private var signButton: LinearLayout = rootView.findViewById(R.id.signButton)
    private var signTextView: TextView = rootView.findViewById(R.id.signTextView)
    private var signAmountTextView: TextView = rootView.findViewById(R.id.signAmountTextView)
    private var signButtonShadow: View = rootView.findViewById(R.id.signButtonShadow)
    private var secondButton: TextView = rootView.findViewById(R.id.secondButton)

    init {
        // The main button signs in signing mode and sends otherwise; the second button refuses a
        // signature or removes the selection.
        signButton.setDebouncedClickListener {
            if (forSignature) listener.onSignClick()
            else listener.onSendClick()
        }

        secondButton.setDebouncedClickListener {
            if (forSignature) listener.onSignRefuseClick()
            else listener.onRemoveSelectClick()
        }

        // The starting state is selected and loading, so the sign button starts disabled with its
        // shadow hidden, a zero amount and no currency symbol.
        updateSelectedState(true, true, 0.0, 0, null, true, false)
    }

    /**
     * This is declared after the init block, so its initializer runs after the initial
     * updateSelectedState call and leaves the field false until the next call.
     */
    private var selectedMode = false

    private fun updateBtnEnabled(
        selectedMode: Boolean,
        loadingMode: Boolean? = null,
        selectCount: Int = 0
    ) {
        // When selectedMode is false, the button keeps whatever enabled state it already had.
        if (selectedMode) {

            // The button is enabled when something is selected or the role is outside the three
            // listed roles, and loading is not true. For example, SIGN_WITH_KEY with selectCount 0
            // gives false, while the same role with 3 selected and loadingMode null gives true.
            val enabled = if (selectedMode && (selectCount != 0 ||
                        !listOf(
                            RoleUser.SIGN_WITH_KEY,
                            RoleUser.SIGN_WITHOUT_KEY,
                            RoleUser.NO_SIGN
                        ).contains(role)) &&
                loadingMode != true) {
                true
            } else {
                false
            }

            signButton.isEnabled = enabled
            signButtonShadow.isVisible = signButton.isEnabled
        }
    }

    private fun updateSendState(selectedMode: Boolean) {
        secondButton.setText(
            if (selectedMode) R.string.button_remove_selected_signatures
            else R.string.button_remove_selected_signatures_all
        )
        // In send mode, NO_SIGN users get no secondary button.
        secondButton.isVisible = role != RoleUser.NO_SIGN

        signAmountTextView.isVisible = false
        signTextView.setText(
            if (selectedMode) R.string.button_send_selected
            else R.string.button_send_all
        )
    }

    private fun updateSignState(
        selectedMode: Boolean,
        amount: Double,
        selectCount: Int = 0,
        amountStr: String,
        notOnlyNew: Boolean,
        notOnlySum: Boolean
    ) {
        secondButton.setText(R.string.button_sign_refuse)
        // Refuse is visible only when notOnlyNew is true and the role is not NO_SIGN.
        secondButton.isVisible =
            (notOnlyNew && role != RoleUser.NO_SIGN)

        signAmountTextView.isVisible = !notOnlySum

        // Branches are checked in order, and roles outside the listed ones fall through to the
        // sign-all label. For SIGN_WITH_KEY in selected mode with notOnlySum true and 4 selected,
        // the label is formatted with "4".
        signTextView.text = when {
            selectedMode && notOnlySum && listOf(
                RoleUser.SIGN_WITH_KEY,
                RoleUser.SIGN_WITHOUT_KEY
            ).contains(role) -> {
                signTextView.context.getString(
                    R.string.button_sign_selected,
                    selectCount.toString()
                )
            }
            selectedMode && !notOnlySum && listOf(
                RoleUser.SIGN_WITH_KEY,
                RoleUser.SIGN_WITHOUT_KEY
            ).contains(role) -> {
                signTextView.context.getString(R.string.button_sign_all_selected)
            }
            selectedMode && role == RoleUser.NO_SIGN -> {
                signTextView.context.getString(R.string.button_send_selected)
            }
            !selectedMode && listOf(
                RoleUser.SIGN_WITH_KEY,
                RoleUser.SIGN_WITHOUT_KEY
            ).contains(role) -> {
                signTextView.context.getString(R.string.button_sign_all)
            }
            !selectedMode && role == RoleUser.NO_SIGN -> {
                signTextView.context.getString(R.string.button_send_sign_selected)
            }
            else -> {
                signTextView.context.getString(R.string.button_sign_all)
            }
        }

        // Negative amounts are clamped before formatting, so -15.0 is shown as 0.0 with the given
        // symbol.
        signAmountTextView.text = signAmountTextView.context.getString(
            R.string.button_sign_all_amount,
            CurrencyUtil.getOperationSpannableSumAndCurrency(
                amountStr,
                if (amount < 0) 0.0 else amount
            )
        )
    }

    fun updateSelectedState(
        selectedMode: Boolean,
        loadingMode: Boolean? = null,
        amount: Double,
        selectCount: Int = 0,
        symbol: String? = null,
        notOnlyNew: Boolean = true,
        notOnlySum: Boolean = false
    ) {
        this.selectedMode = selectedMode
        updateBtnEnabled(
            selectedMode = selectedMode,
            selectCount = selectCount,
            loadingMode = loadingMode
        )
        // A null symbol is passed on as an empty string; the amount arguments are ignored in send
        // mode.
        if (forSignature) {
            updateSignState(
                selectedMode, amount, selectCount, symbol.orEmpty(),
                notOnlyNew, notOnlySum
            )
        } else {
            updateSendState(selectedMode = selectedMode)
        }
    }

}
