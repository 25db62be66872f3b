package app.dispatch;

public class DeclineTask {
}
