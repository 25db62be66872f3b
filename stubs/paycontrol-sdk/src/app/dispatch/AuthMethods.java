// Stand-in for the SDK's missing code lists: an SDK enum of n constants travels as the codes 1..n
// (the error codes of ValueMappers.mapErrorCode, the auth methods of ValueMappers.authTypeName).
package app.dispatch;

public final class AuthMethods {
    private AuthMethods() {
    }

    public static int[] ordinals(int count) {
        return EnumUtil.values(count);
    }

    public static int[] listAvailableMethods(int count) {
        return EnumUtil.values(count);
    }

    public static int[] getMethodsForType(int count) {
        return EnumUtil.values(count);
    }
}
