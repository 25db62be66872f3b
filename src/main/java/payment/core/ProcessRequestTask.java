/*
 * Hands a received list of transactions to a RegularKeysProcessor, with a TransactionManager2 that
 * wraps the listener and user as the result processor. The work runs on whatever thread executes
 * this task.
 */
package payment.core;

import java.util.List;

import app.error.KeypairCallback;
import app.error.TransactionListener;

final public class ProcessRequestTask implements Runnable {

	public final User transaction;
	public final KeypairCallback client;
	public final List items;
	public final TransactionListener callback;

	public ProcessRequestTask(List receivedTransactions, User key, RegularKeysProcessor nativeServer, TransactionListener processingListener) {
		this.transaction = key;
		this.client = nativeServer;
		this.items = receivedTransactions;
		this.callback = processingListener;
	}

	@Override
	final public void run() {
		// The field is typed KeypairCallback, but the constructor accepts only a
		// RegularKeysProcessor, so the cast below holds for every instance built by it.
		TransactionManager2 processor = new TransactionManager2(callback, transaction);
		((RegularKeysProcessor) client).processTransactions(transaction, items, null, processor);
	}

}
