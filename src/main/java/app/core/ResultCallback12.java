/*
 * Single-method callback that receives a ResultValue when a result is delivered.
 */
package app.core;

public interface ResultCallback12 {
	void onResult(ResultValue result);
}
