/*
 * Gives several click targets one View.OnClickListener: kind picks a static handler, and first,
 * second and third are passed to it, cast per case, together with the clicked view.
 */
package ru.cyritec.doc_creation.presentation.fragments.select_template.adapter;

import android.view.View;

import ru.cyritec.base.data.storage.RoleUser;
import ru.cyritec.base_interfaces.payment_templates.common_dto.TemplateHeaderDto;
import ru.cyritec.doc_creation.databinding.ItemTemplateBinding;
import ru.cyritec.operation.presentation.bottomSheet.OperationBottomSheetFragment;
import ru.cyritec.sbp.presentation.operation.preview.SbpOperationsBottomSheet;

public final class SelectTemplateClickListener implements View.OnClickListener {
    public final int kind;
    public final Object first;
    public final Object second;
    public final Object third;

    /**
     * The kind is the last argument, and the three objects must be in the order the chosen case
     * casts them.
     */
    public SelectTemplateClickListener(Object obj, Object obj2, Object obj3, int id) {
        this.kind = id;
        this.first = obj;
        this.second = obj2;
        this.third = obj3;
    }

    @Override
    public final void onClick(View view) {
        int i = kind;
        Object obj3 = third;
        Object obj2 = second;
        Object obj = first;
        // Kind 0 expects a view holder, a TemplateHeaderDto and an ItemTemplateBinding. Kind 1 and
        // every other value expect a Long, a RoleUser and a bottom sheet, differing only in the
        // sheet type. Mismatched objects throw ClassCastException on click.
        switch (i) {
            case 0: {
                SelectTemplateAdapterRW.SelectTemplateVH.onMenuClick((SelectTemplateAdapterRW.SelectTemplateVH) obj, (TemplateHeaderDto) obj2, (ItemTemplateBinding) obj3, view);
                return;
            }
            case 1: {
                OperationBottomSheetFragment.onSaveButtonClick((Long) obj, (RoleUser) obj2, (OperationBottomSheetFragment) obj3, view);
                return;
            }
            default: {
                SbpOperationsBottomSheet.onSaveButtonClick((Long) obj, (RoleUser) obj2, (SbpOperationsBottomSheet) obj3, view);
                return;
            }
        }
    }
}
