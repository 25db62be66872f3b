package callbacks;

public interface PaymentTaskListener {
}
