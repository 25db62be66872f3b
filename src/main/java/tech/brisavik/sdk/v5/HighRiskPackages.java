/*
 * Holds package names that getSpyApps reports whenever they are installed, whatever permissions
 * they request.
 */
package tech.brisavik.sdk.v5;

import java.util.ArrayList;

public final class HighRiskPackages extends ArrayList<String> {

    public HighRiskPackages() {
        super();
        add("com.teamviewer.quicksupport.market");
        add("com.teamviewer.host.market");
        add("com.teamviewer.pilot");
    }
}
