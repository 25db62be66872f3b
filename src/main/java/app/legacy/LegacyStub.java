/*
 * Deprecated LegacyBase subclass whose protected constructor passes null upward.
 */
package app.legacy;

import base.LegacyBase;

@Deprecated
public final class LegacyStub extends LegacyBase {

    protected LegacyStub() {
        super(null);
    }
}
