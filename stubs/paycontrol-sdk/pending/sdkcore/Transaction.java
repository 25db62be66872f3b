package sdkcore;

public class Transaction {
}
