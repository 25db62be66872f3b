// Stand-in for the PayControl SDK's missing table of transaction type names (TransactionJsonParser
// reads "type"). The table is not in the tree: each name gets the next 1-based code the first
// time it is seen, so equal names always get equal codes and name(code) gives the name back.
package payment.core;

import java.util.ArrayList;

public final class TransactionTypes {
    private static final ArrayList<String> names = new ArrayList<>();

    private TransactionTypes() {
    }

    public static synchronized int valueOf(String name) {
        if (name == null) throw new NullPointerException("type");
        int index = names.indexOf(name);
        if (index < 0) {
            names.add(name);
            index = names.size() - 1;
        }
        return index + 1;
    }

    public static synchronized String name(int code) {
        return code >= 1 && code <= names.size() ? names.get(code - 1) : "null";
    }
}
