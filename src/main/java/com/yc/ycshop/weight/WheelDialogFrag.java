/*
 * Shows a bottom-anchored, full-width dialog with two wheel pickers from different libraries and a
 * cancel button that closes it. Both wheels are filled with the same five fixed strings.
 * onCreateView builds the content, and onStart then sizes and positions the dialog window, which
 * exists by then.
 */
package com.yc.ycshop.weight;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.contrarywind.adapter.WheelAdapter;
import com.quavitec.bzframeworkcomponent.wheel.OnWheelChangedListener;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;
import com.quavitec.bzframeworkcomponent.wheel.adapters.ArrayWheelAdapter;
import com.yc.ycshop.R;

import java.util.ArrayList;
import java.util.List;

public class WheelDialogFrag extends DialogFragment implements View.OnClickListener {

  @Nullable
  @Override
  public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
      @Nullable Bundle savedInstanceState) {
    // Must run before the dialog's content is set, which happens after onCreateView returns.
    getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
    View view = inflater.inflate(R.layout.lay_wheel, container, false);
    view.findViewById(R.id.tv_cancel).setOnClickListener(this);
    WheelView wheelView = (WheelView) view.findViewById(R.id.wheelview);
    List<String> list = new ArrayList<>();
    list.add("汉");
    list.add("属");
    list.add("无");
    list.add("大");
    list.add("小");
    // Sized to the list so toArray fills this very array; it is final so the anonymous adapter
    // below can read it.
    final String[] strings = new String[list.size()];
    wheelView.setViewAdapter(
        new com.quavitec.bzframeworkcomponent.wheel.adapters.ArrayWheelAdapter<String>(getContext(),
            list.toArray(strings)));
    wheelView.addOnWheelChangedListener(new OnWheelChangedListener() {
      @Override
      public void onChanged(WheelView wheel, int oldValue, int newValue) {

      }
    });

    com.contrarywind.view.WheelView wheelView1 =
        (com.contrarywind.view.WheelView) view.findViewById(R.id.wheelview1);
    // The second wheel's adapter reads directly from the same strings array, so both wheels show
    // the same items.
    wheelView1.setAdapter(new WheelAdapter() {
      @Override
      public int getItemsCount() {
        return strings.length;
      }

      @Override
      public Object getItem(int index) {
        return strings[index];
      }

      public int indexOf(Object o) {
        return 0;
      }
    });
    return view;
  }

  @Override
  public void onStart() {
    super.onStart();
    Window window = getDialog().getWindow();
    // Replaces the default dialog background with a transparent one.
    window.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
    WindowManager.LayoutParams lp = window.getAttributes();
    // Anchors the window to the bottom of the screen, spanning the full width, with its height
    // fitted to the content.
    lp.gravity = Gravity.BOTTOM;
    lp.width = WindowManager.LayoutParams.MATCH_PARENT;
    lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
    window.setAttributes(lp);
  }

  @Override
  public void onClick(View v) {
    switch (v.getId()) {
      // Only the cancel view is registered, so no other id reaches this switch.
      case R.id.tv_cancel:
        dismiss();
        break;
    }
  }
}
