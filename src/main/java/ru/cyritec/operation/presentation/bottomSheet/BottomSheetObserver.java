/*
 * Forwards each observed value to a fragment method picked by the selector set at construction: 0
 * binds the header, and any other value treats the value as the item list.
 */
package ru.cyritec.operation.presentation.bottomSheet;

import androidx.lifecycle.Observer;

import java.util.List;

/**
 * Наблюдатель: по номеру действия передаёт новое значение в нужный метод фрагмента
 */
public final class BottomSheetObserver implements Observer {
    public final int selector;
    public final OperationBottomSheetFragment fragment;

    public BottomSheetObserver(OperationBottomSheetFragment fragment, int i) {
        this.selector = i;
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {

        int processorName = this.selector;

        // The cast is unchecked, so a selector paired with the wrong data type throws
        // ClassCastException on the first change.
        if (processorName == 0) {
            OperationBottomSheetFragment.bindHeader(this.fragment, (OperationDetailHeader) obj);
        } else {
            OperationBottomSheetFragment.onItemsUpdated(this.fragment, (List) obj);
        }
    }
}
