package api;

public interface ByteResultCallback {
}
