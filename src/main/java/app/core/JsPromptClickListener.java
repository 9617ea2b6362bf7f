/*
 * Dialog button listener that confirms a JavaScript prompt with the input field's text, read at
 * click time. The clicked button index is ignored.
 */
package app.core;

import android.content.DialogInterface;
import android.webkit.JsPromptResult;
import android.widget.EditText;

final class JsPromptClickListener implements DialogInterface.OnClickListener {
   final JsPromptResult jsPromptResult;
   final EditText promptInput;

   JsPromptClickListener(JsPromptResult result, EditText input) {
      this.jsPromptResult = result;
      this.promptInput = input;
   }

   @Override
   public final void onClick(DialogInterface dialog, int which) {
      this.jsPromptResult.confirm(this.promptInput.getText().toString());
   }
}
