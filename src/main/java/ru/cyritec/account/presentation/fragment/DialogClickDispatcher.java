/*
 * A single DialogInterface.OnClickListener class backs seventeen dialog-button handlers across
 * many screens. The constructor fixes a target and a kind. onClick switches on the kind, casts the
 * target to the parameter type of the chosen static method, and forwards it with the dialog and
 * the pressed-button index. Both fields are final, so one instance always routes to the same
 * handler for its whole life.
 */
package ru.cyritec.account.presentation.fragment;

// Routes a dialog click to the handler chosen by kind, passing the captured target.
public final class DialogClickDispatcher implements android.content.DialogInterface.OnClickListener {
    /**
     * Values 0 to 15 pick their own cases. Value 16 and any other value, including negatives, go
     * to MessengerActivity.onDialogActionClick.
     */
    public final int kind;
    /**
     * Typed as Object so unrelated screens can share this class. A mismatch with the kind surfaces
     * as ClassCastException only when the button is clicked.
     */
    public final Object target;

    public DialogClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // The button index which is never examined here, and each handler receives it unchanged.
        switch (kind) {
            case 0:
                ru.cyritec.account.presentation.fragment.OperationAccountFragment.reloadOnTryAgain((ru.cyritec.account.presentation.fragment.OperationAccountFragment) target, dialog, which);
                return;
            case 1:
                ru.cyritec.authority.presentation.fragment.auth.MainSignFragment.onRootDialogDismissed((ru.cyritec.authority.presentation.fragment.auth.MainSignFragment) target, dialog, which);
                return;
            case 2:
                ru.cyritec.authority.presentation.fragment.auth.SignInFragment.onStatusDialogDismiss((ru.cyritec.authority.presentation.fragment.auth.SignInFragment) target, dialog, which);
                return;
            case 3:
                // Kind 3 accepts any androidx Fragment, not one specific screen class.
                ru.cyritec.biometric.util.BiometricFragmentExtensionsKt.onBiometricDialogClick((androidx.fragment.app.Fragment) target, dialog, which);
                return;
            case 4:
                ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment.finishActivityOnBack((ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment) target, dialog, which);
                return;
            case 5:
                // Kind 5 shares its owner class with kind 4 but takes a callbacks.ConfirmCallback
                // as the target. The creator must therefore pass that callback object, not the
                // fragment.
                ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment.confirmDisable((callbacks.ConfirmCallback) target, dialog, which);
                return;
            case 6:
                ru.cyritec.currencies.presentation.fragment.CurrencyPageFragment.handleStatusDialogClick((ru.cyritec.currencies.presentation.fragment.CurrencyPageFragment) target, dialog, which);
                return;
            case 7:
                ru.cyritec.debug.presentation.mockOptions.DebugMockOptionsFragment.onMockOptionDialogClick((ru.cyritec.debug.presentation.mockOptions.DebugMockOptionsFragment) target, dialog, which);
                return;
            case 8:
                ru.cyritec.import_pp.ImportPpActivity.finishActivityOnCancel((ru.cyritec.import_pp.ImportPpActivity) target, dialog, which);
                return;
            case 9:
                ru.cyritec.main_page.presentation.MainPageActivity.onLogOutDialogConfirmed((ru.cyritec.main_page.presentation.MainPageActivity) target, dialog, which);
                return;
            case 10:
                ru.cyritec.main_page.presentation.fragments.other.fragment.ProfileSettingFragment.onTouchDialogCancelled((ru.cyritec.main_page.presentation.fragments.other.fragment.ProfileSettingFragment) target, dialog, which);
                return;
            case 11:
                ru.cyritec.mobile.kit.ui.dialog.TimeDaysDialog.onConfirmClick((ru.cyritec.mobile.kit.ui.dialog.TimeDaysDialog) target, dialog, which);
                return;
            case 12:
                ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet.handleWaitingConfirm((ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet) target, dialog, which);
                return;
            case 13:
                ru.cyritec.sbp.presentation.refund.RefundActivity.onWaitingProceed((ru.cyritec.sbp.presentation.refund.RefundActivity) target, dialog, which);
                return;
            case 14:
                ru.cyritec.statement.presentation.fragment.PeriodicStatementsFragment.onCloseDialogConfirm((ru.cyritec.statement.presentation.fragment.PeriodicStatementsFragment) target, dialog, which);
                return;
            // Reached for kind 16 and for any value not listed above.
            default:
                ru.cyritec.support.presentation.messenger.MessengerActivity.onDialogActionClick((ru.cyritec.support.presentation.messenger.MessengerActivity) target, dialog, which);
                return;
        }
    }
}
