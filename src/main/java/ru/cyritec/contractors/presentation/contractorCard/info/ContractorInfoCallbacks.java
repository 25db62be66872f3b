/*
 * Serves as one shared implementation of four callback interfaces, routing each call to a static
 * handler on the screen object it was built with. The int type picks the handler for menu clicks
 * and activity results, while create and onSuccess ignore it. Because the target is held as Object
 * and every handler casts both the target and the delivered value, each type must be paired with
 * the matching target class and result class when the callback is registered. A mismatch shows up
 * only when the callback fires, as ClassCastException.
 */
package ru.cyritec.contractors.presentation.contractorCard.info;

import android.content.Intent;
import android.view.MenuItem;

import androidx.activity.result.ActivityResultCallback;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentFactory;

import kotlin.Triple;

import java.util.Map;

import com.github.terrakok.cicerone.androidx.Creator;

import ru.cyritec.base.util.OAction;
import ru.cyritec.contractors.presentation.list.filters.FiltersContractorsSheetFragment;
import ru.cyritec.debug.domain.entity.LogItem;
import ru.cyritec.debug.presentation.DebugScreens;
import ru.cyritec.debug.presentation.info.DebugInfoViewModel;
import ru.cyritec.debug.presentation.mockOptions.DebugMockOptionsFragment;
import ru.cyritec.debug.presentation.mockOptions.manual.MockEditorActivity;
import ru.cyritec.doc_creation.presentation.fragments.select_payment.SelectPaymentFragment;
import ru.cyritec.doc_creation.presentation.fragments.select_template.SelectTemplateFragment;
import ru.cyritec.filters.data.Period;
import ru.cyritec.filters.presentation.fragment.base.BaseFiltersSheetFragment;
import ru.cyritec.import_pp.fragments.ImportPpConfirmFileFragment;
import ru.cyritec.main_page.presentation.MainPageActivity;
import ru.cyritec.main_page.presentation.fragments.company.companyroot.CompanyRootFragment;
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment;
import ru.cyritec.mobile.ui.main.MainActivity;
import ru.cyritec.payment_forms.presentation.fragments.form.FormFragment;
import ru.cyritec.products.presentation.ProductsFragment;
import ru.cyritec.sbp.presentation.operation.filters.FiltersOperationSheetFragment;
import ru.cyritec.sbp.presentation.operation.list.OperationsFragment;
import ru.cyritec.sbp.presentation.qr.filters.FiltersQrListSheetFragment;
import ru.cyritec.sbp.presentation.tsp.TspListFragment;
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment;
import ru.cyritec.statement.presentation.fragment.base.BaseStatementSheetFragment;
import ru.cyritec.support.presentation.issue.list.IssuesListActivity;

import com.google.android.gms.tasks.OnSuccessListener;

public final class ContractorInfoCallbacks implements ActivityResultCallback, Creator, OnSuccessListener, Toolbar.OnMenuItemClickListener {
    /** Selects which screen handler receives the callback. */
    public final int type;
    /**
     * Cast to a different class by each branch; nothing checks it at construction.
     */
    public final Object target;

    /**
     * Argument order is target first, then type; the int is stored without a check, so any value
     * is accepted.
     */
    public ContractorInfoCallbacks(Object obj, int i) {
        this.type = i;
        this.target = obj;
    }

    /**
     * Ignores type, so the target must be a LogItem. The argument is passed to the factory as FragmentFactory.
     */
    @Override
    public final Fragment create(Object obj) {
        return DebugScreens.createLogItemFragment((LogItem) this.target, (FragmentFactory) obj);
    }

    @Override
    public final boolean onMenuItemClick(MenuItem menuItem) {
        // Only type 5 goes to MockEditorActivity; every other value, including the numbers used
        // for activity results, is treated as a FormFragment template menu.
        switch (this.type) {
            case 5:
                return MockEditorActivity.handleMenuItemClick((MockEditorActivity) this.target, menuItem);
            default:
                // The handler's boolean is returned as the toolbar's handled flag.
                return FormFragment.onTemplateMenuItemClicked((FormFragment) this.target, menuItem);
        }
    }

    /**
     * The result value's class differs per case: Intent, Boolean, Integer, Period, Map, Triple,
     * OAction or Pair. The launcher registered with a given type must deliver exactly that
     * class, or the cast throws ClassCastException.
     */
    @Override
    public final void onActivityResult(Object obj) {
        // The outer switch takes 0 and 1 itself and sends every other value into the inner switch,
        // which reads type again.
        switch (this.type) {
            case 0:
                ContractorInfoFragment.onAddContractorFieldResult((ContractorInfoFragment) this.target, (Intent) obj);
                return;
            case 1:
                FiltersContractorsSheetFragment.onMultiResult((FiltersContractorsSheetFragment) this.target, (Triple) obj);
                return;
            // Type 3, for example, matches no inner case and ends at the IssuesListActivity
            // default; so do 2, 5, 14, negatives and anything above 21.
            default:
                switch (this.type) {
                    // Types 4, 9 and 13 all take an Intent but each goes to a different screen, so
                    // the type alone decides where a result lands.
                    case 4:
                        DebugMockOptionsFragment.onIntentResult((DebugMockOptionsFragment) this.target, (Intent) obj);
                        return;
                    case 6:
                        SelectPaymentFragment.onImportPpResult((SelectPaymentFragment) this.target, (Integer) obj);
                        return;
                    case 7:
                        SelectTemplateFragment.onPaymentResult((SelectTemplateFragment) this.target, (Boolean) obj);
                        return;
                    case 8:
                        BaseFiltersSheetFragment.onPeriodResult((BaseFiltersSheetFragment) this.target, (Period) obj);
                        return;
                    case 9:
                        ImportPpConfirmFileFragment.onChooseFileResult((ImportPpConfirmFileFragment) this.target, (Intent) obj);
                        return;
                    case 10:
                        // Boolean results go to types 7, 10, 15, 17, 19 and the default; a Boolean
                        // delivered under any other number fails its cast.
                        MainPageActivity.onCallShortResult((MainPageActivity) this.target, (Boolean) obj);
                        return;
                    case 11:
                        CompanyRootFragment.onAccountResult((CompanyRootFragment) this.target, (OAction) obj);
                        return;
                    case 12:
                        BaseOperationBottomSheetFragment.onMultiPermissionResult((BaseOperationBottomSheetFragment) this.target, (Map) obj);
                        return;
                    case 13:
                        MainActivity.handleMainResult((MainActivity) this.target, (Intent) obj);
                        return;
                    case 15:
                        ProductsFragment.onResult((ProductsFragment) this.target, (Boolean) obj);
                        return;
                    // Types 16 and 18 both deliver a Triple to a handler named
                    // onMultiFilterResult, but on different sheet classes, so the two numbers are
                    // not interchangeable.
                    case 16:
                        FiltersOperationSheetFragment.onMultiFilterResult((FiltersOperationSheetFragment) this.target, (Triple) obj);
                        return;
                    case 17:
                        OperationsFragment.onRefundResult((OperationsFragment) this.target, (Boolean) obj);
                        return;
                    case 18:
                        FiltersQrListSheetFragment.onMultiFilterResult((FiltersQrListSheetFragment) this.target, (Triple) obj);
                        return;
                    case 19:
                        TspListFragment.onRegisterResult((TspListFragment) this.target, (Boolean) obj);
                        return;
                    case 20:
                        // The value is a kotlin.Pair, named in full as no other type here
                        // takes that name.
                        SigningDocumentsFragment.onTemplateNameResult((SigningDocumentsFragment) this.target, (kotlin.Pair) obj);
                        return;
                    // Like 12, this takes a Map, but the target here is a
                    // BaseStatementSheetFragment.
                    case 21:
                        BaseStatementSheetFragment.onMultiPermissionResult((BaseStatementSheetFragment) this.target, (Map) obj);
                        return;
                    // Besides any type with no case above, this expects a Boolean result and an
                    // IssuesListActivity target.
                    default:
                        IssuesListActivity.onMessengerResult((IssuesListActivity) this.target, (Boolean) obj);
                        return;
                }
        }
    }

    /**
     * Like create, this ignores type. The target must be a DebugInfoViewModel and the value must be a
     * String.
     */
    @Override
    public final void onSuccess(Object obj) {
        DebugInfoViewModel.handleSuccess((DebugInfoViewModel) this.target, (String) obj);
    }
}
