package payment.core;

public class SignPayload {
}
