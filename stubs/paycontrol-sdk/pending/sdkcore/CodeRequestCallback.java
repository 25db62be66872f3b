package sdkcore;

public class CodeRequestCallback {
}
