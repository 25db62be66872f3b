/*
 * Lets one Observer class serve many screens: kind, fixed at construction, picks which static
 * handler receives each changed value, and target is the object that handler acts on. onChanged
 * casts target and the value to the types that case expects, calls the handler once and returns. A
 * kind and target that do not match, or a value of another type, fail with ClassCastException on
 * the first change. A null value passes every cast and reaches the handler as null.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_template;

import androidx.lifecycle.Observer;

import kotlin.Pair;

import java.util.List;

import ru.cyritec.base.ui.Status;
import ru.cyritec.base_interfaces.companies.Company;
import ru.cyritec.file_cabinet.presentation.fragment.cabinet.FileCabinetFragment;
import ru.cyritec.file_cabinet.presentation.fragment.restriction.detail.RestrictionBottomSheet;
import ru.cyritec.file_cabinet.presentation.fragment.restriction.list.RestrictionListFragment;
import ru.cyritec.filters.data.FilterAccount;
import ru.cyritec.filters.data.FiltersBase;
import ru.cyritec.filters.data.FxHistoryFilters;
import ru.cyritec.filters.data.LettersFilters;
import ru.cyritec.filters.data.NotificationFilters;
import ru.cyritec.filters.presentation.fragment.FiltersAccountSheetFragment;
import ru.cyritec.filters.presentation.fragment.FiltersLettersSheetFragment;
import ru.cyritec.filters.presentation.fragment.base.BaseStatusFiltersSheetFragment;
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationBottomSheet;
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationViewModel;
import ru.cyritec.fx_online.presentation.fragment.history.filters.FiltersFxHistorySheetFragment;
import ru.cyritec.letters.ui.createLetter.CreateLetterActivity;
import ru.cyritec.letters.ui.createLetter.CreateLetterViewModel;
import ru.cyritec.letters.ui.main.LettersActivity;
import ru.cyritec.letters.ui.main.adapter.LettersAdapter;
import ru.cyritec.main_page.presentation.fragments.base.BaseGroupFragment;
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.CompanySelectFragment;
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.CompanySelectState;
import ru.cyritec.main_page.presentation.fragments.company.top.GroupCompaniesFragment;
import ru.cyritec.main_page.presentation.fragments.main.MainPageFragment;
import ru.cyritec.main_page.presentation.fragments.other.fragment.OtherInfoFragment;
import ru.cyritec.mobile.ui.main.MainActivity;
import ru.cyritec.notification.presentation.history.filters.FiltersNotificationFragment;
import ru.cyritec.notification.presentation.history.list.NotificationPushFragment;
import ru.cyritec.notification.presentation.history.list.NotificationPushState;
import ru.cyritec.notification.presentation.settings.devices.NotificationDevicesFragment;
import ru.cyritec.notification.presentation.settings.devices.NotificationDevicesState;
import ru.cyritec.notification.presentation.settings.list.NotificationSettingsFragment;
import ru.cyritec.notification.presentation.settings.list.NotificationSettingsState;
import ru.cyritec.notification.presentation.settings.other.NotificationOtherFragment;
import ru.cyritec.notification.presentation.settings.other.NotificationOtherState;
import ru.cyritec.print_form.presentation.fragment.AttachmentPrintFormFragment;
import ru.cyritec.products.presentation.ProductsFragment;
import ru.cyritec.sbp.domain.entity.SbpRegisterStatus;
import ru.cyritec.sbp.presentation.main.MainSbpActivity;
import ru.cyritec.sbp.presentation.main.MainSbpState;
import ru.cyritec.sbp.presentation.operation.list.OperationsFragment;
import ru.cyritec.sbp.presentation.operation.list.OperationsState;
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet;
import ru.cyritec.sbp.presentation.operation.preview.document.SbpDocumentBottomSheet;
import ru.cyritec.sbp.presentation.qr.about.QrAboutDialog;
import ru.cyritec.sbp.presentation.qr.about.QrAboutState;
import ru.cyritec.sbp.presentation.qr.create.CreateQrActivity;
import ru.cyritec.sbp.presentation.qr.create.CreateQrState;

public final class SelectTemplateObserver implements Observer {
    /**
     * Selects the case in onChanged: 0 to 28 have their own cases, and any other value falls to
     * the CreateQrActivity case.
     */
    public final int kind;
    /**
     * Receiver for the handler, kept as Object because its real type depends on kind, for example
     * a LettersAdapter for kind 10 and a MainActivity for kind 16.
     */
    public final Object target;

    /**
     * The target comes first and the kind second, the reverse of the field order.
     */
    public SelectTemplateObserver(Object obj, int id) {
        this.kind = id;
        this.target = obj;
    }

    @Override
    public final void onChanged(Object it) {
        int i = kind;
        Object obj = target;
        switch (i) {
            case 0: {
                // The value must be a String. SelectTemplateFragment sits in this package, so it
                // needs no import.
                SelectTemplateFragment.onMessageReceived((SelectTemplateFragment) obj, (String) it);
                return;
            }
            case 1: {
                // The value is a Pair. What it holds is decided by that handler, not here.
                FileCabinetFragment.onNavigationRequested((FileCabinetFragment) obj, (Pair) it);
                return;
            }
            case 2: {
                RestrictionBottomSheet.handleError((RestrictionBottomSheet) obj, (String) it);
                return;
            }
            case 3: {
                // The List casts in kinds 3, 10, 11, 26 and 27 are raw, so element types are not
                // checked here; a wrong element type can only surface inside the handler.
                RestrictionListFragment.submitListItems((RestrictionListFragment) obj, (List) it);
                return;
            }
            case 4: {
                FiltersAccountSheetFragment.onFilterChanged((FiltersAccountSheetFragment) obj, (FilterAccount) it);
                return;
            }
            case 5: {
                FiltersLettersSheetFragment.onFilterChanged((FiltersLettersSheetFragment) obj, (LettersFilters) it);
                return;
            }
            case 6: {
                // The handler takes the base FiltersBase type, so a value of any subclass passes
                // this cast.
                BaseStatusFiltersSheetFragment.onFilterChanged((BaseStatusFiltersSheetFragment) obj, (FiltersBase) it);
                return;
            }
            case 7: {
                // The value must be the nested FxOperationViewModel.FxOperationHeader type, not
                // the view model itself.
                FxOperationBottomSheet.forwardHeader((FxOperationBottomSheet) obj, (FxOperationViewModel.FxOperationHeader) it);
                return;
            }
            case 8: {
                FiltersFxHistorySheetFragment.onFiltersUpdated((FiltersFxHistorySheetFragment) obj, (FxHistoryFilters) it);
                return;
            }
            case 9: {
                // Kinds 9, 18 to 21, 24, 25, 28 and the default copy the target and value into
                // typed locals before the call. They behave the same as the one-line cases.
                CreateLetterActivity createLetterActivity = (CreateLetterActivity) obj;
                CreateLetterViewModel.State uiState = (CreateLetterViewModel.State) it;
                CreateLetterActivity.handleState(createLetterActivity, uiState);
                return;
            }
            case 10: {
                // Unlike the other cases, the target is a LettersAdapter, not the activity whose
                // static bindLetters is called; the adapter is handed to that method together with
                // the list.
                LettersActivity.bindLetters((LettersAdapter) obj, (List) it);
                return;
            }
            case 11: {
                BaseGroupFragment.onTopDataChanged((BaseGroupFragment) obj, (List) it);
                return;
            }
            case 12: {
                // Kinds 12 and 13 both serve company screens but expect different values: a
                // CompanySelectState here and a single Company for kind 13.
                CompanySelectFragment.handleState((CompanySelectFragment) obj, (CompanySelectState) it);
                return;
            }
            case 13: {
                GroupCompaniesFragment.onCompanyPicked((GroupCompaniesFragment) obj, (Company) it);
                return;
            }
            case 14: {
                // The value is cast to Integer without unboxing, so a null count reaches
                // onSignCountChanged as null instead of failing here.
                MainPageFragment.onSignCountChanged((MainPageFragment) obj, (Integer) it);
                return;
            }
            case 15: {
                OtherInfoFragment.onStatusChanged((OtherInfoFragment) obj, (Status) it);
                return;
            }
            case 16: {
                // Same Integer handling as kind 14; MainActivity.handleNavigation decides what
                // each number means.
                MainActivity.handleNavigation((MainActivity) obj, (Integer) it);
                return;
            }
            case 17: {
                // Notification screens occupy kinds 17 to 21, each expecting its own value type:
                // NotificationFilters for 17 and a screen-specific state class for 18 to 21.
                FiltersNotificationFragment.onFilterChanged((FiltersNotificationFragment) obj, (NotificationFilters) it);
                return;
            }
            case 18: {
                NotificationPushFragment notificationPushFragment = (NotificationPushFragment) obj;
                NotificationPushState uiState2 = (NotificationPushState) it;
                NotificationPushFragment.onStateChanged(notificationPushFragment, uiState2);
                return;
            }
            case 19: {
                NotificationDevicesFragment notificationDevicesFragment = (NotificationDevicesFragment) obj;
                NotificationDevicesState uiState3 = (NotificationDevicesState) it;
                NotificationDevicesFragment.handleObservedState(notificationDevicesFragment, uiState3);
                return;
            }
            case 20: {
                NotificationSettingsFragment notificationSettingsFragment = (NotificationSettingsFragment) obj;
                NotificationSettingsState uiState4 = (NotificationSettingsState) it;
                NotificationSettingsFragment.onStateChanged(notificationSettingsFragment, uiState4);
                return;
            }
            case 21: {
                NotificationOtherFragment notificationOtherFragment = (NotificationOtherFragment) obj;
                NotificationOtherState uiState5 = (NotificationOtherState) it;
                NotificationOtherFragment.observeState(notificationOtherFragment, uiState5);
                return;
            }
            case 22: {
                // The value is passed as Object with no cast, so kind 22 accepts any type and
                // leaves any checking to openAttachment.
                AttachmentPrintFormFragment.openAttachment((AttachmentPrintFormFragment) obj, it);
                return;
            }
            case 23: {
                ProductsFragment.onSbpStatusChanged((ProductsFragment) obj, (SbpRegisterStatus) it);
                return;
            }
            case 24: {
                MainSbpActivity mainSbpActivity = (MainSbpActivity) obj;
                MainSbpState uiState6 = (MainSbpState) it;
                MainSbpActivity.handleState(mainSbpActivity, uiState6);
                return;
            }
            case 25: {
                OperationsFragment operationsFragment = (OperationsFragment) obj;
                OperationsState uiState7 = (OperationsState) it;
                OperationsFragment.onStateChanged(operationsFragment, uiState7);
                return;
            }
            case 26: {
                SbpOperationsBottomSheet.onContentLoaded((SbpOperationsBottomSheet) obj, (List) it);
                return;
            }
            case 27: {
                SbpDocumentBottomSheet.onContentChanged((SbpDocumentBottomSheet) obj, (List) it);
                return;
            }
            case 28: {
                QrAboutDialog qrAboutDialog = (QrAboutDialog) obj;
                QrAboutState uiState8 = (QrAboutState) it;
                QrAboutDialog.onStateChanged(qrAboutDialog, uiState8);
                return;
            }
            default: {
                // Reached for 29 and for every kind outside 0 to 28, including negatives. A wrong
                // kind therefore surfaces as a ClassCastException on the CreateQrActivity cast
                // rather than being ignored.
                CreateQrActivity createQrActivity = (CreateQrActivity) obj;
                CreateQrState uiState9 = (CreateQrState) it;
                CreateQrActivity.onStateChanged(createQrActivity, uiState9);
                return;
            }
        }
    }
}
