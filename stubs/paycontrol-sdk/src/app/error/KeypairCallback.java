// Stand-in for the PayControl SDK's missing marker of the key processor that registration hands
// on (RegularKeysProcessor implements it).
package app.error;

public interface KeypairCallback {
}
