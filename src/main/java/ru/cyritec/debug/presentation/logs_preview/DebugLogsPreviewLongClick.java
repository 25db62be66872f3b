/*
 * Routes a long press to one of several static copy handlers on DebugLogsPreviewFragment, chosen
 * by the kind fixed at construction. The handler's boolean result is returned to the framework as
 * whether the long click was consumed.
 */
package ru.cyritec.debug.presentation.logs_preview;

import android.view.View;

public final /* synthetic */ class DebugLogsPreviewLongClick implements View.OnLongClickListener {
    public final /* synthetic */ int kind;
    public final /* synthetic */ DebugLogsPreviewFragment fragment;

    public /* synthetic */ DebugLogsPreviewLongClick(DebugLogsPreviewFragment debugLogsPreviewFragment, int kind) {
        this.kind = kind;
        this.fragment = debugLogsPreviewFragment;
    }

    @Override // android.view.View.OnLongClickListener
    public final boolean onLongClick(View view) {
        int kind = this.kind;
        DebugLogsPreviewFragment debugLogsPreviewFragment = this.fragment;
        // kind 0 to 3 select handlers 6, 10, 1 and 3 in that order, and every other value, such as
        // 4 or -1, uses handler 8. The kind numbers do not match the handler suffixes, so they
        // must be kept in step with the values passed to the constructor.
        switch (kind) {
            case 0:
                return DebugLogsPreviewFragment.copyFieldOnLongPress6(debugLogsPreviewFragment, view);
            case 1:
                return DebugLogsPreviewFragment.copyFieldOnLongPress10(debugLogsPreviewFragment, view);
            case 2:
                return DebugLogsPreviewFragment.copyFieldOnLongPress1(debugLogsPreviewFragment, view);
            case 3:
                return DebugLogsPreviewFragment.copyFieldOnLongPress3(debugLogsPreviewFragment, view);
            default:
                return DebugLogsPreviewFragment.copyFieldOnLongPress8(debugLogsPreviewFragment, view);
        }
    }
}
