/*
 * Sends a view click to one of many static handlers, chosen by an integer kind fixed at
 * construction, so one listener class can serve many different click actions. The constructor
 * stores a kind, a target and an argument. onClick casts target and argument to the types the
 * chosen handler expects and passes the clicked view last. The kind must match the runtime types
 * of target and argument; if it does not, the error only shows up at click time as a
 * ClassCastException. Any kind outside 0 to 24 falls through to the tooltip handler.
 */
package ru.cyritec.cards.presentation.fragment;

import android.view.View;

import java.util.List;

import kotlin.jvm.functions.Function1;

import ru.cyritec.base.ui.activity.file.Attachment;
import ru.cyritec.base_interfaces.accounts.Account;
import ru.cyritec.base_interfaces.card.Card;
import ru.cyritec.base_interfaces.currency.CurrencyFilterItem;
import ru.cyritec.base_interfaces.operations.InfoItems;
import ru.cyritec.common_ui_operation_adapter.presentation.adapter.OperationsBaseAdapter;
import ru.cyritec.currencies.presentation.adapter.CurrencyFilterAdapter;
import ru.cyritec.debug.domain.entity.LogItem;
import ru.cyritec.debug.domain.entity.StandItem;
import ru.cyritec.debug.presentation.logs.DebugLogsAdapter;
import ru.cyritec.debug.presentation.stand.SelectStandAdapter;
import ru.cyritec.doc_creation.presentation.fragments.select_document.adapter.SelectDocumentAdapterRW;
import ru.cyritec.file_cabinet.data.model.RestrictionSectionItem;
import ru.cyritec.file_cabinet.presentation.adapter.RestrictionSectionSelectorAdapter;
import ru.cyritec.filters.data.FilterItem;
import ru.cyritec.filters.presentation.adapter.BaseFilterMultiAdapter;
import ru.cyritec.input_master.data.items.PickerInputItem;
import ru.cyritec.input_master.data.items.adapter.AttachmentAdapter;
import ru.cyritec.input_master.data.items.adapter.CurrencyAdapter;
import ru.cyritec.input_master.data.items.adapter.PayerAccountAdapter;
import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding;
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonBinding;
import ru.cyritec.input_master_new.databinding.ViewInputItemListBinding;
import ru.cyritec.input_master_new.master.IMasterCallbackNew;
import ru.cyritec.input_master_new.master.NewMasterFragment;
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItem;
import ru.cyritec.input_master_new.master.input_items.days.DaysInputItemFragment;
import ru.cyritec.input_master_new.master.input_items.list.ListInputItemFragment;
import ru.cyritec.input_master_new.master.input_items.list.dynamic.DynamicListInputItemFragment;
import ru.cyritec.input_master_new.master.input_items.sum.SumInputItem;
import ru.cyritec.main_page.presentation.bottom.HowToConnectServiceDialogFragment;
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem;
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.DetailOperationAdapter;
import ru.cyritec.mobile.kit.ui.message.BottomMessage;
import ru.cyritec.payment_forms.presentation.adapter.AttachmentDelegateAdapter;
import ru.cyritec.payment_forms.presentation.adapter.TitleExpandableDelegateAdapter;
import ru.cyritec.payment_models.presentation.model.AttachmentItem;
import ru.cyritec.payment_models.presentation.model.TitleExpandableItem;
import ru.cyritec.signing_documents.presentation.fragment.SigningDocumentsFragment;
import ru.cyritec.statement.databinding.ViewDialogHeaderOperationBinding;
import ru.cyritec.statement.presentation.fragment.PeriodicStatementDocumentSheetFragment;
import ru.cyritec.tooltip.TargetView;
import ru.cyritec.tooltip.Tooltip;

/**
 * All three fields are final, so each click on the view this listener is attached to reuses the
 * same kind, target and argument.
 */
public final class FragmentClickListener implements View.OnClickListener {
    /**
     * Picks the branch in onClick: each value from 0 to 24 names its own handler, and every other
     * value picks the tooltip branch.
     */
    public final int kind;
    /**
     * Usually the owning adapter, holder or fragment. In cases 2, 17, 20 and 24 it is instead a
     * filter item, a callback, a function or a binding, so its required type depends entirely on
     * kind.
     */
    public final Object target;
    /**
     * Value bound when the listener is built and passed unchanged to the handler after a cast.
     * Depending on kind it may be a model item, a binding, a view, a string, a list or a view
     * holder.
     */
    public final Object argument;

    /**
     * Parameters come in the order kind, target, argument. The other listener classes in this
     * package take target before kind, so their constructor calls are not interchangeable.
     */
    public FragmentClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        int kind = this.kind;
        Object argument = this.argument;
        Object target = this.target;
        // Example: new FragmentClickListener(10, currencyAdapter, "USD") makes each click call
        // CurrencyAdapter.CurViewHolder.onRowClicked(currencyAdapter, "USD", view).
        switch (kind) {
            case 0:
                CardsFragment.handleMenuClick((CardsFragment) target, (Card) argument, view);
                return;
            case 1:
                OperationsBaseAdapter.StatisticHolder.onArrowClick((OperationsBaseAdapter.StatisticHolder) target, (InfoItems) argument, view);
                return;
            case 2:
                // Here the filter item is the target and a Function1 is the argument, the reverse
                // of the adapter-first order used by most cases.
                CurrencyFilterAdapter.CurrencyViewHolder.dispatchClick((CurrencyFilterItem) target, (Function1) argument, view);
                return;
            case 3:
                DebugLogsAdapter.ViewHolder.onItemClicked((DebugLogsAdapter) target, (LogItem) argument, view);
                return;
            case 4:
                SelectStandAdapter.ViewHolder.onRootClick((SelectStandAdapter) target, (StandItem) argument, view);
                return;
            case 5:
                // The argument is the view holder itself, not a model item, so the handler gets
                // both the adapter and the row holder.
                SelectDocumentAdapterRW.SelectDocumentVH.dispatchClick((SelectDocumentAdapterRW) target, (SelectDocumentAdapterRW.SelectDocumentVH) argument, view);
                return;
            case 6:
                RestrictionSectionSelectorAdapter.ItemViewHolder.bindItemClick((RestrictionSectionSelectorAdapter) target, (RestrictionSectionItem) argument, view);
                return;
            case 7:
                BaseFilterMultiAdapter.ItemViewHolder.onItemClick((BaseFilterMultiAdapter.ItemViewHolder) target, (FilterItem) argument, view);
                return;
            case 8:
                // The argument is the master fragment's binding rather than a data item.
                PickerInputItem.onInputClick((PickerInputItem) target, (BaseMasterFragmentBinding) argument, view);
                return;
            case 9:
                AttachmentAdapter.AttachmentViewHolder.onRowClicked((AttachmentAdapter) target, (Attachment) argument, view);
                return;
            case 10:
                CurrencyAdapter.CurViewHolder.onRowClicked((CurrencyAdapter) target, (String) argument, view);
                return;
            case 11:
                PayerAccountAdapter.PayerAccountViewHolder.onRowClicked((PayerAccountAdapter) target, (Account) argument, view);
                return;
            case 12:
                // Both the argument and the clicked view are Views; the argument is the one bound
                // at construction and need not be the view that was clicked.
                NewMasterFragment.onPreviousClick((NewMasterFragment) target, (View) argument, view);
                return;
            case 13:
                CommonInputItem.onItemClick((CommonInputItem) target, (IMasterCallbackNew) argument, view);
                return;
            case 14:
                DaysInputItemFragment.onInputClick((DaysInputItemFragment) target, (ViewInputItemCommonBinding) argument, view);
                return;
            case 15:
                ListInputItemFragment.onClearClick((ListInputItemFragment) target, (ViewInputItemListBinding) argument, view);
                return;
            case 16:
                DynamicListInputItemFragment.onClearClick((DynamicListInputItemFragment) target, (ViewInputItemListBinding) argument, view);
                return;
            case 17:
                // Compared with case 13, the roles are swapped: the callback is the target and the
                // input item is the argument.
                SumInputItem.handleItemClick((IMasterCallbackNew) target, (SumInputItem) argument, view);
                return;
            case 18:
                // The argument is the string bound at construction, not text read from the clicked
                // view.
                HowToConnectServiceDialogFragment.copyUuid((HowToConnectServiceDialogFragment) target, (String) argument, view);
                return;
            case 19:
                DetailOperationAdapter.HeaderHolder.onHeaderClick((DetailOperationAdapter) target, (BaseItem.Header) argument, view);
                return;
            // The message itself is the argument; target is cast to kotlin.jvm.functions.Function0.
            case 20:
                BottomMessage.onDetailsClick((kotlin.jvm.functions.Function0) target, (BottomMessage) argument, view);
                return;
            case 21:
                AttachmentDelegateAdapter.onAttachmentClick((AttachmentDelegateAdapter) target, (AttachmentItem) argument, view);
                return;
            case 22:
                TitleExpandableDelegateAdapter.handleTitleClick((TitleExpandableDelegateAdapter) target, (TitleExpandableItem) argument, view);
                return;
            case 23:
                // The list is passed through as a raw List; its element type is decided by the
                // handler.
                SigningDocumentsFragment.onPrintClick((SigningDocumentsFragment) target, (List) argument, view);
                return;
            case 24:
                // The binding is the target and the fragment is the argument, the reverse of the
                // fragment-first cases such as 12 and 14.
                PeriodicStatementDocumentSheetFragment.onHistoryClick((ViewDialogHeaderOperationBinding) target, (PeriodicStatementDocumentSheetFragment) argument, view);
                return;
            // Nothing checks that kind is 24 or less, so any unknown value, including a negative
            // one, lands here and throws ClassCastException when target is neither a Tooltip nor
            // null.
            default:
                Tooltip.onTargetClick((Tooltip) target, (TargetView) argument, view);
                return;
        }
    }
}
