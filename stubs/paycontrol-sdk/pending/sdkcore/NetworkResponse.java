package sdkcore;

public class NetworkResponse {
}
