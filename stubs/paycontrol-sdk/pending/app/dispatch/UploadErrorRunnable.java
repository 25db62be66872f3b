package app.dispatch;

public class UploadErrorRunnable {
}
