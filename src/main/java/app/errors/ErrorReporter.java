package app.errors;

import he.d_2;

import se.b_2;

public final class ErrorReporter {
	public static void reportError(Throwable error) {
		if (error == null) {
			// reads the shared static field; the value itself is not used
			b_2.a_2 marker = b_2.a;
			error = new NullPointerException("onError called with a null Throwable.".concat(" Null values are generally not allowed in 3.x operators and sources."));
		} else if (!(error instanceof he.b_2 || error instanceof IllegalStateException
				|| error instanceof NullPointerException || error instanceof IllegalArgumentException
				|| error instanceof he.a_2)) {
			// anything else is wrapped before it is handed on
			error = new d_2(error);
		}
		error.printStackTrace();
		Thread thread = Thread.currentThread();
		thread.getUncaughtExceptionHandler().uncaughtException(thread, error);
	}
}
