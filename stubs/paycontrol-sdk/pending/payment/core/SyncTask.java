package payment.core;

public class SyncTask {
}
