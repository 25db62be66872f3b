package payment.core;

public class PcKeyHelper {
}
