/*
 * Handles WebView page callbacks. JavaScript console messages go to the debug log in red.
 * Geolocation requests and JavaScript alert, confirm and prompt dialogs get native AlertDialogs.
 * Each dialog handler first checks InitProvider.currentActivity and backs off when there is no
 * activity or it is finishing: geolocation is denied, and the JS handlers return false so WebView
 * uses its default handling. In every dialog, each button and the cancel listener end with a call
 * on the callback or result object.
 */
package app.core;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.webkit.ConsoleMessage;
import android.webkit.GeolocationPermissions;
import android.webkit.JsPromptResult;
import android.webkit.JsResult;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.EditText;

import com.dradaza.hybrid.InitProvider;
import com.dradaza.hybrid.R;

public class HybridWebChromeClient extends WebChromeClient {
    /**
     * Taken once from the holder at construction and used only as the target for console logging.
     */
    private WebView webView;

    public HybridWebChromeClient(WebViewHolder activityHolder) {
        this.webView = activityHolder.getWebView();
    }

    @Override
    public boolean onConsoleMessage(ConsoleMessage consoleMessage) {
        String message = consoleMessage.message();
        int lineNumber = consoleMessage.lineNumber();
        String sourceID = consoleMessage.sourceId();
        String content = String.format("[%s] sourceID: %s lineNumber: %d message: %s", consoleMessage.messageLevel(), sourceID, lineNumber, message);

        DebugLog.logWithColor(webView, "[console]" + content, Color.RED);
        // The base class result is returned, so the message is logged here and still gets default
        // handling.
        return super.onConsoleMessage(consoleMessage);
    }

    @Override
    public void onGeolocationPermissionsShowPrompt(final String origin, final GeolocationPermissions.Callback callback) {
        final Activity context = InitProvider.currentActivity;
        // No dialog can be shown without a live activity, so the origin is denied and the denial
        // is not retained, which means it will be asked again.
        if (context == null || context.isFinishing()) {
            callback.invoke(origin, false, false);
            return;
        }

        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        // The origin and the localized message are joined directly, with no separator added here.
        builder.setTitle(origin + context.getString(R.string.location_request_message));

        // A null parent is used because the dialog supplies the container through setView.
        View chkView = LayoutInflater.from(context).inflate(R.layout.remember_prefer_layout, null);
        final CheckBox preferCheckBox = (CheckBox) chkView.findViewById(R.id.prefer_checkbox);
        builder.setView(chkView);

        builder.setPositiveButton(R.string.location_share_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The checkbox state is the retain flag, so WebView remembers this grant
                        // for the origin only if the box was ticked.
                        callback.invoke(origin, true, preferCheckBox.isChecked());
                    }
                });

        builder.setNeutralButton(R.string.location_reject_button,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Rejecting also honours the checkbox, so a denial can be remembered too.
                        callback.invoke(origin, false, preferCheckBox.isChecked());
                    }
                });
        // Dismissing the dialog by cancelling denies the request without retaining it, whatever
        // the checkbox shows.
        builder.setOnCancelListener(
                new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        callback.invoke(origin, false, false);
                    }
                });

        builder.show();
    }

    @Override
    public boolean onJsAlert(WebView view, String url, String message, final JsResult result) {
        Context context = view.getContext();
        // The dialog is built from the view's context, but the guard also needs the global current
        // activity. Returning false leaves the alert to WebView's own handling.
        Activity activity = InitProvider.currentActivity;
        if (context == null || activity == null || activity.isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        // Cancelling the dialog must still answer the result, or the page's alert call would be
        // left without a reply.
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });

        builder.show();
        return true;
    }

    @Override
    public boolean onJsConfirm(WebView view, String url, String message, final JsResult result) {
        Context context = view.getContext();
        Activity activity = InitProvider.currentActivity;
        if (context == null || activity == null || activity.isFinishing()) {
            return false;
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.confirm();
            }
        });
        // Cancel is a neutral button. Both it and a cancelled dialog report false to the page's
        // confirm() through result.cancel().
        builder.setNeutralButton(android.R.string.cancel, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                result.cancel();
            }
        });
        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();
        return true;
    }

    @Override
    public boolean onJsPrompt(WebView view, String url, String message, String defaultValue, final JsPromptResult result) {
        Context context = view.getContext();
        Activity activity = InitProvider.currentActivity;
        if (context == null || activity == null || activity.isFinishing()) {
            return false;
        }
        // Prefilled with defaultValue, so pressing OK without editing returns the page's default.
        final EditText input = new EditText(context);
        input.setText(defaultValue);
        AlertDialog.Builder builder = new AlertDialog.Builder(context);
        builder.setMessage(message);
        builder.setView(input);
        builder.setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {

            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The field text at click time becomes the value of the page's prompt(). Cancel
                // and a cancelled dialog make prompt() return null.
                result.confirm(input.getText().toString());
            }
        });
        builder.setNeutralButton(android.R.string.cancel,
                new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        result.cancel();
                    }
                });

        builder.setOnCancelListener(new DialogInterface.OnCancelListener() {

            @Override
            public void onCancel(DialogInterface dialog) {
                result.cancel();
            }
        });
        builder.show();
        return true;
    }
}
