package app.dispose;

public interface Disposable {
	/**
	 * Dispose the object.
	 */
	public void dispose();
}
