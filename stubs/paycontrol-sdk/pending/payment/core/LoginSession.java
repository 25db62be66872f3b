package payment.core;

public class LoginSession {
}
