/*
 * Singleton transformer whose apply only casts its input to AppUpdateInfoBuilder; any other type
 * throws ClassCastException.
 */
package app.core;

public final class ResponseMapper implements Transformer3 {
	public static final ResponseMapper INSTANCE = new ResponseMapper();

	private ResponseMapper() {
	}

	@Override
	public final Object apply(Object preferencesData) {
		return (AppUpdateInfoBuilder) preferencesData;
	}
}
