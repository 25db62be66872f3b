/*
 * Routes one View click to a static per-screen handler chosen by a fixed integer index, casting
 * the stored target object to the type that handler expects. Each instance is built with a target
 * and an index, then set as a click listener. On every click onClick switches on the index and
 * forwards the target and the clicked view. Indices 0 to 23 map to named handlers, and every other
 * value falls to the Tooltip handler. The index and the target's runtime type must match, or the
 * cast fails with ClassCastException when the click happens, not when the listener is created.
 */
package ru.cyritec.import_pp.bottomSheet;

import android.app.Dialog;
import android.view.View;

import ru.cyritec.import_pp.fragments.ImportPpChooseFileFragment;
import ru.cyritec.import_pp.fragments.ImportPpConfirmFileFragment;
import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem;
import ru.cyritec.letters.ui.main.LettersActivity;
import ru.cyritec.main_page.presentation.fragments.other.fragment.ChangePswFragment;
import ru.cyritec.mobile.kit.ui.bottom.LightNotFoundFragment;
import ru.cyritec.mobile.kit.ui.bottom.details.BaseOperationBottomSheetFragment;
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.DetailOperationAdapter;
import ru.cyritec.mobile.kit.ui.dialog.FormDialog;
import ru.cyritec.mobile.kit.ui.message.CountUnreadMessages;
import ru.cyritec.mobile.kit.ui.message.DetailsMessageSheetFragment;
import ru.cyritec.rate.presentation.adapter.RateInfoAdapter;
import ru.cyritec.sbp.presentation.agreement.AgreementFragment;
import ru.cyritec.sbp.presentation.payment.PaymentSbpActivity;
import ru.cyritec.sbp.presentation.qr.preview.QrPreviewActivity;
import ru.cyritec.sbp.presentation.refund.RefundActivity;
import ru.cyritec.sbp.presentation.registration.RegisterFormActivity;
import ru.cyritec.sbp.presentation.registration.RegisterLandingFragment;
import ru.cyritec.statement.presentation.fragment.ChooseTypeFileSheetFragment;
import ru.cyritec.statement.view.PeriodicStatementDayView;
import ru.cyritec.statement.view.PeriodicStatementFormatView;
import ru.cyritec.statement.view.StatementTypeView;
import ru.cyritec.support.presentation.issue.list.IssuesListActivity;
import ru.cyritec.tooltip.Tooltip;

// Dispatches a click to the handler selected by index, passing the stored target.
public final class ViewClickRouter implements View.OnClickListener {

    /**
     * Selects the handler branch in onClick; it is fixed at construction, so one router instance
     * always calls the same handler.
     */
    public final int index;
    /**
     * Object the handler acts on; its runtime type must suit the cast in the branch chosen by
     * index.
     */
    public final Object target;

    /**
     * Note the argument order: target comes first and index second, the reverse of the field
     * order.
     */
    public ViewClickRouter(Object target, int index) {
        this.index = index;
        this.target = target;
    }

    @Override
    public final void onClick(View v) {
        // Branches on index only and never inspects the target, so for example index 4 with a
        // target that is not a LettersActivity throws ClassCastException inside this switch.
        switch (index) {
            case 0:
                ImportPpDetailsBottomSheet.onViewClick((ImportPpDetailsBottomSheet) target, v);
                break;
            case 1:
                ImportPpChooseFileFragment.onViewClick((ImportPpChooseFileFragment) target, v);
                break;
            case 2:
                ImportPpConfirmFileFragment.onViewClick((ImportPpConfirmFileFragment) target, v);
                break;
            case 3:
                RadioInputItem.onViewClick((RadioInputItem) target, v);
                break;
            case 4:
                LettersActivity.onViewClick((LettersActivity) target, v);
                break;
            case 5:
                ChangePswFragment.onViewClick((ChangePswFragment) target, v);
                break;
            case 6:
                LightNotFoundFragment.onViewClick((LightNotFoundFragment) target, v);
                break;
            case 7:
                BaseOperationBottomSheetFragment.onViewClick((BaseOperationBottomSheetFragment) target, v);
                break;
            case 8:
                // The handler is reached through the nested LightHolder type, yet the target is
                // cast to DetailOperationAdapter, so index 8 needs the adapter instance as its
                // target.
                DetailOperationAdapter.LightHolder.onViewClick((DetailOperationAdapter) target, v);
                break;
            case 9:
                // Index 9 accepts any Dialog as its target, not only a FormDialog.
                FormDialog.onViewClick((Dialog) target, v);
                break;
            case 10:
                CountUnreadMessages.onViewClick((CountUnreadMessages) target, v);
                break;
            case 11:
                DetailsMessageSheetFragment.onViewClick((DetailsMessageSheetFragment) target, v);
                break;
            case 12:
                RateInfoAdapter.InfoFooterViewHolder.onViewClick((RateInfoAdapter.InfoFooterViewHolder) target, v);
                break;
            case 13:
                AgreementFragment.onViewClick((AgreementFragment) target, v);
                break;
            case 14:
                PaymentSbpActivity.onViewClick((PaymentSbpActivity) target, v);
                break;
            case 15:
                QrPreviewActivity.onViewClick((QrPreviewActivity) target, v);
                break;
            case 16:
                RefundActivity.onViewClick((RefundActivity) target, v);
                break;
            case 17:
                RegisterFormActivity.onViewClick((RegisterFormActivity) target, v);
                break;
            case 18:
                RegisterLandingFragment.onViewClick((RegisterLandingFragment) target, v);
                break;
            case 19:
                ChooseTypeFileSheetFragment.onViewClick((ChooseTypeFileSheetFragment) target, v);
                break;
            case 20:
                PeriodicStatementDayView.onViewClick((PeriodicStatementDayView) target, v);
                break;
            case 21:
                PeriodicStatementFormatView.onViewClick((PeriodicStatementFormatView) target, v);
                break;
            case 22:
                StatementTypeView.onViewClick((StatementTypeView) target, v);
                break;
            case 23:
                IssuesListActivity.onViewClick((IssuesListActivity) target, v);
                break;
            default:
                // Any index outside 0 to 23, including negatives, lands here; this handler takes
                // the view first and the Tooltip second.
                Tooltip.onViewClick(v, (Tooltip) target);
                break;
        }
    }
}
