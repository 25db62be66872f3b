package payment.core;

public class SuccessOrCancelTask {
}
