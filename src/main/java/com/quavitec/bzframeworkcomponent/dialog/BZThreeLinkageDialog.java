/*
 * Shows three wheel pickers at the bottom of the screen, and each wheel's items depend on the
 * choice in the wheel above. Before show(), callers must set three non-empty lists, a non-blank
 * title and an OnLinkageChangeListener; if any is missing, show() only logs and the dialog stays
 * closed. A change on the first wheel asks the listener for the second wheel's items and reloads
 * that wheel. The reload fires the second wheel's own change, which asks for and loads the third
 * wheel's items, so one choice flows down the whole chain. Pressing submit reports the three
 * current indices together with the three lists that were set.
 */
package com.quavitec.bzframeworkcomponent.dialog;

import android.content.Context;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.quavitec.bzframeworkcomponent.R;
import com.quavitec.bzframeworkcomponent.wheel.OnWheelChangedListener;
import com.quavitec.bzframeworkcomponent.wheel.WheelView;
import com.quavitec.bzframeworkcomponent.wheel.adapters.AbstractWheelTextAdapter;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkfoundation.Compatible;
import com.quavitec.bzframeworkfoundation.ScreenInfo;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/** Dialog的三级联动 */
public class BZThreeLinkageDialog<T> extends BZDialog implements View.OnClickListener {

    private WheelView levelOneWheel, levelTwoWheel, levelThreeWheel;
    /**
     * The second and third lists are never shown as they are; they only reach the listener, which
     * derives each lower wheel's items from them.
     */
    private List<T> firstLevelData, secondLevelData, thirdLevelData;
    /**
     * The list the second wheel shows right now. Level2ChangeListener reads it to turn a wheel
     * index back into an item.
     */
    private List<T> levelTwoItems;
    private OnDoneClickListener doneClickListener;
    private OnLinkageChangeListener linkageChangeListener;

    public BZThreeLinkageDialog(Context context) {
        this(context, R.style.DialogTransBottomStyle);
    }

    public BZThreeLinkageDialog(Context context, int themeResId) {
        super(context, themeResId);
    }

    @Override
    protected void builder() {
        View view = LayoutInflater.from(getContext()).inflate(R.layout.lay_ios_three_linkage_dialog, null);
        setContentView(view);
        Compatible.adapt((View) findViewById(R.id.tv_submit).getParent(), 150);
        levelOneWheel = (WheelView) findViewById(R.id.wheel_level_1);
        levelTwoWheel = (WheelView) findViewById(R.id.wheel_level_2);
        levelThreeWheel = (WheelView) findViewById(R.id.wheel_level_3);
        setCancelable(true);
        // Under Android Dialog rules, the back key still closes the dialog, but a touch outside it
        // does not.
        setCanceledOnTouchOutside(false);
        Window window = getWindow();
        WindowManager.LayoutParams params = window.getAttributes();
        params.x = 0;
        params.y = 0;
        // A full screen width plus bottom gravity makes the dialog a full-width panel along the
        // bottom edge.
        params.width = ScreenInfo.getWidth();
        window.setGravity(Gravity.BOTTOM | Gravity.CENTER);
        window.setAttributes(params);
        setOnClick(this, R.id.tv_cancel, R.id.tv_submit);
    }

    @Override
    public final void onClick(View view) {
        int id = view.getId();
        // Only submit reports a choice. Cancel skips the callback, but both buttons still reach
        // the dismiss check below.
        if (id == R.id.tv_submit && doneClickListener != null) {
            doneClickListener.onDone(levelOneWheel.getCurrentItem(), levelTwoWheel.getCurrentItem(), levelThreeWheel.getCurrentItem(), firstLevelData, secondLevelData, thirdLevelData);
        }
        if (isAutoDismiss()) dismiss();
    }

    @Override
    public void show() {
        if (!BZUtils.isEmpty((Object) firstLevelData) && !BZUtils.isEmpty((Object) secondLevelData) && !BZUtils.isEmpty((Object) thirdLevelData)) {
            TextView titleTV = (TextView) findViewById(R.id.tv_title);
            if (TextUtils.isEmpty(titleTV.getText())) {
                BZLogger.log("Title不能为空");
            } else {
                if (linkageChangeListener == null) {
                    BZLogger.log("请设置Linkage监听");
                } else {
                    // Wheel one gets its adapter here. Wheels two and three only get adapters from
                    // the cascade that the setCurrentItem calls below start.
                    levelOneWheel.setViewAdapter(new ItemAdapter(getContext(), firstLevelData));
                    levelOneWheel.addChangingListener(new Level1ChangeListener());
                    levelTwoWheel.addChangingListener(new Level2ChangeListener());
                    levelThreeWheel.addChangingListener(new Level3ChangeListener());
                    // 先切到1再切回0，以触发联动监听
                    levelOneWheel.setCurrentItem(1);
                    levelOneWheel.setCurrentItem(0);
                    // With a single first-level item, the switch above may not produce a change
                    // event. The listener is then called directly for index 0, so the second wheel
                    // still gets loaded.
                    if (firstLevelData.size() == 1) new Level1ChangeListener().onChanged(levelOneWheel, 0, 0);
                    super.show();
                }
            }
        } else {
            BZLogger.log("请先设置数据");
        }
    }

    /**
     * The lists shown by the wheels. The second and third lists are handed to the
     * OnLinkageChangeListener, which returns the items of the next wheel for the selection above.
     */
    public BZThreeLinkageDialog<T> setLevelData(List<T> firstLevelData, List<T> secondLevelData, List<T> thirdLevelData) {
        // The lists are kept by reference, so later edits by the caller show up in the listener
        // calls and in onDone.
        this.firstLevelData = firstLevelData;
        this.secondLevelData = secondLevelData;
        this.thirdLevelData = thirdLevelData;
        return this;
    }

    public BZThreeLinkageDialog<T> setOnLinkageChangeListener(OnLinkageChangeListener linkageChangeListener) {
        this.linkageChangeListener = linkageChangeListener;
        return this;
    }

    public BZThreeLinkageDialog<T> setOnDoneClickListener(OnDoneClickListener doneClickListener) {
        this.doneClickListener = doneClickListener;
        return this;
    }

    /** The title goes into tv_title, which show() requires. */
    @Override
    public void setTitle(CharSequence title) {
        ((TextView) findViewById(R.id.tv_title)).setText(title);
    }

    /**
     * The second and third indices are positions in the lists currently on those wheels, which the
     * listener returned. They are not positions in secondLevelData or thirdLevelData.
     */
    public interface OnDoneClickListener {
        /**
         * 点完成触发
         *
         * @param level1SelectIndex 一级的选择下标
         * @param level2SelectIndex 二级的选择下标
         * @param level3SelectIndex 三级的选择下标
         * @param firstLevelData    一级数据
         * @param secondLevelData   二级数据
         * @param thirdLevelData    三级数据
         */
        void onDone(int level1SelectIndex, int level2SelectIndex, int level3SelectIndex, List firstLevelData, List secondLevelData, List thirdLevelData);
    }

    /**
     * getSecondLevel gets the chosen first-level item, the full second list, the first wheel's old
     * index and its new index. getThirdLevel gets the chosen second-wheel item, the full third
     * list, the first wheel's current index and the second wheel's new index. Neither may return
     * null, because the returned list's size is read.
     */
    public interface OnLinkageChangeListener {
        List getSecondLevel(Object firstLevelSelect, List secondLevelData,int firstLevelData,int firstLevelSelectItem);

        List getThirdLevel(Object secondLevelSelect, List thirdLevelData,int firstLevelData,int firstLevelSelectItem);
    }

    private class Level1ChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // newValue indexes firstLevelData directly, because the first wheel's adapter is built
            // from that list.
            updateLevelTwo(linkageChangeListener.getSecondLevel(firstLevelData.get(newValue), secondLevelData,oldValue,newValue));
        }
    }

    private class Level2ChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
            // The item comes from levelTwoItems, so index newValue matches the row the user sees
            // on wheel two.
            updateLevelThree(linkageChangeListener.getThirdLevel(levelTwoItems.get(newValue), thirdLevelData,levelOneWheel.getCurrentItem(),newValue));
        }
    }

    /**
     * A third-wheel change starts no further step; its index is only read when submit is pressed.
     */
    private class Level3ChangeListener implements OnWheelChangedListener {
        @Override
        public void onChanged(WheelView wheel, int oldValue, int newValue) {
        }
    }

    /**
     * Turns list items into wheel text: a String is shown as is, a Map shows its "s_text" value,
     * and any other type logs and shows nothing.
     */
    private class ItemAdapter extends AbstractWheelTextAdapter {

        private final List<T> data;

        protected ItemAdapter(Context context, List<T> data) {
            super(context);
            this.data = data;
        }

        @Override
        protected CharSequence getItemText(int i) {
            T t = data.size() == 0 ? null : data.get(i);
            if (i >= 0 && i < getItemsCount()) {
                if (t instanceof String) return t.toString();
                else if (t instanceof Map)
                    return BZValue.toStringValue(((Map) t).get("s_text"));
                else BZLogger.log("不匹配的数据类型");
            }
            return null;
        }

        @Override
        protected void configureTextView(TextView textView) {
            // The unit is sp, the default for TextView.setTextSize(float).
            textView.setTextSize(60f);
        }

        @Override
        public int getItemsCount() {
            return data.size();
        }
    }

    private void updateLevelTwo(List<T> strings) {
        ItemAdapter itemAdapter = new ItemAdapter(getContext(), strings);
        // This must be set before the setCurrentItem calls below. Their change event reads
        // levelTwoItems, and without it the third wheel would be built from the previous list.
        levelTwoItems = strings;
        levelTwoWheel.setViewAdapter(itemAdapter);
        // An empty second level leaves nothing to flow down from, so the third wheel gets an empty
        // adapter instead of keeping stale items.
        if (strings.size() <= 0) {
            levelThreeWheel.setViewAdapter(new ItemAdapter(getContext(), new ArrayList<T>()));
        } else {
            // The same switch to 1 and back to 0 fires Level2ChangeListener, which loads the third
            // wheel for the first item.
            levelTwoWheel.setCurrentItem(1);
            levelTwoWheel.setCurrentItem(0);
            // With one item, for example ["A"], index 1 does not exist, so the listener is called
            // for index 0 by hand.
            if (strings.size() == 1) new Level2ChangeListener().onChanged(levelTwoWheel, 0, 0);
        }
    }

    private void updateLevelThree(List<T> strings) {
        ItemAdapter itemAdapter = new ItemAdapter(getContext(), strings);
        // The third wheel is the end of the chain, and its listener does nothing, so resetting to
        // the top item has no side effects.
        levelThreeWheel.setViewAdapter(itemAdapter);
        levelThreeWheel.setCurrentItem(0);
    }
}
