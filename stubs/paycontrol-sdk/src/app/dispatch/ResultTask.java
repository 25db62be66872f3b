// Stand-in for the PayControl SDK's missing end of an interactor probe (InteractionManager
// .checkApiVersion): the server answered this interactor, so its API version is kept for the user
// and the server, and the waiting listener gets the interactor.
package app.dispatch;

import payment.core.ErrorRetryHandler;
import payment.core.InteractionManager;
import payment.core.PendingUpload;
import payment.core.ResultHandler;

public final class ResultTask implements Runnable {
    public final ResultHandler handler;
    public final InteractionManager.InteractionCallback callback;
    public final PendingUpload task;
    public final int kind;

    public ResultTask(ResultHandler handler, InteractionManager.InteractionCallback callback, PendingUpload task, int kind) {
        this.handler = handler;
        this.callback = callback;
        this.task = task;
        this.kind = kind;
    }

    @Override
    public void run() {
        ErrorRetryHandler retry = (ErrorRetryHandler) callback;
        int version = handler.service.getApiVersion();
        retry.user.apiVersion = version;
        retry.interManager.versionTable.put(retry.user.baseUrl + "_" + retry.user.login, version);
        retry.listener.onInteractor(handler.service);
    }
}
