package payment.core;

public class LoginTransactionService {
}
