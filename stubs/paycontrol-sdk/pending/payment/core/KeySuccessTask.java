package payment.core;

public class KeySuccessTask {
}
