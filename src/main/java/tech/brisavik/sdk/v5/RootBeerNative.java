/*
 * Loads the checkroot native library once, when the class is initialized, and declares its two
 * native entry points. If loading fails, the error is printed and a is set to false instead of
 * throwing.
 */
package tech.brisavik.sdk.v5;

class RootBeerNative {

    // true when the native library could be loaded
    public static final boolean a;

    public native int checkForRoot(Object[] args);

    public native int setLogDebugMessages(boolean enabled);

    static {
        boolean loaded1 = true;

        try {
            System.loadLibrary("checkroot");
        } catch (UnsatisfiedLinkError ex) {
            ex.printStackTrace();
            loaded1 = false;
        }

        a = loaded1;
    }

}
