// Stand-in for the missing type description that app.network.api.SdkUtils.primitiveKind reads:
// whether it describes the given class.
package reflection;

public interface TypeDescriptor {
    boolean isType(Class<?> type);
}
