package payment.core;

public class ErrorCallbackTask2 {
}
