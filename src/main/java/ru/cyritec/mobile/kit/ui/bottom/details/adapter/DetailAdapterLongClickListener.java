/*
 * Routes a list row's long click to a static handler of one of two adapters. The adapter and the
 * row's item are captured at construction, and the handler's boolean result is returned as the
 * long-click consumed flag.
 */
package ru.cyritec.mobile.kit.ui.bottom.details.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import ru.cyritec.sbp.domain.entity.AboutItem;
import ru.cyritec.sbp.presentation.qr.action.QrAboutAdapter;

public final class DetailAdapterLongClickListener implements View.OnLongClickListener {
    // Selects which adapter handles the long click.
    public final int mode;

    public final RecyclerView.Adapter adapter;

    public final Object item;

    public DetailAdapterLongClickListener(RecyclerView.Adapter adapter, Object item, int mode) {
        this.mode = mode;
        this.adapter = adapter;
        this.item = item;
    }

    @Override
    public final boolean onLongClick(View view) {
        // Mode 0 expects a DetailOperationAdapter with a BaseItem.Info, and other modes expect a
        // QrAboutAdapter with an AboutItem, so a mismatched item fails its cast at click time.
        switch (this.mode) {
            case 0: {
                return DetailOperationAdapter.InfoHolder.onInfoLongClick((DetailOperationAdapter)this.adapter, (BaseItem.Info)this.item, view);
            }
            default: {
                return QrAboutAdapter.ViewHolder.handleLongClick((QrAboutAdapter)this.adapter, (AboutItem)this.item, view);
            }
        }
    }
}
