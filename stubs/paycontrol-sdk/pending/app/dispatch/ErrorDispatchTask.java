package app.dispatch;

public class ErrorDispatchTask {
}
