/*
 * A single DialogInterface.OnClickListener class backs nineteen dialog-button handlers that need
 * no captured object. The constructor stores only a kind, and onClick switches on it to call the
 * matching static method with the dialog and the pressed-button index. Because the only field is
 * an int, instances hold no reference to any screen and differ only by kind.
 */
package ru.cyritec.account.presentation.fragment;

// Routes a dialog click to the static handler chosen by kind.
public final class StaticDialogClickDispatcher implements android.content.DialogInterface.OnClickListener {
    /**
     * Values 0 to 17 map to their own cases. Value 18 and any other value, including negatives,
     * run MessengerActivity.onDialogCancelClick.
     */
    public final int kind;

    public StaticDialogClickDispatcher(int kind) {
        this.kind = kind;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // The button index which is forwarded unchanged, and no branch here inspects it.
        switch (kind) {
            case 0:
                ru.cyritec.account.presentation.fragment.OperationsFragment.onCancelAction(dialog, which);
                return;
            case 1:
                ru.cyritec.contractors.presentation.contractorCard.info.ContractorInfoFragment.cancelErrorDialog(dialog, which);
                return;
            case 2:
                ru.cyritec.contractors.presentation.creation.CreateContractorFormActivity.onErrorDialogCancel(dialog, which);
                return;
            case 3:
                ru.cyritec.contractors.presentation.list.settings.ContractorsSettingsSheetFragment.onErrorDialogCancel(dialog, which);
                return;
            case 4:
                ru.cyritec.devices.presentation.item.DeviceFragment.onErrorDialogClick(dialog, which);
                return;
            case 5:
                ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentFragment.onNotRegistrationDialogCancel(dialog, which);
                return;
            case 6:
                ru.cyritec.input_master.ui.MasterFragment.dismissDialog(dialog, which);
                return;
            case 7:
                ru.cyritec.letters.ui.createLetter.CreateLetterActivity.cancelFileChooserError(dialog, which);
                return;
            case 8:
                // Kinds 8 and 9 both belong to LettersDetailBottomSheet but call different
                // methods, so the two values must not be swapped when wiring the dialog's buttons.
                ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet.onNegativeDialogClick(dialog, which);
                return;
            case 9:
                ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet.onPositiveDialogClick(dialog, which);
                return;
            case 10:
                ru.cyritec.mobile.kit.ui.dialog.ErrorDialog.dismissErrorDialogCompat(dialog, which);
                return;
            case 11:
                // Kinds 11 and 12 likewise call two different MessageDialog methods and must stay
                // paired with the intended buttons.
                ru.cyritec.mobile.kit.ui.dialog.MessageDialog.onBaseCancelClick(dialog, which);
                return;
            case 12:
                ru.cyritec.mobile.kit.ui.dialog.MessageDialog.onMessageDismissClick(dialog, which);
                return;
            case 13:
                ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment$chooseFileLauncher$1$1.onErrorDialogOkClick(dialog, which);
                return;
            case 14:
                ru.cyritec.paycontrol.presentation.fragment.KeyInfoFragment.onRemoveCancelled(dialog, which);
                return;
            case 15:
                ru.cyritec.sbp.presentation.refund.RefundActivity.onErrorDialogAction(dialog, which);
                return;
            case 16:
                ru.cyritec.sbp.presentation.registration.RegisterFormActivity.onErrorDialogCancelled(dialog, which);
                return;
            // Kind 18 and every unlisted value end here.
            default:
                ru.cyritec.support.presentation.messenger.MessengerActivity.onDialogCancelClick(dialog, which);
                return;
        }
    }
}
