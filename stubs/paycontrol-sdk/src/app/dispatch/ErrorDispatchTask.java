// Stand-in for the PayControl SDK's missing task that hands a refusal error on to a TaskListener.
package app.dispatch;

import app.error.PCError;
import app.error.PCNetError;
import app.error.TaskListener;

public final class ErrorDispatchTask implements Runnable {
    public final TaskListener listener;
    public final PCError error;
    public final PCNetError netError;
    public final int kind;

    public ErrorDispatchTask(TaskListener listener, PCError error, PCNetError netError, int kind) {
        this.listener = listener;
        this.error = error;
        this.netError = netError;
        this.kind = kind;
    }

    @Override
    public void run() {
        listener.error(error, netError);
    }
}
