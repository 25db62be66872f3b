/*
 * A final NamedBase subclass whose only constructor is protected and passes a null name upward.
 */
package wrapper;

import base.NamedBase;

public final class Placeholder extends NamedBase {
    protected Placeholder() {
        super((String) null);
    }
}
