/*
 * Dialog button listener that cancels the pending JavaScript prompt result, whichever button fires
 * it, so the page's prompt() call gets a cancelled result.
 */
package app.core;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;

final class JsPromptCancelListener implements DialogInterface.OnClickListener
{
    final JsPromptResult result;

    JsPromptCancelListener(final JsPromptResult result) {
        this.result = result;
    }

    @Override
    public final void onClick(final DialogInterface dialog, final int which) {
        this.result.cancel();
    }
}
