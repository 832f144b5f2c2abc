/*
 * Shows short or long toasts from any thread through one shared Toast that is reused for every
 * message. Setting the text, setting the duration and showing are each posted to a main-looper
 * Handler, which runs them in posting order, so the new values are set before show. The shared
 * Toast is built at class load from BZApplication.getAppInstance(), so this class must first be
 * used after that instance is set.
 */
package com.quavitec.bzframeworkpublic;

import android.os.Handler;
import android.os.Looper;
import android.widget.Toast;

/**
 * Toast的工具类
 */
public final class BZToast {

  private static final Handler handler = new Handler(Looper.getMainLooper());

  private static Toast toast = Toast.makeText(BZApplication.getAppInstance(), "",
          Toast.LENGTH_LONG);

  private BZToast() {
  }

  public static void showResId(int resId) {
    showToastRes(resId, Toast.LENGTH_SHORT);
  }

  public static void showString(String msg) {
    showToastText(msg, Toast.LENGTH_SHORT);
  }

  public static void show(String msg) {
    showString(msg);
  }

  public static void showLong(String msg) {
    showToastText(msg, Toast.LENGTH_LONG);
  }

  private static void showToastRes(final int messageResource, final int duration) {
    if (toast == null) {
      toast = Toast.makeText(BZApplication.getAppInstance(), messageResource, duration);
    } else {
      updateDuration(duration);
      updateResText(messageResource);
    }
    showToastAsync();
  }

  private static void showToastText(final String text, final int duration) {
    // Text that anyEmpty treats as empty, such as "  ", "null" or "[]", is dropped without a
    // toast, unlike showResId.
    if (!BZUtils.anyEmpty(text)) {
      if (toast == null) {
        toast = Toast.makeText(BZApplication.getAppInstance(), text, duration);
      } else {
        updateDuration(duration);
        updateText(text);
      }
      showToastAsync();
    }
  }

  private static void updateResText(final int messageResource) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        toast.setText(messageResource);
      }
    });
  }

  private static void updateDuration(final int duration) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        toast.setDuration(duration);
      }
    });
  }

  private static void updateText(final String text) {
    handler.post(new Runnable() {
      @Override
      public void run() {
        toast.setText(text);
      }
    });
  }

  private static void showToastAsync() {
    handler.post(new Runnable() {
      @Override
      public void run() {
        toast.show();
      }
    });
  }

}
