package sdkcore;

public class Log {
}
