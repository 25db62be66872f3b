// Stand-in for the PayControl SDK's missing error base (PCError and PCNetError extend it): the
// numeric type that indexes their message tables, and the message each resolves from it.
package app.error;

public abstract class BaseErrorCode {
    public int type;

    protected BaseErrorCode(int type) {
        this.type = type;
    }

    public abstract String getMessage();

    public int getErrorCode() {
        return type;
    }

    // The app reads the same number as code (PCNetError keeps its own code field).
    public int getCode() {
        return type;
    }
}
