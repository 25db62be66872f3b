package payment.core;

public class SuccessErrorTask {
}
