package sdkapi;

public interface CombinedErrorCallback {
}
