/*
 * Lets one click-listener class serve many screens. The integer kind chosen at construction picks
 * which static handler receives the click, and the stored target is cast to that handler's owning
 * class. The clicked view is passed through unchanged. The listener keeps no other state, so each
 * instance stays bound to one handler for its lifetime.
 */
package ru.cyritec.notification.presentation.settings.other;

import android.view.View;

import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment;
import ru.cyritec.payment_forms.presentation.fragments.form.FormFragment;
import ru.cyritec.sbp.presentation.operation.list.OperationsFragment;
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet;
import ru.cyritec.sbp.presentation.qr.about.QrAboutDialog;
import ru.cyritec.sbp.presentation.qr.action.QrActionsDialog;
import ru.cyritec.sbp.presentation.qr.create.CreateQrActivity;
import ru.cyritec.sbp.presentation.qr.list.QrListFragment;
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity;
import ru.cyritec.sms.presentation.fragment.SmsListFragment;
import ru.cyritec.statement.view.PeriodicStatementDayView;
import ru.cyritec.statement.view.PeriodicStatementFormatView;
import ru.cyritec.statement.view.StatementFormatView;
import ru.cyritec.support.presentation.issue.create.CreateIssueActivity;
import ru.cyritec.support.presentation.messenger.MessengerActivity;
import ru.cyritec.support.presentation.selectstore.SelectStoreSheetFragment;

public final class OtherClickListener implements View.OnClickListener {
    /**
     * Kinds 0 to 15 each map to an explicit case; 16 and any other value, negative ones included,
     * fall to the default store-selection handler.
     */
    public final int kind;
    /**
     * Must be an instance of the class that the case for kind casts to; a mismatch only surfaces
     * as ClassCastException when a click arrives, not at construction.
     */
    public final Object target;

    /**
     * Takes target first and kind second, unlike the dialog listener in the devices package, which
     * takes kind first.
     */
    public OtherClickListener(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns right after its handler, so exactly one handler runs per click; for
        // example, kind 7 casts target to the QR-creation activity and calls its back handler.
        switch (this.kind) {
            case 0:
                NotificationOtherFragment.onNavigationClick((NotificationOtherFragment) this.target, view);
                return;
            case 1:
                OperationBottomSheetFragment.onPrintFormClick((OperationBottomSheetFragment) this.target, view);
                return;
            case 2:
                FormFragment.onActionButtonClicked((FormFragment) this.target, view);
                return;
            case 3:
                OperationsFragment.onBackButtonClick((OperationsFragment) this.target, view);
                return;
            case 4:
                SbpOperationsBottomSheet.onFormDialogDismissClick((SbpOperationsBottomSheet) this.target, view);
                return;
            case 5:
                QrAboutDialog.onCloseClick((QrAboutDialog) this.target, view);
                return;
            case 6:
                QrActionsDialog.onCloseClick((QrActionsDialog) this.target, view);
                return;
            case 7:
                CreateQrActivity.onBackClicked((CreateQrActivity) this.target, view);
                return;
            case 8:
                QrListFragment.onNavigationClick((QrListFragment) this.target, view);
                return;
            case 9:
                RegisterFormActivity.onNavigationClicked((RegisterFormActivity) this.target, view);
                return;
            case 10:
                SmsListFragment.onOpenDocumentClick((SmsListFragment) this.target, view);
                return;
            case 11:
                PeriodicStatementDayView.onPeriodItemClicked((PeriodicStatementDayView) this.target, view);
                return;
            case 12:
                PeriodicStatementFormatView.onIncludeDocClicked((PeriodicStatementFormatView) this.target, view);
                return;
            case 13:
                StatementFormatView.onFormatClick((StatementFormatView) this.target, view);
                return;
            case 14:
                CreateIssueActivity.onNavigationClick((CreateIssueActivity) this.target, view);
                return;
            case 15:
                MessengerActivity.onViewClicked((MessengerActivity) this.target, view);
                return;
            // Reached for kind 16 and for any unlisted value, so an unexpected kind still casts
            // target to the store-selection sheet rather than doing nothing.
            default:
                SelectStoreSheetFragment.onCameraClick((SelectStoreSheetFragment) this.target, view);
                return;
        }
    }
}
