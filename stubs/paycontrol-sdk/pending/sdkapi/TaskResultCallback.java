package sdkapi;

public interface TaskResultCallback {
}
