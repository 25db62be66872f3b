package callbacks;

public interface StringCallback {
}
