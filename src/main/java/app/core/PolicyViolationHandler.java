/*
 * Forwards the policy_violations string to the binder, but only while the policy-violation flag is
 * on. It does nothing when the value is missing or empty.
 */
package app.core;

import android.text.TextUtils;

import java.util.Map;

/** Data callback that passes reported policy violations to the binder. */
public final class PolicyViolationHandler implements DataCallback {

  private final ServiceBinder2 binder;

  PolicyViolationHandler(ServiceBinder2 binder) {
    this.binder = binder;
  }

  @Override
  public final void onData(Map data) {
    // The flag is read on every call, so toggling it takes effect on the next data event.
    if (!(Boolean) ServiceHolder3.getInstance().getFlagValue(FlagKeys.POLICY_VIOLATION_FLAG)) {
      return;
    }

    String policyViolations = (String) data.get("policy_violations");
    // TextUtils.isEmpty covers both a missing key, which yields null, and an empty string.
    if (TextUtils.isEmpty(policyViolations)) {
      return;
    }

    binder.onPolicyViolations(policyViolations);
  }
}
