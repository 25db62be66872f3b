package sdkcore;

public class OperationResult {
}
