/*
 * Routes a dialog's dismiss event to a static handler on one of four screens by type, passing the
 * stored boolean and the dialog itself; the target is held as Object and cast inside the chosen
 * branch.
 */
package ru.cyritec.contractors.presentation.contractorCard.info;

import android.content.DialogInterface;

import ru.cyritec.contractors.presentation.list.settings.ContractorsSettingsSheetFragment;
import ru.cyritec.payment_forms.presentation.fragments.form.FormFragment;
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity;

public final class ContractorInfoDismissListener implements DialogInterface.OnDismissListener {
    /** Selects which screen handler receives the dismiss event. */
    public final int type;
    /**
     * Not read here; each handler receives it as its first argument.
     */
    public final boolean flag;
    public final Object target;

    /**
     * Takes type first, then target, then flag, unlike ActivityDismissListener, which starts with
     * the flag, so argument order must be checked at each call site.
     */
    public ContractorInfoDismissListener(int i, Object obj, boolean z) {
        this.type = i;
        this.flag = z;
        this.target = obj;
    }

    @Override
    public final void onDismiss(DialogInterface dialogInterface) {
        switch (this.type) {
            case 0:
                ContractorInfoFragment.onErrorDialogDismissed(this.flag, (ContractorInfoFragment) this.target, dialogInterface);
                return;
            case 1:
                ContractorsSettingsSheetFragment.onErrorDialogDismissed(this.flag, (ContractorsSettingsSheetFragment) this.target, dialogInterface);
                return;
            case 2:
                FormFragment.onMessageDialogDismissed(this.flag, (FormFragment) this.target, dialogInterface);
                return;
            // Any type other than 0, 1 or 2, negatives included, ends here with a
            // RegisterFormActivity cast.
            default:
                RegisterFormActivity.onErrorDialogDismissed(this.flag, (RegisterFormActivity) this.target, dialogInterface);
                return;
        }
    }
}
