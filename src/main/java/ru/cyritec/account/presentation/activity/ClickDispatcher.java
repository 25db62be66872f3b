/*
 * Serves as a single click listener class for many screens. Each instance keeps an owner object
 * and an index, and onClick uses the index to call one static handler with the owner and the
 * clicked view. Most owners are fragments or activities, but several cases expect other objects,
 * so whoever creates an instance must pass the owner type that index requires. Nothing is checked
 * at construction; a wrong pairing throws ClassCastException on the first click.
 */
package ru.cyritec.account.presentation.activity;

import android.content.Context;
import android.view.View;

import ru.cyritec.account.presentation.fragment.account_info.AccountInfoSheetFragment;
import ru.cyritec.account.presentation.viewmodel.closeAccount.inputItems.checks.ChecksInputItem;
import ru.cyritec.authority.databinding.FragmentRestoreSetPswBinding;
import ru.cyritec.authority.presentation.activity.about.AboutActivity;
import ru.cyritec.authority.presentation.activity.call.CallLinksPageActivity;
import ru.cyritec.authority.presentation.activity.callShort.CallShortActivity;
import ru.cyritec.authority.presentation.fragment.auth.MainSignFragment;
import ru.cyritec.authority.presentation.fragment.auth.two_step.TwoStepAuthFragment;
import ru.cyritec.authority.presentation.fragment.psw.RestoreCodeFragment;
import ru.cyritec.authority.presentation.fragment.psw.RestoreEmailPhoneFragment;
import ru.cyritec.authority.presentation.fragment.psw.RestoreLoginFragment;
import ru.cyritec.authority.presentation.fragment.psw.RestoreSetPswFragment;
import ru.cyritec.biometric.presentation.fragment.BasePinEnterFragment;
import ru.cyritec.contractors.presentation.contractorCard.info.ContractorInfoFragment;
import ru.cyritec.contractors.presentation.list.ContractorsListFragment;
import ru.cyritec.currencies.presentation.fragment.CurrencyPageFragment;
import ru.cyritec.debug.presentation.event.DebugEventsFragment;
import ru.cyritec.debug.presentation.event_preview.DebugEventsPreviewFragment;
import ru.cyritec.debug.presentation.features.DebugFeaturesFragment;
import ru.cyritec.debug.presentation.info.DebugInfoFragment;
import ru.cyritec.debug.presentation.logs.DebugLogsFragment;
import ru.cyritec.debug.presentation.logs_preview.DebugLogsPreviewFragment;
import ru.cyritec.debug.presentation.menu.DebugMenuFragment;
import ru.cyritec.debug.presentation.mockOptions.DebugMockOptionsFragment;
import ru.cyritec.debug.presentation.mockOptions.edit.MockEditsSheetFragment;
import ru.cyritec.filters.presentation.fragment.BaseFiltersMultiFragment;
import ru.cyritec.filters.view.FilterDateView;
import ru.cyritec.fx_online.presentation.activity.FxActivity;

public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the case: 0 to 28 are explicit, and any other value goes to the default branch.
     */
    public final int index;
    /**
     * Passed back as the handler's first argument and cast only when a click happens.
     */
    public final Object target;

    /**
     * Owner first, index second, matching ChangeDispatcher's constructor. For example, new
     * ClickDispatcher(aboutActivity, 4) makes every click call
     * AboutActivity.onNavigationClick(aboutActivity, view).
     */
    public ClickDispatcher(Object obj, int i) {
        index = i;
        this.target = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        // Each case returns after one call, so a click reaches exactly one handler, and the
        // clicked view is passed through unchanged.
        switch (index) {
            case 0:
                AccountActivity.onNavigationClick((AccountActivity) target, view);
                return;
            case 1:
                CloseAccountActivity.onBackClick((CloseAccountActivity) target, view);
                return;
            case 2:
                AccountInfoSheetFragment.onDismissClick((AccountInfoSheetFragment) target, view);
                return;
            case 3:
                // Here the owner only needs to be a Context, not a particular screen, because the
                // handler takes a Context.
                ChecksInputItem.onHelpClick((Context) target, view);
                return;
            case 4:
                AboutActivity.onNavigationClick((AboutActivity) target, view);
                return;
            case 5:
                CallLinksPageActivity.onNavigationClick((CallLinksPageActivity) target, view);
                return;
            case 6:
                CallShortActivity.onBackClicked((CallShortActivity) target, view);
                return;
            case 7:
                MainSignFragment.onMenuClick((MainSignFragment) target, view);
                return;
            case 8:
                TwoStepAuthFragment.focusPinIfKeyboardHidden((TwoStepAuthFragment) target, view);
                return;
            case 9:
                RestoreCodeFragment.requestFocusWhenKeyboardHidden((RestoreCodeFragment) target, view);
                return;
            case 10:
                RestoreEmailPhoneFragment.onCloseClick((RestoreEmailPhoneFragment) target, view);
                return;
            case 11:
                RestoreLoginFragment.onBackClick((RestoreLoginFragment) target, view);
                return;
            case 12:
                RestoreSetPswFragment.onBackClick((RestoreSetPswFragment) target, view);
                return;
            case 13:
                // Unlike case 12, which passes the fragment, this case expects the owner to be the
                // fragment's view binding object, so the two must not be swapped.
                RestoreSetPswFragment.onHideKeyboardClick((FragmentRestoreSetPswBinding) target, view);
                return;
            case 14:
                BasePinEnterFragment.onBackFingerClick((BasePinEnterFragment) target, view);
                return;
            case 15:
                ContractorInfoFragment.onNavigationClick((ContractorInfoFragment) target, view);
                return;
            case 16:
                ContractorsListFragment.onNavigationClick((ContractorsListFragment) target, view);
                return;
            case 17:
                CurrencyPageFragment.handleNavigationClick((CurrencyPageFragment) target, view);
                return;
            case 18:
                DebugEventsFragment.onBackClicked((DebugEventsFragment) target, view);
                return;
            case 19:
                DebugEventsPreviewFragment.onBackClicked((DebugEventsPreviewFragment) target, view);
                return;
            case 20:
                DebugFeaturesFragment.onNavigationClick((DebugFeaturesFragment) target, view);
                return;
            case 21:
                DebugInfoFragment.onBackButtonClick((DebugInfoFragment) target, view);
                return;
            case 22:
                DebugLogsFragment.onNavigationClick((DebugLogsFragment) target, view);
                return;
            case 23:
                DebugLogsPreviewFragment.navigateBack((DebugLogsPreviewFragment) target, view);
                return;
            case 24:
                DebugMenuFragment.onNavigationClicked((DebugMenuFragment) target, view);
                return;
            case 25:
                // DebugMockOptionsFragment is also served by ChangeDispatcher under a different
                // index; the index ranges of the two dispatchers are independent.
                DebugMockOptionsFragment.onViewClicked((DebugMockOptionsFragment) target, view);
                return;
            case 26:
                MockEditsSheetFragment.onImportClick((MockEditsSheetFragment) target, view);
                return;
            case 27:
                BaseFiltersMultiFragment.onClearAllClick((BaseFiltersMultiFragment) target, view);
                return;
            case 28:
                // The owner for this case is a FilterDateView, a view object rather than a screen.
                FilterDateView.onInitClick((FilterDateView) target, view);
                return;
            default:
                // Any index outside 0 to 28 lands here and needs an FxActivity owner, otherwise
                // the cast throws.
                FxActivity.onNavigationClick((FxActivity) target, view);
                return;
        }
    }
}
