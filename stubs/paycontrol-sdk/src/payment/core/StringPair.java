// Stand-in for the PayControl SDK's missing pair of strings (confirmation tokens, a key name and
// its value) that callbacks and submitData pass along.
package payment.core;

public final class StringPair {
    public final String first;
    public final String second;

    public StringPair(String first, String second) {
        this.first = first;
        this.second = second;
    }
}
