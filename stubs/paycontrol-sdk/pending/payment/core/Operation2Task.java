package payment.core;

public class Operation2Task {
}
