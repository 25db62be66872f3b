/*
 * Abstract settings that supply a level, a label and an enabled flag.
 */
package app.network.url;

public abstract class SettingsSource {
    public abstract int getLevel();

    public abstract String getLabel();

    public abstract boolean isEnabled();
}
