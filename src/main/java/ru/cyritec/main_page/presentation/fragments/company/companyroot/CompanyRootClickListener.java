/*
 * Serves as a dialog button listener for two unrelated screens; type chooses the handler and
 * decides how receiver and argument are read.
 */
package ru.cyritec.main_page.presentation.fragments.company.companyroot;

import android.content.DialogInterface;

import ru.cyritec.base_interfaces.operations.Operation;
import ru.cyritec.main_page.databinding.FragmentProfileSettingBinding;
import ru.cyritec.main_page.presentation.fragments.other.fragment.ProfileSettingFragment;

public final class CompanyRootClickListener implements DialogInterface.OnClickListener {
    /* Selects which dialog handler is invoked; the meaning of the two values depends on it. */
    public final int type;

    public final Object receiver;

    public final Object argument;

    public CompanyRootClickListener(int type, Object receiver, Object argument) {
        this.type = type;
        this.receiver = receiver;
        this.argument = argument;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        switch (this.type) {
            case 0:
                // Type 0 expects a CompanyRootFragment receiver and an Operation argument, and the
                // dialog and button index are passed on unchanged.
                CompanyRootFragment.confirmWithdraw((CompanyRootFragment) this.receiver, (Operation) this.argument, dialogInterface, which);
                return;
            default:
                // Any other type reads receiver as the FragmentProfileSettingBinding and argument
                // as the ProfileSettingFragment, the reverse kinds from case 0, so values of the
                // wrong kind fail with ClassCastException only on click.
                ProfileSettingFragment.onTouchDialogConfirmed((FragmentProfileSettingBinding) this.receiver, (ProfileSettingFragment) this.argument, dialogInterface, which);
                return;
        }
    }
}
