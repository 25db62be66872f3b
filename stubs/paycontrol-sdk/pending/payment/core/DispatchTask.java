package payment.core;

public class DispatchTask {
}
