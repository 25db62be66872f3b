/*
 * One long-click listener type serves both the DebugLogsPreviewFragment copy handlers and the
 * AboutActivity push-token handler. For that reason target is stored as Object and cast according
 * to kind when the press arrives.
 */
package ru.cyritec.debug.presentation.logs_preview;

import android.view.View;

import ru.cyritec.authority.presentation.activity.about.AboutActivity;

public final /* synthetic */ class DebugLogsPreviewMultiLongClick implements View.OnLongClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ Object target;

    public /* synthetic */ DebugLogsPreviewMultiLongClick(Object obj, int kind) {
        this.kind = kind;
        this.target = obj;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        Object obj = this.target;
        // kind 0 to 4 cast target to DebugLogsPreviewFragment and call handlers 5, 9, 2, 4 and 7.
        // Any other kind casts it to AboutActivity. Pairing a kind with the wrong target type
        // therefore throws ClassCastException at press time, not at construction.
        switch (kind) {
            case 0:
                return DebugLogsPreviewFragment.copyFieldOnLongPress5((DebugLogsPreviewFragment) obj, view);
            case 1:
                return DebugLogsPreviewFragment.copyFieldOnLongPress9((DebugLogsPreviewFragment) obj, view);
            case 2:
                return DebugLogsPreviewFragment.copyFieldOnLongPress2((DebugLogsPreviewFragment) obj, view);
            case 3:
                return DebugLogsPreviewFragment.copyFieldOnLongPress4((DebugLogsPreviewFragment) obj, view);
            case 4:
                return DebugLogsPreviewFragment.copyFieldOnLongPress7((DebugLogsPreviewFragment) obj, view);
            default:
                return AboutActivity.onPushTokenLongClick((AboutActivity) obj, view);
        }
    }
}
