package sdkcore;

public class ErrorListenerImpl {
}
