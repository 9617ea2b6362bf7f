/*
 * A base dialog for entering a duration on an on-screen keypad; subclasses supply the title, icon
 * and confirm action. Each key click in onClick adds digits to the digits string or removes one
 * from it. appendDigits then splits that string from the right into two-digit seconds, minutes and
 * hours fields and shows a label such as "1h 23m 45s" in timeView. Subclasses read hoursText,
 * minutesText and secondsText in onConfirm. onCreateView registers the fragment as the click and
 * focus listener for every key, and onFocusChange recolours a key while it has focus.
 */
package com.music.player.gui.dialogs;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import music.download.free.muiscplayer.offline.mp3player.R;

import app.core.ResourceHelper;

public abstract class PickTimeFragment extends DialogFragment implements View.OnClickListener, View.OnFocusChangeListener {

  protected String hoursText = "";
  protected String minutesText = "";
  protected String secondsText = "";
  /**
   * Typed digits in input order, never longer than maxDigits.
   */
  protected String digits = "";
  /**
   * With more than 4, the digits split into hours, minutes and seconds. At 4 or fewer, secondsText
   * stays empty and the digits fill only minutes and hours.
   */
  protected int maxDigits = 6;
  protected TextView timeView;
  protected int defaultTextColor;

  /**
   * One second is 1,000,000, a minute 60,000,000 and an hour 3,600,000,000. The hour value exceeds
   * the int range, which is why these are long.
   */
  protected static long SECOND = 1000L * 1000L, MINUTE = SECOND * 60, HOUR = MINUTE * 60;
  protected String displayText;

  protected abstract int getTitleResId();

  protected abstract Drawable getIcon();

  protected abstract void onConfirm();

  private void deleteLastDigit() {
    if (TextUtils.isEmpty(digits)) return;
    digits = digits.substring(0, digits.length() - 1);
    // Passing an empty string adds nothing but rebuilds the fields and label from the shortened
    // digits.
    appendDigits("");
  }

  private String lastTwoDigits(String digits) {
    // With fewer than two digits, whatever is there is returned as the field.
    if (digits.length() == 0) return "";
    if (digits.length() == 1) return digits;
    else return digits.substring(digits.length() - 2);
  }

  private String removeLastTwo(String digits) {
    // With one digit or none, nothing is left for the larger units.
    if (digits.length() <= 1) return "";
    else return digits.substring(0, digits.length() - 2);
  }

  /**
   * Example with maxDigits 6 and digits "12345": seconds "45", the rest "123" gives minutes "23",
   * and what remains, "1", gives hours. The label reads "1h 23m 45s".
   */
  private void appendDigits(String displayText) {
    // Keys are ignored when they would take digits past maxDigits. The "00" and "30" keys add two
    // characters at once.
    if (digits.length() + displayText.length() > maxDigits) return;
    digits += displayText;
    // The label is built by prepending each larger unit, so a field is shown only when it is
    // non-empty. With only minutes present, the label keeps a trailing space, as in "5m ".
    this.displayText = "";
    String use = digits;
    if (maxDigits > 4) {
      secondsText = lastTwoDigits(use);
      if (!TextUtils.isEmpty(secondsText)) this.displayText = secondsText + "s";
      use = removeLastTwo(use);
    } else {
      secondsText = "";
    }
    minutesText = lastTwoDigits(use);
    if (!TextUtils.isEmpty(minutesText))
      this.displayText = minutesText + "m " + this.displayText;
    use = removeLastTwo(use);
    hoursText = lastTwoDigits(use);
    if (!TextUtils.isEmpty(hoursText))
      this.displayText = hoursText + "h " + this.displayText;
    timeView.setText(this.displayText);
  }

  @Override
  public void onClick(View view) {
    // Digit keys append their digit, and two keys append "00" and "30". One key closes the dialog,
    // one deletes the last digit and one confirms.
    switch (view.getId()) {
      case R.id.a_o:
        appendDigits("0");
        break;
      case R.id.a_p:
        appendDigits("00");
        break;
      case R.id.a_q:
        appendDigits("1");
        break;
      case R.id.a_r:
        appendDigits("2");
        break;
      case R.id.a_s:
        appendDigits("3");
        break;
      case R.id.a_t:
        appendDigits("30");
        break;
      case R.id.a_u:
        appendDigits("4");
        break;
      case R.id.a_v:
        appendDigits("5");
        break;
      case R.id.a_w:
        appendDigits("6");
        break;
      case R.id.a_x:
        appendDigits("7");
        break;
      case R.id.a_y:
        appendDigits("8");
        break;
      case R.id.a_z:
        appendDigits("9");
        break;
      case R.id.aa0:
        // Closes the dialog without calling onConfirm, so nothing entered is applied.
        dismissAllowingStateLoss();
        break;
      case R.id.aa1:
        deleteLastDigit();
        break;
      case R.id.aa3:
        // Closing the dialog after confirm is left to the subclass.
        onConfirm();
        break;
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View view = inflater.inflate(R.layout.ej, container);
    timeView = (TextView) view.findViewById(R.id.aa4);
    TextView titleView = (TextView) view.findViewById(R.id.aa5);
    titleView.setText(getTitleResId());

    ImageView img = (ImageView) view.findViewById(R.id.aa2);
    img.setImageDrawable(getIcon());

    view.findViewById(R.id.a_q).setOnClickListener(this);
    view.findViewById(R.id.a_q).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_r).setOnClickListener(this);
    view.findViewById(R.id.a_r).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_s).setOnClickListener(this);
    view.findViewById(R.id.a_s).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_u).setOnClickListener(this);
    view.findViewById(R.id.a_u).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_v).setOnClickListener(this);
    view.findViewById(R.id.a_v).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_w).setOnClickListener(this);
    view.findViewById(R.id.a_w).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_x).setOnClickListener(this);
    view.findViewById(R.id.a_x).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_y).setOnClickListener(this);
    view.findViewById(R.id.a_y).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_z).setOnClickListener(this);
    view.findViewById(R.id.a_z).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_o).setOnClickListener(this);
    view.findViewById(R.id.a_o).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_p).setOnClickListener(this);
    view.findViewById(R.id.a_p).setOnFocusChangeListener(this);
    view.findViewById(R.id.a_t).setOnClickListener(this);
    view.findViewById(R.id.a_t).setOnFocusChangeListener(this);
    view.findViewById(R.id.aa0).setOnClickListener(this);
    view.findViewById(R.id.aa0).setOnFocusChangeListener(this);
    view.findViewById(R.id.aa1).setOnClickListener(this);
    view.findViewById(R.id.aa1).setOnFocusChangeListener(this);
    view.findViewById(R.id.aa3).setOnClickListener(this);
    view.findViewById(R.id.aa3).setOnFocusChangeListener(this);
    // The timeView colour is recorded before any key gains focus. onFocusChange restores every key
    // to this colour, not to that key's own starting colour.
    defaultTextColor = timeView.getCurrentTextColor();
    this.getDialog().setCancelable(true);
    this.getDialog().setCanceledOnTouchOutside(true);

    if (getDialog() != null) {
      // The width comes from a dimension resource, and the height wraps the content.
      int width = getResources().getDimensionPixelSize(R.dimen.dr);
      getDialog().getWindow().setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
      getDialog().getWindow().setBackgroundDrawable(ResourceHelper.getInstance().getDrawableById(R.drawable.zs));
    }
    return view;
  }

  @Override
  public void onFocusChange(View view, boolean hasFocus) {
    int color;
    if (hasFocus) {
      // The focus colour is looked up by name through ResourceHelper.
      color = ResourceHelper.getInstance().getColorByName("sk_list_item_title");
    } else
      color = defaultTextColor;
    // Every view registered in onCreateView must be a TextView, or this cast throws
    // ClassCastException.
    TextView btn = (TextView) view;
    btn.setTextColor(color);
  }
}
