package payment.core;

public class TransactionOperation {
}
