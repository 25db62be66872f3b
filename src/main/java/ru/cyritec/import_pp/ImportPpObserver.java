/*
 * One Observer class is reused across many screens: the kind picks a target class and handler, the
 * Object target is cast to that class, and the emitted value is cast to the type the handler
 * takes. Kinds 0 through 20 are matched exactly, covering import, letters, main page,
 * notification, print form, product, rate, SBP, signing and support screens, and any other kind
 * falls to the messenger branch. Only the callers keep each kind paired with its target type, so a
 * mismatch surfaces as ClassCastException when the first value arrives, not at construction.
 */
package ru.cyritec.import_pp;

import androidx.lifecycle.Observer;

import forms.FormCallback;

import java.util.List;

import ru.cyritec.base_interfaces.commondoc.PaymentProperties;
import ru.cyritec.filters.data.QrFilters;
import ru.cyritec.filters.data.QrOperationFilters;
import ru.cyritec.import_pp.bottomSheet.ImportPpDetailsBottomSheet;
import ru.cyritec.input_master.ui.MasterFragment;
import ru.cyritec.letters.data.entities.Recipient;
import ru.cyritec.letters.ui.main.LettersActivity;
import ru.cyritec.letters.ui.main.bottomSheet.LettersDetailBottomSheet;
import ru.cyritec.main_page.presentation.fragments.company.top.GroupCompaniesFragment;
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment;
import ru.cyritec.mobile.ui.main.MainActivity;
import ru.cyritec.mobile.ui.main.MainState;
import ru.cyritec.notification.presentation.history.preview.NotificationPreviewFragment;
import ru.cyritec.notification.presentation.history.preview.NotificationPreviewState;
import ru.cyritec.print_form.presentation.fragment.base.BasePrintFormFragment;
import ru.cyritec.products.presentation.ProductsFragment;
import ru.cyritec.products.presentation.ProductsState;
import ru.cyritec.rate.presentation.fragment.RatePageFragment;
import ru.cyritec.sbp.presentation.operation.filters.FiltersOperationSheetFragment;
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationState;
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet;
import ru.cyritec.sbp.presentation.operation.preview.document.SbpDocumentBottomSheet;
import ru.cyritec.sbp.presentation.payment.PaymentSbpActivity;
import ru.cyritec.sbp.presentation.payment.PaymentSbpState;
import ru.cyritec.sbp.presentation.qr.filters.FiltersQrListSheetFragment;
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewActivity;
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewState;
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity;
import ru.cyritec.sbp.presentation.registration.RegisterState;
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment;
import ru.cyritec.support.presentation.issue.list.IssuesListActivity;
import ru.cyritec.support.presentation.issue.list.IssuesListState;
import ru.cyritec.support.presentation.messenger.MessengerActivity;
import ru.cyritec.support.presentation.messenger.MessengerState;

public final class ImportPpObserver implements Observer {
    public final int kind;
    /**
     * Held as Object because its type varies with kind; it is cast on every emission, so it must
     * be an instance of the class that the kind's branch expects.
     */
    public final Object target;

    /**
     * Nothing here ties obj to i; for example, new ImportPpObserver(activity, 7) works only if
     * activity is a MainActivity.
     */
    public ImportPpObserver(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        int i = this.kind;
        Object target = this.target;
        // Each case returns at once, so exactly one handler runs per emission; arguments are
        // evaluated left to right, so a wrong target fails its cast before the value is cast.
        switch (i) {
            case 0:
                ImportPpActivity.onStateChanged((ImportPpActivity) target, (ImportPpState) obj);
                return;
            case 1:
                ImportPpDetailsBottomSheet.onLiveItemsChanged((ImportPpDetailsBottomSheet) target, (List) obj);
                return;
            case 2:
                MasterFragment.applyPaymentProperties((MasterFragment) target, (PaymentProperties) obj);
                return;
            case 3:
                LettersActivity.updateFindCount((LettersActivity) target, (Integer) obj);
                return;
            case 4:
                LettersDetailBottomSheet.onRecipientChanged((LettersDetailBottomSheet) target, (Recipient) obj);
                return;
            case 5:
                GroupCompaniesFragment.showProgress((GroupCompaniesFragment) target, (Boolean) obj);
                return;
            case 6:
                OtherInfoFragment.onTitleChanged((OtherInfoFragment) target, (String) obj);
                return;
            case 7:
                MainActivity.handleState((MainActivity) target, (MainState) obj);
                return;
            case 8:
                NotificationPreviewFragment.onStateChanged((NotificationPreviewFragment) target, (NotificationPreviewState) obj);
                return;
            case 9:
                // Unlike the other branches, the value goes on as a plain Object with no cast, so
                // any emitted type reaches forwardPrintFormLoaded.
                BasePrintFormFragment.forwardPrintFormLoaded((BasePrintFormFragment) target, obj);
                return;
            case 10:
                ProductsFragment.onStateChanged((ProductsFragment) target, (ProductsState) obj);
                return;
            case 11:
                // This raw List cast, like the one for kind 1, leaves element types unchecked
                // until the handler reads them.
                RatePageFragment.onRatesUpdated((RatePageFragment) target, (List) obj);
                return;
            case 12:
                FiltersOperationSheetFragment.onFilterChanged((FiltersOperationSheetFragment) target, (QrOperationFilters) obj);
                return;
            case 13:
                SbpOperationsBottomSheet.onStateChanged((SbpOperationsBottomSheet) target, (SbpOperationState) obj);
                return;
            case 14:
                SbpDocumentBottomSheet.onStateChanged((SbpDocumentBottomSheet) target, (SbpOperationState) obj);
                return;
            case 15:
                PaymentSbpActivity.onStateChanged((PaymentSbpActivity) target, (PaymentSbpState) obj);
                return;
            case 16:
                FiltersQrListSheetFragment.onFilterChanged((FiltersQrListSheetFragment) target, (QrFilters) obj);
                return;
            case 17:
                QrPreviewActivity.onStateChanged((QrPreviewActivity) target, (QrPreviewState) obj);
                return;
            case 18:
                RegisterFormActivity.onRegisterStateChanged((RegisterFormActivity) target, (RegisterState) obj);
                return;
            case 19:
                // The value here is a FormCallback, so this stream carries a callback object to
                // SigningDocumentsFragment rather than a state or a flag.
                SigningDocumentsFragment.onSubsDialogChanged((SigningDocumentsFragment) target, (FormCallback) obj);
                return;
            case 20:
                IssuesListActivity.onStateChanged((IssuesListActivity) target, (IssuesListState) obj);
                return;
            // Any kind above 20, or a negative one, ends here, so a misnumbered observer is sent
            // to MessengerActivity and fails its casts unless the target really is one.
            default:
                MessengerActivity.onStateChanged((MessengerActivity) target, (MessengerState) obj);
                return;
        }
    }
}
