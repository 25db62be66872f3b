package sdkcore;

public class ResultListenerImpl {
}
