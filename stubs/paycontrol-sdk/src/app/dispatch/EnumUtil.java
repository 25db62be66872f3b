// Stand-in for the SDK's missing enum helper: its enums travel as 1-based int codes
// (see app.network.api.SdkUtils); ordinal() maps a code to its 0-based ordinal.
package app.dispatch;

public final class EnumUtil {
    private EnumUtil() {
    }

    public static int ordinal(int code) {
        return code - 1;
    }

    // The codes 1..count of an enum with count constants.
    public static int[] values(int count) {
        int[] codes = new int[count];
        for (int i = 0; i < count; i++) {
            codes[i] = i + 1;
        }
        return codes;
    }
}
