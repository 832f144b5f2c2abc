/*
 * Lets a user enter an amount and pay it to one shop, using a pay type chosen from a list the
 * presenter supplies. onPresenterReady reads shopId and shopName from the arguments, then wires
 * the submit button and a live amount preview. showPayTypes later builds one radio row per type
 * and preselects the first. Submit hands shopId, the raw amount text and selectedPayType to
 * createOrder, and the presenter answers with showWeixinPay or showAlipay, which start BZPay. A
 * matching pay event makes the presenter query the order status, and that query ends in
 * showPayResult.
 */
package com.yc.ycshop.mvp.coupon.pay;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.quavitec.bzframeworkfoundation.BZJson;
import com.quavitec.bzframeworkfoundation.BZValue;
import com.quavitec.bzframeworkpayment.BZPay;
import com.quavitec.bzframeworkpublic.BZToast;
import com.quavitec.bzframeworkpublic.event.BZEventMessage;
import com.yc.ycshop.R;
import com.yc.ycshop.mvp.BaseMVPFragment;
import com.yc.ycshop.mvp.IPresenter;
import com.yc.ycshop.mvp.bean.PayType;
import com.yc.ycshop.weight.BusinessPayDialog;
import com.yc.ycshop.weight.badgeview.DensityUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The fragment is its own click listener only for the pay type radio buttons; the submit button
 * has a separate listener.
 */
public class BusinessPayFrag extends BaseMVPFragment implements View.OnClickListener, BusinessPayConstract.PayView {

    private LinearLayout paymentContainer;
    private EditText priceEdit;
    private TextView unitView;
    private TextView bigPriceView;
    /**
     * Holds one button per pay type, in list order, and is null until showPayTypes runs.
     */
    private RadioButton[] payTypeButtons;
    private String shopId;
    /**
     * Key of the checked pay type, sent on submit; it starts as the first listed key.
     */
    private String selectedPayType;

    @Override
    protected IPresenter createPresenter() {
        return createPresenter2();
    }

    /**
     * Typed as PayPresenter and protected, so a subclass may swap the presenter; every
     * getPresenter() cast below assumes it returns a PayPresenter.
     */
    protected BusinessPayConstract.PayPresenter createPresenter2() {
        return new BusinessPayPresenterImpl();
    }

    @Override
    protected int setContentView() {
        return R.layout.lay_shop_pay;
    }


    @Override
    protected void onPresenterReady() {
        setFlexTitle("金额");
        shopId = BZValue.stringValue(getArguments().get("shopId"));
        paymentContainer = (LinearLayout) findViewById(R.id.rl_payment);
        priceEdit = (EditText) findViewById(R.id.et_price);
        bigPriceView = (TextView) findViewById(R.id.tv_big_price);
        unitView = (TextView) findViewById(R.id.tv_unit);
        // GONE at first; the watcher then switches it between VISIBLE and INVISIBLE, and INVISIBLE
        // keeps its space.
        unitView.setVisibility(View.GONE);
        findViewById(R.id.tv_submit).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String price = priceEdit.getText().toString();
                // An empty field is ignored without a message. Non-positive or non-numeric amounts
                // get a toast.
                // The amount is sent as the raw string typed, e.g. "12.50".
                if (price.length() > 0) {
                    // Float.valueOf also accepts text such as "1e2" or " 5 ", which passes the
                    // check and is sent unchanged.
                    float amount;
                    try {
                        amount = Float.valueOf(price);
                    } catch (NumberFormatException e) {
                        amount = 0;
                    }
                    if (amount <= 0) {
                        BZToast.showLong("请输入正确的金额");
                    } else {
                        ((BusinessPayConstract.PayPresenter) getPresenter()).createOrder(shopId, price, selectedPayType);
                    }

                }
            }
        });
        priceEdit.addTextChangedListener(new TextWatcher() {//EditText添加事件监听器
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (charSequence.toString().length() == 0) {
                    unitView.setVisibility(View.INVISIBLE);
                } else {
                    unitView.setVisibility(View.VISIBLE);
                }
                bigPriceView.setText(charSequence.toString());

            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        ((TextView) findViewById(R.id.tv_shop_name)).setText(BZValue.stringValue(getArguments().get("shopName")));


    }


    /**
     * Appends a divider, then for each type a row (icon, name, radio) followed by another divider,
     * so n types add 2n+1 views; for example, two types add five. An empty list adds only the top
     * divider.
     */
    @Override
    public void showPayTypes(List<PayType> payTypeBoxes) {
        payTypeButtons = new RadioButton[payTypeBoxes.size()];
        View time1 = new View(getContext());
        time1.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), 1)));
        time1.setBackgroundColor(getColor(R.color.color_e1e1e1));
        paymentContainer.addView(time1);
        for (int i = 0; i < payTypeBoxes.size(); i++) {
            PayType payTypeBox = payTypeBoxes.get(i);
            View rootView = getLayoutInflater().inflate(R.layout.lay_shop_pay_type_item, null);
            Glide.with(getContext()).load(payTypeBox.getPic()).into((ImageView) rootView.findViewById(R.id.iv_type));
            ((TextView) rootView.findViewById(R.id.tv_name)).setText(payTypeBox.getName());
            RadioButton radioButton = (RadioButton) rootView.findViewById(R.id.rb_bt);
            // onClick reads this key back from the tag.
            radioButton.setTag(payTypeBox.getKey());
            radioButton.setChecked(i == 0);
            radioButton.setOnClickListener(this);
            if (i == 0)
                selectedPayType = payTypeBox.getKey();
            payTypeButtons[i] = radioButton;
            paymentContainer.addView(rootView);
            View time = new View(getContext());
            time.setLayoutParams(new LinearLayout.LayoutParams(-1, DensityUtils.dp2px(getContext(), 1)));
            time.setBackgroundColor(getColor(R.color.color_e1e1e1));
            time.setPadding(DensityUtils.dp2px(getContext(), 16), 0, 0, 0);
            paymentContainer.addView(time);
        }


    }

    /**
     * Reads the WeChat order fields from the data object of the response and copies all six under
     * lower-case keys; only appId is renamed, to appid.
     */
    @Override
    public void showWeixinPay(String content) {
        Map<String, Object> map = BZJson.toMap(content);
        map = (Map<String, Object>) map.get("data");
        Map weChatParams = new HashMap<>();
        weChatParams.put("appid", map.get("appId"));
        weChatParams.put("partnerid", map.get("partnerid"));
        weChatParams.put("prepayid", map.get("prepayid"));
        weChatParams.put("noncestr", map.get("noncestr"));
        weChatParams.put("sign", map.get("sign"));
        weChatParams.put("timestamp", map.get("timestamp"));
        BZPay.wxPay(getContext(), weChatParams, this.getClass().getSimpleName());
    }

    @Override
    public void showAlipay(String content) {
        Map<String, Object> alipayParams = BZJson.toMap(content);
        BZPay.aliPay(getActivity(), BZValue.stringValue(alipayParams.get("result")), this.getClass().getSimpleName());
    }

    /**
     * Success opens BusinessPayDialog; false, including when the presenter found no status, shows
     * a failure toast.
     */
    @Override
    public void showPayResult(boolean isSuccess) {
        if (isSuccess) {
            BusinessPayDialog businessPayDialog = new BusinessPayDialog(getContext());
            businessPayDialog.show();
        } else {
            BZToast.showLong("支付失败");
        }
    }

    /**
     * Each RadioButton sits in its own inflated row, so this method keeps only one checked.
     * Choosing a new type unchecks all buttons, checks the clicked one and stores its tag;
     * clicking the current type changes nothing.
     */
    @Override
    public void onClick(View view) {
        if (!view.getTag().equals(selectedPayType)) {
            for (RadioButton button : payTypeButtons) {
                button.setChecked(false);
            }
            ((RadioButton) view).setChecked(true);
            selectedPayType = BZValue.stringValue(view.getTag());
        }
    }

    @Override
    public void onReceivedEventMessageWithMain(BZEventMessage eventMessage) {
        super.onReceivedEventMessageWithMain(eventMessage);
        // pay result events carry the success flag as their first extra
        if (eventMessage.matches(this) && (eventMessage.getFlag() == 74041 || eventMessage.getFlag() == 74048)) {
            // Throws if extras is empty or if its first entry is not a Boolean.
            boolean isSuccess = ((boolean) eventMessage.getExtras()[0]);
            ((BusinessPayConstract.PayPresenter) getPresenter()).queryPayStatus(isSuccess);
        }
    }
}
