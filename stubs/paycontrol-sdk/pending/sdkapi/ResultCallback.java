package sdkapi;

public interface ResultCallback {
}
