/*
 * Contract for turning a raw response string into a Transaction2; TransactionJsonParser implements
 * it and returns null for empty or unparseable input.
 */
package payment.core;

public interface TransactionParser2 {
    Transaction2 parse(String input);
}
