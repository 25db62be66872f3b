/*
 * Bundles click handling for many classes into one View.OnClickListener: the caseId given at
 * construction picks which static onViewClick handler runs, and the target is cast to that
 * handler's parameter type before the clicked view is passed on. The class holds no state beyond
 * its two final fields. A mismatched target and caseId still compiles, and fails with
 * ClassCastException only when the view is clicked.
 */
package ru.cyritec.authority.presentation.fragment.auth;

import android.view.View;

import kotlin.jvm.functions.Function1;

import ru.cyritec.authority.presentation.fragment.map.PointsPageActivity;
import ru.cyritec.biometric.presentation.fragment.BasePinEnterFragment;
import ru.cyritec.contractors.presentation.contractorCard.ContractorCardFragment;
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldFormActivity;
import ru.cyritec.contractors.presentation.creation.CreateContractorFormActivity;
import ru.cyritec.contractors.presentation.select.ContractorsSelectSheetFragment;
import ru.cyritec.debug.presentation.info.DebugInfoFragment;
import ru.cyritec.debug.presentation.mockOptions.edit.MockEditsSheetFragment;
import ru.cyritec.debug.presentation.mockOptions.manual.MockEditorActivity;
import ru.cyritec.debug.presentation.stand.SelectStandFragment;
import ru.cyritec.devices.presentation.item.DeviceFragment;
import ru.cyritec.devices.presentation.list.DevicesListFragment;
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment;
import ru.cyritec.fx_online.presentation.fragment.exchange.FxDealFragment;
import ru.cyritec.fx_online.presentation.fragment.history.detail.FxOperationBottomSheet;
import ru.cyritec.import_pp.fragments.ImportPpChooseFileFragment;
import ru.cyritec.input_master_new.master.NewMasterFragment;
import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem;
import ru.cyritec.letters.ui.createLetter.CreateLetterActivity;
import ru.cyritec.letters.ui.main.LettersActivity;
import ru.cyritec.main_page.presentation.bottom.HowToConnectServiceDialogFragment;
import ru.cyritec.main_page.presentation.fragments.company.selectcompany.AccessBlockedFragment;
import ru.cyritec.mobile.kit.ui.dialog.EditAlertDialog;
import ru.cyritec.mobile.kit.ui.message.DetailsMessageSheetFragment;
import ru.cyritec.mobile.kit.ui.search.FindView;
import ru.cyritec.notification.presentation.history.list.NotificationPushFragment;
import ru.cyritec.notification.presentation.history.preview.NotificationPreviewFragment;
import ru.cyritec.notification.presentation.settings.devices.NotificationDevicesFragment;
import ru.cyritec.notification.presentation.settings.list.NotificationSettingsFragment;
import ru.cyritec.uikit.databinding.DialogRenameBinding;

public final class AuthViewClickListener implements View.OnClickListener {
    /**
     * Selects the branch in onClick; values 0 to 28 map to their own cases, and any other value,
     * including negatives, falls to the default.
     */
    public final int caseId;
    /**
     * Held as Object because its real type depends on caseId; most cases expect an instance of the
     * class whose handler runs, but cases 23 and 25 expect other objects.
     */
    public final Object target;

    /**
     * The target comes first and the case second, the reverse of the int-first constructor of
     * AuthDialogClickListener in the same package.
     */
    public AuthViewClickListener(Object obj, int i) {
        this.caseId = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Example: new AuthViewClickListener(fragment, 14) reaches case 14 and calls
        // FxDealFragment.onViewClick with the target cast back to FxDealFragment; with caseId 14
        // but a SignInFragment target, that cast fails at click time.
        switch (this.caseId) {
            case 0:
                SignInFragment.onViewClick((SignInFragment) this.target, view);
                return;
            case 1:
                PointsPageActivity.onViewClick((PointsPageActivity) this.target, view);
                return;
            // A cast to a class accepts its subclasses, so an instance of any subclass of
            // BasePinEnterFragment passes here.
            case 2:
                BasePinEnterFragment.onViewClick((BasePinEnterFragment) this.target, view);
                return;
            case 3:
                ContractorCardFragment.onViewClick((ContractorCardFragment) this.target, view);
                return;
            // AddContractorFieldFormActivity also has a dialog handler, reached through
            // TwoStepDialogClickListener case 4, which receives no activity instance.
            case 4:
                AddContractorFieldFormActivity.onViewClick((AddContractorFieldFormActivity) this.target, view);
                return;
            case 5:
                CreateContractorFormActivity.onViewClick((CreateContractorFormActivity) this.target, view);
                return;
            case 6:
                ContractorsSelectSheetFragment.onViewClick((ContractorsSelectSheetFragment) this.target, view);
                return;
            case 7:
                DebugInfoFragment.onViewClick((DebugInfoFragment) this.target, view);
                return;
            case 8:
                MockEditsSheetFragment.onViewClick((MockEditsSheetFragment) this.target, view);
                return;
            case 9:
                MockEditorActivity.onViewClick((MockEditorActivity) this.target, view);
                return;
            case 10:
                SelectStandFragment.onViewClick((SelectStandFragment) this.target, view);
                return;
            case 11:
                DeviceFragment.onViewClick((DeviceFragment) this.target, view);
                return;
            case 12:
                DevicesListFragment.onViewClick((DevicesListFragment) this.target, view);
                return;
            case 13:
                BaseFiltersSheetFragment.onViewClick((BaseFiltersSheetFragment) this.target, view);
                return;
            case 14:
                FxDealFragment.onViewClick((FxDealFragment) this.target, view);
                return;
            case 15:
                FxOperationBottomSheet.onViewClick((FxOperationBottomSheet) this.target, view);
                return;
            case 16:
                ImportPpChooseFileFragment.onViewClick((ImportPpChooseFileFragment) this.target, view);
                return;
            case 17:
                NewMasterFragment.onViewClick((NewMasterFragment) this.target, view);
                return;
            case 18:
                RadioInputItem.onViewClick((RadioInputItem) this.target, view);
                return;
            case 19:
                CreateLetterActivity.onViewClick((CreateLetterActivity) this.target, view);
                return;
            case 20:
                LettersActivity.onViewClick((LettersActivity) this.target, view);
                return;
            case 21:
                HowToConnectServiceDialogFragment.onViewClick((HowToConnectServiceDialogFragment) this.target, view);
                return;
            case 22:
                AccessBlockedFragment.onViewClick((AccessBlockedFragment) this.target, view);
                return;
            // The target here is a DialogRenameBinding, not the EditAlertDialog, so the listener
            // has to be built from the binding object.
            case 23:
                EditAlertDialog.onViewClick((DialogRenameBinding) this.target, view);
                return;
            case 24:
                DetailsMessageSheetFragment.onViewClick((DetailsMessageSheetFragment) this.target, view);
                return;
            case 25:
                // The target for this case is an Function1, not the FindView.
                FindView.onViewClick((Function1) this.target, view);
                return;
            case 26:
                NotificationPushFragment.onViewClick((NotificationPushFragment) this.target, view);
                return;
            // Cases 26 to 29 cover the notification classes; NotificationPreviewFragment's handler
            // here is separate from its dialog handler reached through AuthDialogClickListener
            // case 1.
            case 27:
                NotificationPreviewFragment.onViewClick((NotificationPreviewFragment) this.target, view);
                return;
            case 28:
                NotificationDevicesFragment.onViewClick((NotificationDevicesFragment) this.target, view);
                return;
            // Reached for caseId 29 and for every value outside 0 to 28, so an out-of-range id
            // still runs this handler and casts the target to NotificationSettingsFragment.
            default:
                NotificationSettingsFragment.onViewClick((NotificationSettingsFragment) this.target, view);
                return;
        }
    }
}
