/*
 * Routes View clicks from many unrelated screens and adapters through one listener class. Each
 * instance carries an integer kind plus two untyped objects, and onClick picks a static handler by
 * kind, casts both objects to the types that handler expects and passes them along with the
 * clicked view. The kind chosen at construction must match the types stored in target and
 * argument, because a mismatch only shows up as a ClassCastException when the view is clicked. The
 * fields are final, so one listener always dispatches to the same handler with the same objects.
 */
package ru.cyritec.account.presentation.viewmodel.closeAccount.inputItems.checks;

import android.view.View;

import ru.cyritec.analytics.domain.entity.EventLog;
import ru.cyritec.base.data.dictionary.Item;
import ru.cyritec.base_interfaces.card.Card;
import ru.cyritec.base_interfaces.companies.CompanyPay;
import ru.cyritec.base_interfaces.fx_online.FxAccountListItem;
import ru.cyritec.base_interfaces.payment.PaymentResult;
import ru.cyritec.cards.presentation.fragment.CardMakeInfoFragment;
import ru.cyritec.cards.presentation.fragment.CardsFragment;
import ru.cyritec.common_ui_operation_adapter.databinding.ItemOperationTotalBinding;
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.InfoItem;
import ru.cyritec.debug.presentation.event.DebugEventsAdapter;
import ru.cyritec.doc_creation.presentation.fragments.select_document.adapter.SelectDocumentAdapterRW;
import ru.cyritec.fx_online.presentation.fragment.account.FxAccountSelectorAdapter;
import ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheet;
import ru.cyritec.fx_online.presentation.fragment.operation.FxDocumentBottomSheetViewModel;
import ru.cyritec.input_master.data.items.CommonInputItem;
import ru.cyritec.input_master.data.items.adapter.BeneficiaryPrivateTypeAdapter;
import ru.cyritec.input_master.data.items.adapter.ItemAdapter;
import ru.cyritec.input_master.data.items.adapter.PayerNameAdapter;
import ru.cyritec.input_master.ui.IMasterCallback;
import ru.cyritec.input_master_new.databinding.ViewInputItemBikBinding;
import ru.cyritec.input_master_new.databinding.ViewInputItemCalendarBinding;
import ru.cyritec.input_master_new.databinding.ViewInputItemCommonBinding;
import ru.cyritec.input_master_new.master.IMasterCallbackNew;
import ru.cyritec.input_master_new.master.NewMasterFragment;
import ru.cyritec.input_master_new.master.input_items.bik.BikInputItemFragment;
import ru.cyritec.input_master_new.master.input_items.calendar.CalendarInputItemFragment;
import ru.cyritec.input_master_new.master.input_items.common.CommonInputItemFragment;
import ru.cyritec.input_master_new.master.input_items.days.DaysInputItemFragment;
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListInputItemAdapter;
import ru.cyritec.input_master_new.master.input_items.list.adapter.ListItem;
import ru.cyritec.input_master_new.master.input_items.phone.PhoneInputItemFragment;
import ru.cyritec.input_master_new.master.input_items.radio.RadioInputItem;
import ru.cyritec.input_master_new.master.input_items.sum.SumInputItemFragment;
import ru.cyritec.main_page.presentation.adapter.company.TopGroupCompanyAdapter;
import ru.cyritec.main_page.presentation.entities.group.GroupItem;
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.BaseItem;
import ru.cyritec.mobile.kit.ui.bottom.details.adapter.DetailOperationAdapter;
import ru.cyritec.payment_forms.presentation.adapter.ButtonDelegateAdapter;
import ru.cyritec.payment_models.presentation.model.ButtonItem;
import ru.cyritec.support.domain.entity.File;
import ru.cyritec.support.presentation.messenger.MessengerAdapterFiles;
import ru.cyritec.tooltip.Tooltip;
import ru.cyritec.tooltip.TooltipClickListener;

public final class CheckClickListener
        implements View.OnClickListener {
    /**
     * Selects the handler in onClick: values 0 to 25 each map to their own case, and every other
     * value reaches the Tooltip branch.
     */
    public final int kind;
    /**
     * Usually the object that owns the handler, such as a fragment, adapter or callback, and it is
     * cast in onClick. For kinds 19 and 24 the roles differ; see those cases.
     */
    public final Object target;
    /**
     * Extra data for the handler, such as the clicked item or a view binding. Its expected type
     * depends on kind.
     */
    public final Object argument;

    /**
     * General constructor; the caller must pair kind with target and argument of the matching
     * types.
     */
    public CheckClickListener(int kind, Object target, Object argument) {
        this.kind = kind;
        this.target = target;
        this.argument = argument;
    }

    /**
     * Reads all three fields into locals and makes exactly one static call per click. Each case
     * returns right after its call, so no case falls through to the next.
     */
    @Override
    public final void onClick(View viewHere) {
        int kin = this.kind;
        Object aligment = this.argument;
        Object m = this.target;
        switch (kin) {
            case 0:
                ChecksInputItem.onContainerClick((IMasterCallbackNew) m, (ChecksInputItem) aligment, viewHere);
                return;
            case 1:
                CardMakeInfoFragment.openPrintFormFromDialog((CardMakeInfoFragment) m, (PaymentResult) aligment, viewHere);
                return;
            case 2:
                CardsFragment.handleInfoClick((CardsFragment) m, (Card) aligment, viewHere);
                return;
            case 3:
                InfoItem.onArrowClick((InfoItem) m, (ItemOperationTotalBinding) aligment, viewHere);
                return;
            case 4:
                DebugEventsAdapter.ViewHolder.onItemClick((DebugEventsAdapter) m, (EventLog) aligment, viewHere);
                return;
            case 5:
                // Only case where target is passed on without a cast, so its type is left to
                // SelectDocumentAdapterRW.dispatchItemClick.
                SelectDocumentAdapterRW.dispatchItemClick(m, (SelectDocumentAdapterRW) aligment, viewHere);
                return;
            case 6:
                FxAccountSelectorAdapter.ItemViewHolder.onRowClick((FxAccountSelectorAdapter) m, (FxAccountListItem) aligment, viewHere);
                return;
            case 7:
                FxDocumentBottomSheet.onHeaderStatusClick((FxDocumentBottomSheet) m, (FxDocumentBottomSheetViewModel.FxDocumentHeader) aligment, viewHere);
                return;
            case 8:
                CommonInputItem.openMasterOnClick((IMasterCallback) m, (CommonInputItem) aligment, viewHere);
                return;
            case 9:
                BeneficiaryPrivateTypeAdapter.BeneficiaryPrivateTypeViewHolder.onRowClicked((BeneficiaryPrivateTypeAdapter) m, (String) aligment, viewHere);
                return;
            case 10:
                ItemAdapter.ItemViewHolder.onRowClicked((ItemAdapter) m, (Item) aligment, viewHere);
                return;
            case 11:
                PayerNameAdapter.PayerNameViewHolder.onItemClicked((PayerNameAdapter) m, (CompanyPay) aligment, viewHere);
                return;
            case 12:
                // Here argument is itself a View, separate from the clicked view passed last.
                NewMasterFragment.onNextClick((NewMasterFragment) m, (View) aligment, viewHere);
                return;
            case 13:
                BikInputItemFragment.onInputClick((BikInputItemFragment) m, (ViewInputItemBikBinding) aligment, viewHere);
                return;
            case 14:
                CalendarInputItemFragment.handleInputClick((CalendarInputItemFragment) m, (ViewInputItemCalendarBinding) aligment, viewHere);
                return;
            case 15:
                // Kinds 15, 16, 18 and 20 all take a ViewInputItemCommonBinding as argument but
                // expect different fragment classes as target, so the kind must match the fragment
                // actually stored.
                CommonInputItemFragment.onClearClick((CommonInputItemFragment) m, (ViewInputItemCommonBinding) aligment, viewHere);
                return;
            case 16:
                DaysInputItemFragment.onClearClick((DaysInputItemFragment) m, (ViewInputItemCommonBinding) aligment, viewHere);
                return;
            case 17:
                ListInputItemAdapter.ItemViewHolder.onItemClick((ListInputItemAdapter) m, (ListItem) aligment, viewHere);
                return;
            case 18:
                PhoneInputItemFragment.onClearClick((PhoneInputItemFragment) m, (ViewInputItemCommonBinding) aligment, viewHere);
                return;
            case 19:
                // Argument order is reversed here: the RadioInputItem from argument goes first and
                // the IMasterCallbackNew from target goes second. The two-argument constructor
                // below fills these fields for this case.
                RadioInputItem.onRootClicked((RadioInputItem) aligment, (IMasterCallbackNew) m, viewHere);
                return;
            case 20:
                SumInputItemFragment.clearValue((SumInputItemFragment) m, (ViewInputItemCommonBinding) aligment, viewHere);
                return;
            case 21:
                // Target is the HeaderHolder itself rather than its adapter, unlike the other
                // ViewHolder cases.
                TopGroupCompanyAdapter.HeaderHolder.onArrowClick((TopGroupCompanyAdapter.HeaderHolder) m, (GroupItem) aligment, viewHere);
                return;
            case 22:
                DetailOperationAdapter.HeaderLightHolder.onHeaderLightClick((DetailOperationAdapter) m, (BaseItem.HeaderLight) aligment, viewHere);
                return;
            case 23:
                DetailOperationAdapter.InfoHolderReversed.onReversedInfoClick((DetailOperationAdapter) m, (BaseItem.InfoReversed) aligment, viewHere);
                return;
            case 24:
                // Roles are swapped compared with most cases: target holds the ButtonItem and
                // argument holds the adapter.
                ButtonDelegateAdapter.onButtonClick((ButtonItem) m, (ButtonDelegateAdapter) aligment, viewHere);
                return;
            case 25:
                MessengerAdapterFiles.ViewHolder.onFileClick((MessengerAdapterFiles) m, (File) aligment, viewHere);
                return;
            // Catches kind 26 and any unexpected value alike, so an out-of-range kind is cast to
            // TooltipClickListener and Tooltip instead of being ignored.
            default:
                Tooltip.onTooltipClick((TooltipClickListener) m, (Tooltip) aligment, viewHere);
        }
    }

    /**
     * Shortcut for kind 19 that stores radioInputItem as argument and iMasterCallbackNew as
     * target, in the order that case 19 of onClick expects.
     */
    public CheckClickListener(RadioInputItem radioInputItem, IMasterCallbackNew iMasterCallbackNew) {
        this.kind = 19;
        this.argument = radioInputItem;
        this.target = iMasterCallbackNew;
    }
}
