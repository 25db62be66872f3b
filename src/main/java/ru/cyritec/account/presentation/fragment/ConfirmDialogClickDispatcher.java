/*
 * One DialogInterface.OnClickListener class stands in for nineteen dialog-button handlers spread
 * across account, authority, letters, SBP and other screens. The constructor fixes a target object
 * and a kind. onClick switches on the kind and calls the matching static method with the target
 * cast to that method's parameter type, plus the dialog and the pressed-button index. Nothing is
 * stored beyond those two final fields, so pairing the right target with the right kind at
 * construction is the only contract callers must keep.
 */
package ru.cyritec.account.presentation.fragment;

// Routes a dialog click to the handler chosen by kind, passing the captured target.
public final class ConfirmDialogClickDispatcher implements android.content.DialogInterface.OnClickListener {
    /**
     * Selects the handler. Values 0 to 17 map to their own cases, and every other value, negative
     * or larger, runs the RefundActivity branch.
     */
    public final int kind;
    /**
     * Held as Object and cast only when clicked, so a target that does not match its kind fails
     * with ClassCastException at click time rather than at construction.
     */
    public final Object target;

    public ConfirmDialogClickDispatcher(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }

    @Override
    public final void onClick(android.content.DialogInterface dialog, int which) {
        // Only kind is switched on. The button index which goes through unread, so the called
        // method alone decides which buttons matter.
        switch (kind) {
            case 0:
                ru.cyritec.account.presentation.fragment.OperationAccountFragment.clearLastRequestOnCancel((ru.cyritec.account.presentation.fragment.OperationAccountFragment) target, dialog, which);
                return;
            case 1:
                ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment.onRootErrorConfirm((ru.cyritec.authority.presentation.fragment.auth.ShortPinEnterFragment) target, dialog, which);
                return;
            case 2:
                ru.cyritec.authority.presentation.fragment.auth.SignInFragment.onErrorDialogDismiss((ru.cyritec.authority.presentation.fragment.auth.SignInFragment) target, dialog, which);
                return;
            case 3:
                ru.cyritec.authority.presentation.fragment.qr.QrScannerFragment.onSettingsButtonClick((ru.cyritec.authority.presentation.fragment.qr.QrScannerFragment) target, dialog, which);
                return;
            case 4:
                ru.cyritec.debug.presentation.features.DebugFeaturesFragment.onRevertDialogConfirmed((ru.cyritec.debug.presentation.features.DebugFeaturesFragment) target, dialog, which);
                return;
            case 5:
                ru.cyritec.devices.presentation.item.DeviceFragment.onRemoveConfirmed((ru.cyritec.devices.presentation.item.DeviceFragment) target, dialog, which);
                return;
            case 6:
                ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentFragment.onNotRegistrationDialogConfirm((ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentFragment) target, dialog, which);
                return;
            case 7:
                ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheet.onRemoveConfirmed((ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheet) target, dialog, which);
                return;
            case 8:
                ru.cyritec.import_pp.ImportPpActivity.onRetryFileStatusClick((ru.cyritec.import_pp.ImportPpActivity) target, dialog, which);
                return;
            case 9:
                ru.cyritec.letters.ui.createLetter.CreateLetterActivity.retryFileSelection((ru.cyritec.letters.ui.createLetter.CreateLetterActivity) target, dialog, which);
                return;
            case 10:
                ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet.onDialogConfirmClick((ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet) target, dialog, which);
                return;
            case 11:
                // Here the target is a FragmentProfileSettingBinding, not a fragment, so whoever
                // builds a kind 11 dispatcher must pass the view binding.
                ru.cyritec.main_page.presentation.fragments.other.fragment.ProfileSettingFragment.onTouchSettingCancelled((ru.cyritec.main_page.databinding.FragmentProfileSettingBinding) target, dialog, which);
                return;
            case 12:
                // Kind 12 likewise expects a DialogRenameBinding rather than an EditAlertDialog
                // instance.
                ru.cyritec.mobile.kit.ui.dialog.EditAlertDialog.onCancel((ru.cyritec.uikit.databinding.DialogRenameBinding) target, dialog, which);
                return;
            case 13:
                ru.cyritec.notification.presentation.settings.list.NotificationSettingsFragment.onErrorDialogClosed((ru.cyritec.notification.presentation.settings.list.NotificationSettingsFragment) target, dialog, which);
                return;
            case 14:
                ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment.onSubsNoKeyConfirmed((ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment) target, dialog, which);
                return;
            case 15:
                ru.cyritec.payment_forms.presentation.fragments.form.FormFragment.onPaymentSuccessDialogConfirmed((ru.cyritec.payment_forms.presentation.fragments.form.FormFragment) target, dialog, which);
                return;
            case 16:
                ru.cyritec.sbp.presentation.main.MainSbpActivity.onErrorDialogClick((ru.cyritec.sbp.presentation.main.MainSbpActivity) target, dialog, which);
                return;
            case 17:
                ru.cyritec.sbp.presentation.payment.PaymentSbpActivity.onNotSbpRegistrationAccept((ru.cyritec.sbp.presentation.payment.PaymentSbpActivity) target, dialog, which);
                return;
            // Catch-all branch for kind 18 and any unlisted value. An out-of-range kind therefore
            // casts the target to RefundActivity and fails if the target is anything else.
            default:
                ru.cyritec.sbp.presentation.refund.RefundActivity.onWaitingCancel((ru.cyritec.sbp.presentation.refund.RefundActivity) target, dialog, which);
                return;
        }
    }
}
