package payment.core;

public class CertTlvCrypto {
}
