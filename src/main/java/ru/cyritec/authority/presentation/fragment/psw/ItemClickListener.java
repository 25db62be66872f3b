/*
 * One click listener type with two unrelated uses, each with its own constructor that fixes the
 * selector. The first stores a RestoreSetPswFragment and its binding; the second stores an
 * operation-account listener and a StatementItem. Both also store a position, which onClick
 * forwards with the clicked view to the matching static handler.
 */
package ru.cyritec.authority.presentation.fragment.psw;

import android.view.View;

import ru.cyritec.authority.databinding.FragmentRestoreSetPswBinding;
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.OperationAdapterNew;
import ru.cyritec.common_ui_operation_adapter.presentation.adapterNew.items.StatementItem;

public final class ItemClickListener implements View.OnClickListener {

    public final int selector;
    public final int position;

    /**
     * Typed Object because the two constructors store different classes here; onClick restores the
     * types by selector.
     */
    public final Object owner;
    public final Object item;

    public ItemClickListener(FragmentRestoreSetPswBinding fragmentRestoreSetPswBinding, int position, RestoreSetPswFragment restoreSetPswFragment) {
        this.selector = 0;
        this.position = position;
        this.owner = restoreSetPswFragment;
        this.item = fragmentRestoreSetPswBinding;
    }

    public ItemClickListener(OperationAdapterNew.OperationAccountListener operationAccountListener, StatementItem statementItem, int position) {
        this.selector = 1;
        this.owner = operationAccountListener;
        this.item = statementItem;
        this.position = position;
    }

    @Override
    public final void onClick(View view) {
        int selector = this.selector;
        int position = this.position;
        Object item = this.item;
        Object owner = this.owner;
        // Only the two constructors set the final selector, to 0 or 1. The default branch
        // therefore runs exactly for the StatementItem constructor, and the stored types match its
        // casts.
        switch (selector) {
            case 0: {
                RestoreSetPswFragment.onEnterNextClick(position, (RestoreSetPswFragment) owner, (FragmentRestoreSetPswBinding) item, view);
                return;
            }
            default: {
                StatementItem.handleItemClick((OperationAdapterNew.OperationAccountListener) owner, (StatementItem) item, position, view);
            }
        }
    }
}
