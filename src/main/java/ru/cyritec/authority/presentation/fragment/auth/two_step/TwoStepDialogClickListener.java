/*
 * Routes dialog button clicks to static handlers spread across many features, chosen only by
 * caseId; no target or flag is stored, so each handler works from the DialogInterface and the
 * button index alone. Several classes own more than one case, such as CardMakeInfoFragment with
 * cases 2 and 3 and LettersDetailBottomSheet with cases 6 to 8, each branch calling a different
 * handler.
 */
package ru.cyritec.authority.presentation.fragment.auth.two_step;

import android.content.DialogInterface;

import ru.cyritec.biometric.util.BiometricFragmentExtensionsKt;
import ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment;
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldFormActivity;
import ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentFragment;
import ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet;
import ru.cyritec.main_page.presentation.MainPageActivity;
import ru.cyritec.mobile.kit.ui.dialog.ErrorDialog;
import ru.cyritec.mobile.kit.ui.dialog.MessageDialog;
import ru.cyritec.mobile.kit.ui.dialog.TimeDaysDialog;
import ru.cyritec.notification.presentation.history.list.NotificationPushFragment;
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment$chooseFileLauncher$1$1;
import ru.cyritec.products.presentation.ProductsFragment;
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewActivity;
import ru.cyritec.sms.presentation.fragment.SmsListFragment;
import ru.cyritec.statement.presentation.fragment.PeriodicStatementSheetFragment;

public final class TwoStepDialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Values 0 to 17 select their own branches; 18 and any other value, including negatives, fall
     * to the default.
     */
    public final int caseId;

    /**
     * Since nothing else is captured, two instances with the same caseId behave the same wherever
     * they are attached.
     */
    public TwoStepDialogClickListener(int i) {
        this.caseId = i;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialogInterface, int i) {
        switch (this.caseId) {
            case 0:
                // Example: new TwoStepDialogClickListener(0) calls
                // TwoStepAuthFragment.onDialogClick with the same dialog and index; no branch
                // casts anything, unlike the other listeners in this package.
                TwoStepAuthFragment.onDialogClick(dialogInterface, i);
                return;
            case 1:
                BiometricFragmentExtensionsKt.onDialogClick(dialogInterface, i);
                return;
            case 2:
                CardMakeInfoFragment.onFirstDialogClick(dialogInterface, i);
                return;
            case 3:
                CardMakeInfoFragment.onSecondDialogClick(dialogInterface, i);
                return;
            case 4:
                AddContractorFieldFormActivity.onDialogClick(dialogInterface, i);
                return;
            case 5:
                SelectPaymentFragment.onDialogClick(dialogInterface, i);
                return;
            case 6:
                LettersDetailBottomSheet.onFirstDialogClick(dialogInterface, i);
                return;
            case 7:
                LettersDetailBottomSheet.onSecondDialogClick(dialogInterface, i);
                return;
            case 8:
                LettersDetailBottomSheet.onThirdDialogClick(dialogInterface, i);
                return;
            case 9:
                MainPageActivity.onDialogClick(dialogInterface, i);
                return;
            case 10:
                ErrorDialog.onDialogClick(dialogInterface, i);
                return;
            case 11:
                MessageDialog.onDialogClick(dialogInterface, i);
                return;
            case 12:
                TimeDaysDialog.onDialogClick(dialogInterface, i);
                return;
            case 13:
                // NotificationPushFragment also has a view-click handler, reached through
                // AuthViewClickListener case 26.
                NotificationPushFragment.onDialogClick(dialogInterface, i);
                return;
            case 14:
                OperationBottomSheetFragment$chooseFileLauncher$1$1.onDialogClick(dialogInterface, i);
                return;
            case 15:
                ProductsFragment.onDialogClick(dialogInterface, i);
                return;
            case 16:
                QrPreviewActivity.onDialogClick(dialogInterface, i);
                return;
            case 17:
                SmsListFragment.onDialogClick(dialogInterface, i);
                return;
            default:
                // Handles case 18 and any unmatched id; PeriodicStatementSheetFragment's focus
                // handler is reached separately through the default branch of
                // AuthFocusChangeListener.
                PeriodicStatementSheetFragment.onDialogClick(dialogInterface, i);
                return;
        }
    }
}
