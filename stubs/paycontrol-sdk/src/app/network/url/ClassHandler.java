// Stand-in for the missing encoder type of the app.network.url fragment (which stays out of the
// build): app.util.ValueMappers.createClassMap keeps one per class.
package app.network.url;

public interface ClassHandler {
}
