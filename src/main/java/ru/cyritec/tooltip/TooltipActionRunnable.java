/*
 * Runnable that runs one of three Tooltip actions, picked by the kind stored at construction:
 * kinds 0 and 1 call static Tooltip methods, and any other value calls finishClose on
 * Tooltip$close$2 with the same tooltip.
 */
package ru.cyritec.tooltip;

public final class TooltipActionRunnable implements Runnable {
    // selects which tooltip action runs
    public final int kind;
    public final Tooltip tooltip;

    public TooltipActionRunnable(Tooltip tooltip, int kind) {
        this.kind = kind;
        this.tooltip = tooltip;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Tooltip tooltip = this.tooltip;
        switch (kind) {
            case 0:
                Tooltip.runScheduledAction(tooltip);
                return;
            case 1:
                Tooltip.runQueuedAction(tooltip);
                return;
            default:
                Tooltip$close$2.finishClose(tooltip);
                return;
        }
    }
}
