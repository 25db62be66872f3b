/*
 * Declares a final class that overrides equals and hashCode.
 */
package app.network.url;

public final class SecondEqualityStub {
    @Override
    public final boolean equals(Object object) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
