package payment.core;

public class ErrorRunnable {
}
