package sdkapi;

public interface NetErrorCallback {
}
