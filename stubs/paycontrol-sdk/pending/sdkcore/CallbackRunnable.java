package sdkcore;

public class CallbackRunnable {
}
