package payment.core;
public class User {}
