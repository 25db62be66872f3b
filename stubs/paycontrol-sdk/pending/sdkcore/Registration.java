package sdkcore;

public class Registration {
}
