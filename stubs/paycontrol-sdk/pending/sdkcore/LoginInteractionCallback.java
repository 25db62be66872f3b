package sdkcore;

public class LoginInteractionCallback {
}
