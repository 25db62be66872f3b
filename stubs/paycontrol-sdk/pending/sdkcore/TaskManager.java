package sdkcore;

public class TaskManager {
}
