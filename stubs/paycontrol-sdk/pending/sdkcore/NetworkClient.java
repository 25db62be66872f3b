package sdkcore;

public class NetworkClient {
}
