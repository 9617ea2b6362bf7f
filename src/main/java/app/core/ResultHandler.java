/*
 * Records metrics for a NetworkFetchTask when the networkLogging setting is on. On success it
 * copies the config and retry policy from the nested request. On failure it parses a code out of
 * the error message.
 */
package app.core;

import java.util.regex.Matcher;

final class ResultHandler implements ResultListener6 {
   final NetworkFetchTask task;

   @Override
   public final void onSuccess(Object result) {
      AdRequest2 adRequest = (AdRequest2)result;
      // The flag is read on every callback, so turning it off stops recording without replacing
      // the handler.
      if(((Boolean)ServiceHolder3.getInstance().get(FlagKeys.networkLogging)).booleanValue()) {
         NetworkFetchTask.getMetrics(this.task).setErrorCode(adRequest.request.request.config);
         NetworkFetchTask.getMetrics(this.task).setRetryPolicy(adRequest.request.request.retryPolicy);
      }

   }

   @Override
   public final void onFailure(Throwable error) {
      // A null message is skipped. The message must match the whole error pattern, and group 1 of
      // that match is parsed as the error code.
      if(((Boolean)ServiceHolder3.getInstance().get(FlagKeys.networkLogging)).booleanValue() && error.getMessage() != null) {
         Matcher matcher = NetworkFetchTask.getErrorPattern().matcher(error.getMessage());
         if(matcher.matches()) {
            String code = matcher.group(1);
            NetworkFetchTask.getMetrics(this.task).setErrorCode(Integer.parseInt(code));
         }
      }

   }

   ResultHandler(NetworkFetchTask task) {
      this.task = task;
   }
}
