/*
 * Holds a raw list of transactions. toString prints the id as null and the list size, and throws
 * if the list was never set.
 */
package payment.core;

import java.util.ArrayList;

public final class Operation2 {
    public ArrayList transactions;


    @Override
    public final String toString() {
        return "PCOperation { id = " + (null) + "; number of transactions = " + this.transactions.size() + " }";
    }
}
