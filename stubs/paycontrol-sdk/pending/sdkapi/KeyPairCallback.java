package sdkapi;

public interface KeyPairCallback {
}
