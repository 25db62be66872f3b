/*
 * Forwards a tap on an NDS chip to NdsInputItem.onItemClick with the full chip list, the tapped
 * chip, its data pair and the nested itemInputMaster binding, all captured when the listener is
 * built.
 */
package ru.cyritec.input_master.data.items;

import android.view.View;

import com.google.android.material.chip.Chip;

import kotlin.Pair;

import java.util.ArrayList;
import java.util.List;

import ru.cyritec.input_master.databinding.BaseMasterFragmentBinding;

public final class NdsChipClickListener implements View.OnClickListener {
    public final NdsInputItem item;
    /**
     * Stored as List though the constructor requires an ArrayList; onItemClick receives this same
     * list object.
     */
    public final List<Chip> chips;
    public final Chip chip;
    /**
     * Kept as a raw Pair; onClick treats it as Pair<String, Boolean>.
     */
    public final Pair dataSource;
    /**
     * Only its itemInputMaster child is passed on.
     */
    public final BaseMasterFragmentBinding binding;

    public NdsChipClickListener(NdsInputItem item, ArrayList<Chip> chips, Chip chip, Pair dataSource, BaseMasterFragmentBinding binding) {
        this.item = item;
        this.chips = chips;
        this.chip = chip;
        this.dataSource = dataSource;
        this.binding = binding;
    }

    @Override
    public void onClick(View v) {
        // A tap, as the chip's own click lambda in NdsInputItem: the amount is cleared.
        item.onItemClick(chips, chip, (Pair<String, Boolean>) dataSource, binding.itemInputMaster, false);
    }
}
