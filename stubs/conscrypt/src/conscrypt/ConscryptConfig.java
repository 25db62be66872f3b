// Stand-in for the renamed Conscrypt switch that App.initConscrypt reads: Conscrypt is put first
// among the security providers only where its native library loads on this device.
package conscrypt;

import org.conscrypt.Conscrypt;

public final class ConscryptConfig {
    public static final boolean enabled = Conscrypt.isAvailable();

    private ConscryptConfig() {
    }
}
