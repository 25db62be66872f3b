/*
 * Lets one listener class serve three click actions: the int code fixed at construction picks a
 * static handler, which gets the stored host and the clicked view.
 */
package ru.cyritec.core.feature.app.extension;

import android.view.View;

import bottomsheet.BottomSheetHost;

import ru.cyritec.payment_forms.presentation.util.DialogExtensionsKt;

/** Routes a click to one of the shared handlers chosen by {@code type}. */
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Read on every click but never changed, so one instance always takes the same branch.
     */
    public final int type;
    public final BottomSheetHost host;

    public ClickDispatcher(int type, BottomSheetHost host) {
        this.type = type;
        this.host = host;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0:
                ToolbarExtensionKt.onNavigationClick(this.host, view);
                break;
            case 1:
                DialogExtensionsKt.invokePaymentDocListener(this.host, view);
                break;
            // Any code other than 0 or 1, for example 2 or -1, lands here.
            default:
                DialogExtensionsKt.invokePaymentOkListener(this.host, view);
                break;
        }
    }
}
