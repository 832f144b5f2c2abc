package com.quavitec.bzframeworkfoundation;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.quavitec.bzframeworkpublic.BZApplication;

/**
 * This class manage the input keyboard.
 */
public class InputHelper {
  /**
   * The manager is looked up once, at class load, so BZApplication must have its instance before
   * this class is first touched.
   */
  private static InputMethodManager inputMethodManager = (InputMethodManager) BZApplication
      .getAppInstance().getSystemService(Context.INPUT_METHOD_SERVICE);

  public static void hideKeyboard(View activeView) {
    // A null view is ignored.
    if (activeView != null) {
      inputMethodManager.hideSoftInputFromWindow(activeView.getWindowToken(), 0);
    }
  }

  /**
   * Check the inputMethodManager is active to the View.
   *
   * @param view The target View.
   * @return True if is active.
   */
  public static boolean isKeyboardActive(View view) {
    return inputMethodManager.isActive(view);
  }
}
