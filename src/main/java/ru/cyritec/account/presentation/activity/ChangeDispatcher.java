/*
 * Serves as one LiveData observer class for many screens. Each instance stores an owner object and
 * an index, and onChanged uses the index to pick which static handler receives the owner and the
 * new value. The owner is whatever object that handler expects, usually a fragment or activity,
 * and both it and the value are cast to the handler's types only when a change arrives. Callers
 * must therefore pair every index with a matching owner and a LiveData of the matching value type;
 * a mismatch surfaces as ClassCastException on the first emission, not at registration.
 */
package ru.cyritec.account.presentation.activity;

import android.graphics.Bitmap;

import androidx.lifecycle.Observer;

import com.yandex.mapkit.geometry.Point;

import kotlin.Pair;

import java.util.List;

import ru.cyritec.account.presentation.fragment.InfoBaseFragment;
import ru.cyritec.account.presentation.fragment.OperationsFragment;
import ru.cyritec.account.presentation.fragment.account_info.AccountInfoSheetFragment;
import ru.cyritec.analytics.domain.entity.InfoProfile;
import ru.cyritec.authority.data.FilterPoint;
import ru.cyritec.authority.data.entities.UpdateState;
import ru.cyritec.authority.presentation.activity.callShort.CallShortActivity;
import ru.cyritec.authority.presentation.fragment.auth.SignInByCodeFragment;
import ru.cyritec.authority.presentation.fragment.auth.two_step.TwoStepAuthFragment;
import ru.cyritec.authority.presentation.fragment.auth.two_step.block.AccessBlockedFragment;
import ru.cyritec.authority.presentation.fragment.map.FiltersPointSheetFragment;
import ru.cyritec.authority.presentation.fragment.map.MapsFragment;
import ru.cyritec.authority.presentation.fragment.map.PointsFragment;
import ru.cyritec.authority.presentation.fragment.map.PointsGroupFragment;
import ru.cyritec.authority.presentation.fragment.psw.RestoreCodeFragment;
import ru.cyritec.authority.presentation.fragment.update.CheckVersionFragment;
import ru.cyritec.cards.presentation.bottomSheet.CardsOperationsBottomSheet;
import ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment;
import ru.cyritec.cards.presentation.fragment.CardsFragment;
import ru.cyritec.cards.presentation.fragment.CardsPageFragment;
import ru.cyritec.cards.presentation.viewmodel.CardStatusState;
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldFormActivity;
import ru.cyritec.contractors.presentation.contractorCard.actions.AddContractorFieldState;
import ru.cyritec.contractors.presentation.contractorCard.info.ContractorInfoFragment;
import ru.cyritec.contractors.presentation.creation.CreateContractorFormActivity;
import ru.cyritec.contractors.presentation.creation.CreateContractorState;
import ru.cyritec.contractors.presentation.list.ContractorListState;
import ru.cyritec.contractors.presentation.list.ContractorsListFragment;
import ru.cyritec.contractors.presentation.select.ContractorsSelectSheetFragment;
import ru.cyritec.data_card.cards.entities.SmsEmailInfo;
import ru.cyritec.debug.domain.entity.LogItem;
import ru.cyritec.debug.presentation.features.DebugFeaturesFragment;
import ru.cyritec.debug.presentation.info.DebugInfoFragment;
import ru.cyritec.debug.presentation.logs_preview.DebugLogsPreviewFragment;
import ru.cyritec.debug.presentation.mockOptions.DebugMockOptionsFragment;
import ru.cyritec.debug.presentation.stand.SelectStandFragment;
import ru.cyritec.doc_creation.presentation.fragments.select_document.SelectDocumentFragment;
import ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentFragment;
import ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentState;
import ru.cyritec.filters.data.FilterAccount;
import ru.cyritec.filters.data.FilterCard;

public final class ChangeDispatcher implements Observer {
    /**
     * Chooses the case in onChanged: values 0 to 28 each map to one handler, and every other
     * value, negative ones included, falls to the default handler.
     */
    public final int index;
    /**
     * Handed back as the handler's first argument; this observer keeps the reference for as long
     * as the observer itself is reachable.
     */
    public final Object target;

    /**
     * The owner comes first and the index second. For example, new ChangeDispatcher(mapsFragment,
     * 9) on a LiveData of Point routes each emitted point to
     * MapsFragment.onMoveToPoint(mapsFragment, point).
     */
    public ChangeDispatcher(Object obj, int i) {
        index = i;
        this.target = obj;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        // Each case casts both arguments and returns right after its call, so exactly one handler
        // runs per change. A null value passes every cast and reaches the handler as null.
        switch (index) {
            case 0:
                RequisitesQrPreviewActivity.onQrBitmapReady((RequisitesQrPreviewActivity) target, (Bitmap) obj);
                return;
            case 1:
                // Pair is also cast raw in cases 1 and 12, leaving its contents unchecked.
                InfoBaseFragment.onObservedItem((InfoBaseFragment) target, (Pair) obj);
                return;
            case 2:
                OperationsFragment.onFiltersObserved((OperationsFragment) target, (FilterAccount) obj);
                return;
            case 3:
                // Boolean and Integer values arrive boxed, and the cast accepts null, so what
                // happens with a null value is left to the handler.
                AccountInfoSheetFragment.onProgressChanged((AccountInfoSheetFragment) target, (Boolean) obj);
                return;
            case 4:
                CallShortActivity.showNotificationCount((CallShortActivity) target, (Integer) obj);
                return;
            case 5:
                SignInByCodeFragment.onErrorChanged((SignInByCodeFragment) target, (Throwable) obj);
                return;
            case 6:
                // Cases 6 and 7 both take a String value but have different owners, so the index
                // alone decides which screen receives the text.
                TwoStepAuthFragment.handleResendTimer((TwoStepAuthFragment) target, (String) obj);
                return;
            case 7:
                AccessBlockedFragment.onBlockTimeChanged((AccessBlockedFragment) target, (String) obj);
                return;
            case 8:
                // Cases 8, 10 and 11 all observe FilterPoint values; each needs its own index
                // because the owner type differs.
                FiltersPointSheetFragment.dispatchFilter((FiltersPointSheetFragment) target, (FilterPoint) obj);
                return;
            case 9:
                MapsFragment.onMoveToPoint((MapsFragment) target, (Point) obj);
                return;
            case 10:
                PointsFragment.onFilterChanged((PointsFragment) target, (FilterPoint) obj);
                return;
            case 11:
                PointsGroupFragment.clearSearch((PointsGroupFragment) target, (FilterPoint) obj);
                return;
            case 12:
                RestoreCodeFragment.observeModel((RestoreCodeFragment) target, (Pair) obj);
                return;
            case 13:
                CheckVersionFragment.onUpdateStateChanged((CheckVersionFragment) target, (UpdateState) obj);
                return;
            case 14:
                // A raw List cast checks only that the value is a List; element types are not
                // checked here, so a wrong element type shows up later, inside the handler.
                CardsOperationsBottomSheet.onItemsLoaded((CardsOperationsBottomSheet) target, (List) obj);
                return;
            case 15:
                CardMakeInfoFragment.onFieldsChanged((CardMakeInfoFragment) target, (SmsEmailInfo) obj);
                return;
            case 16:
                CardsFragment.onFiltersChanged((CardsFragment) target, (FilterCard) obj);
                return;
            case 17:
                CardsPageFragment.onCardStatusChanged((CardsPageFragment) target, (CardStatusState) obj);
                return;
            case 18:
                // Cases 18 and 20 call methods with the same name on two activity types; the
                // index, not the method name, keeps them apart.
                AddContractorFieldFormActivity.onStateChanged((AddContractorFieldFormActivity) target, (AddContractorFieldState) obj);
                return;
            case 19:
                ContractorInfoFragment.onListChanged((ContractorInfoFragment) target, (List) obj);
                return;
            case 20:
                CreateContractorFormActivity.onStateChanged((CreateContractorFormActivity) target, (CreateContractorState) obj);
                return;
            case 21:
                ContractorsListFragment.handleState((ContractorsListFragment) target, (ContractorListState) obj);
                return;
            case 22:
                ContractorsSelectSheetFragment.forwardContractorsList((ContractorsSelectSheetFragment) target, (List) obj);
                return;
            case 23:
                DebugFeaturesFragment.onFeaturesChanged((DebugFeaturesFragment) target, (List) obj);
                return;
            case 24:
                DebugInfoFragment.onInfoProfileChanged((DebugInfoFragment) target, (InfoProfile) obj);
                return;
            case 25:
                DebugLogsPreviewFragment.showLogItem((DebugLogsPreviewFragment) target, (LogItem) obj);
                return;
            case 26:
                DebugMockOptionsFragment.onFlagChanged((DebugMockOptionsFragment) target, (Boolean) obj);
                return;
            case 27:
                SelectStandFragment.onStandsChanged((SelectStandFragment) target, (List) obj);
                return;
            case 28:
                SelectDocumentFragment.onModelsLoaded((SelectDocumentFragment) target, (List) obj);
                return;
            default:
                // Catch-all branch: any index outside 0 to 28 sends the value here, so such an
                // index fails with ClassCastException unless its owner is a SelectPaymentFragment.
                SelectPaymentFragment.handleViewState((SelectPaymentFragment) target, (SelectPaymentState) obj);
                return;
        }
    }
}
