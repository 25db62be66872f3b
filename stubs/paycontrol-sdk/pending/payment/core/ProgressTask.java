package payment.core;

public class ProgressTask {
}
