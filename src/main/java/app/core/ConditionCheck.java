/*
 * Single-method interface for a yes-or-no test evaluated through check.
 */
package app.core;

public interface ConditionCheck {
   boolean check();
}
