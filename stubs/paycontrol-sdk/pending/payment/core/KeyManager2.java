package payment.core;
public class KeyManager2 {}
