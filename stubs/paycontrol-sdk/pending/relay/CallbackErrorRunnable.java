package relay;

public class CallbackErrorRunnable {
}
