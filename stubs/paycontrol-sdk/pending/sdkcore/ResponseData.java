package sdkcore;

public class ResponseData {
}
