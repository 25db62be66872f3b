package payment.core;

import app.error.BaseErrorCode;

/**
 * Mutable pair of an error and a transaction with no behavior; the subclasses and callers set
 * both.
 */
public abstract class TransactionHolder {
	
	public BaseErrorCode error;
	public Transaction2 transaction;

}
