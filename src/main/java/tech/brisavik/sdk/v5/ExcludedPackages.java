/*
 * Holds package names that getSpyApps exempts from its permission-based rule; the contents are
 * fixed when the list is built.
 */
package tech.brisavik.sdk.v5;

import java.util.ArrayList;

public final class ExcludedPackages extends ArrayList<String> {

    public ExcludedPackages() {
        super();
        add("com.sec.android.easyMover");
        add("com.google.android.apps.nbu.files");
        add("com.kaspersky.kes");

        add("");
        add("");
        add("");
    }
}
