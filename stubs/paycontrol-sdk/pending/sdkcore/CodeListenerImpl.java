package sdkcore;

public class CodeListenerImpl {
}
