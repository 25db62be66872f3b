/*
 * Bridges two LiveData streams to AccountInfoSheetFragment. Kind 0 passes each emitted value to
 * onCurrencyRequisites as a RequisitesRequest, and any other kind passes it to onRequisitesQr as a
 * Bitmap.
 */
package ru.cyritec.account.presentation.fragment.account_info;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import ru.cyritec.cards.data.requisites.request.RequisitesRequest;

public final class AccountInfoSheetObserver
        implements Observer {
    public final int kind;
    public final AccountInfoSheetFragment fragment;

    public AccountInfoSheetObserver(AccountInfoSheetFragment fragment, int kind) {
        this.kind = kind;
        this.fragment = fragment;
    }

    /**
     * Any kind other than 0 falls into the Bitmap branch, so a mismatched kind fails with a
     * ClassCastException.
     */
    @Override
    public final void onChanged(Object value) {
        int kind = this.kind;
        AccountInfoSheetFragment fragment = this.fragment;
        switch (kind) {
            case 0:
                fragment.onCurrencyRequisites((RequisitesRequest) value);
                return;
            default:
                fragment.onRequisitesQr((Bitmap) value);
                return;
        }
    }
}
