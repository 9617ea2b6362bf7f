/*
 * Maps method names to Callables in a HashMap; registering the same name again replaces the
 * earlier Callable.
 */
package app.core;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

public final class CallableRegistry {

	final Map callables = new HashMap<>();

	public final void register(String methodName, Callable callable) {
		callables.put(methodName, callable);
	}
}
