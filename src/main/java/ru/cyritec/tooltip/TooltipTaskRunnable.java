/*
 * Runnable that calls one of two static Tooltip methods on its stored tooltip: kind 0 runs
 * runPostedAction, and every other kind runs runDelayedAction. Because kind is final, a given
 * instance always takes the same branch.
 */
package ru.cyritec.tooltip;

public final class TooltipTaskRunnable implements Runnable {
    // selects which tooltip action runs
    public final int kind;
    public final Tooltip tooltip;

    public TooltipTaskRunnable(Tooltip tooltip, int kind) {
        this.kind = kind;
        this.tooltip = tooltip;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Tooltip tooltip = this.tooltip;
        switch (kind) {
            case 0:
                Tooltip.runPostedAction(tooltip);
                return;
            default:
                Tooltip.runDelayedAction(tooltip);
                return;
        }
    }
}
