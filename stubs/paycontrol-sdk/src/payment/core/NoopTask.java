// Stand-in for the PayControl SDK's missing task that reports a created request task to a
// callback that has nothing to do with it (a KeyResultCallback only hears the outcome).
package payment.core;

public final class NoopTask implements Runnable {
    public final Object callback;
    public final PCTask task;
    public final int kind;

    public NoopTask(Object callback, PCTask task, int kind) {
        this.callback = callback;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        Logger2.verbose("PCTasksManager", "Task created: " + task);
    }
}
