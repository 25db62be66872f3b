package payment.core;

public class TlvEncoder {
}
