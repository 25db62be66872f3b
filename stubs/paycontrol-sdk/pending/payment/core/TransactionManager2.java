package payment.core;

public class TransactionManager2 {
}
