package payment.core;

public class SetCredentialsListener {
}
