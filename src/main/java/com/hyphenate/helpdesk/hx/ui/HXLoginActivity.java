/*
 * Gets the chat client signed in as the user_id passed in the launching Intent, then opens
 * ChatActivity and closes itself. onCreate takes one of three paths: reuse the session when the
 * stored user_id matches, log out first when it differs, or register straight away when no session
 * exists. Registration leads into login, and the already-exists registration error falls back to
 * logout and then login. Login success ends in toChatActivity. All steps share one lazily built
 * ProgressDialog, and SDK callbacks return to the UI thread with runOnUiThread before touching
 * views or preferences.
 */
package com.hyphenate.helpdesk.hx.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.hyphenate.chat.ChatClient;
import com.hyphenate.helpdesk.R;
import com.hyphenate.helpdesk.callback.Callback;
import com.hyphenate.helpdesk.easeui.UIProvider;
import com.hyphenate.helpdesk.easeui.util.IntentBuilder;
import com.hyphenate.helpdesk.hx.HMSPushHelper;
import com.hyphenate.helpdesk.hx.Preferences;
import com.hyphenate.helpdesk.model.ContentFactory;
import com.hyphenate.helpdesk.model.VisitorInfo;
import com.quavitec.bzframeworkpublic.BZUtils;
import com.quavitec.bzframeworkpublic.log.BZLogger;

public class HXLoginActivity extends Activity {

	private static final String TAG = "HXLoginActivity";

	private ProgressDialog progressDialog;
	/**
	 * Set true by login and false when the user cancels the dialog, so a cancelled wait stops
	 * later login callbacks from navigating or showing a toast.
	 */
	private boolean progressShow;
	/**
	 * Static and shared by every instance, and set to null in onDestroy.
	 */
	public static String goodsInfo = "";
	/**
	 * Read from the Intent in onCreate and copied into the custom bundle that is forwarded to
	 * ChatActivity.
	 */
	private int selectedIndex = 0;//选中图片
	/**
	 * Read from the Intent in onCreate and used only as the switch value in toChatActivity.
	 */
	private int messageToIndex = 0;//消息发送值
	@Override
	protected void onCreate(Bundle icicle) {
		super.onCreate(icicle);
		// Both extras default to 0 when the caller does not supply them.
		selectedIndex = getIntent().getIntExtra("img_selected",0);
		messageToIndex = getIntent().getIntExtra("message_to",0);
		/**
		 * 第一次登录或者之前logout后，再登录
		 */
		if(ChatClient.getInstance().isLoggedInBefore()) {
			SharedPreferences sharedPreferences = getSharedPreferences("user_info",MODE_PRIVATE);
			String userid = sharedPreferences.getString("user_id","");
			BZLogger.logIfDebug("userid:"+userid+"  "+getIntent().getStringExtra("user_id"));
			// equals is called on the stored value, so a null user_id extra fails the match and
			// leads to logout rather than a crash.
			if(userid.equals(getIntent().getStringExtra("user_id"))) {
				// login() is skipped on this path, so the progress dialog has to be shown here.
				progressDialog = getProgressDialog();
				progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
				progressDialog.show();
				toChatActivity();
			}else {
				toLoginOut();
			}
		}else{
			createRandomAccountThenLoginChatServer();
		}
	}


	/**
	 * Switches users by logging out and then registering the Intent's user_id on the UI thread. If
	 * logout fails, its message is shown and the activity closes.
	 */
	private void toLoginOut(){
		ChatClient.getInstance().logout(true,new Callback() {
			@Override
			public void onSuccess() {
				BZLogger.logIfDebug("退出成功");
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						createRandomAccountThenLoginChatServer();
					}
				});
			}

			@Override
			public void onError(int i, final String s) {
				runOnUiThread(new Runnable() {
					@Override
					public void run() {
						Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
						finish();
					}
				});
			}

			@Override
			public void onProgress(int i, String s) {
			}
		});
	}

	private void createRandomAccountThenLoginChatServer() {
		final String account = getIntent().getStringExtra("user_id");
		progressDialog = getProgressDialog();
		progressDialog.setMessage(getString(R.string.system_is_regist));
		progressDialog.show();
		BZLogger.logIfDebug("注册账户：account："+account);
		// The register callbacks may arrive off the UI thread, so each one posts its work through
		// runOnUiThread.
		ChatClient.getInstance().register(account, "123456", new Callback() {
			@Override
			public void onSuccess() {
				BZLogger.logIfDebug( "demo register success");
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						// The account is saved before login so that the onCreate check on the next
						// launch matches it and skips registration. commit writes synchronously.
						getSharedPreferences("user_info", MODE_PRIVATE).edit().putString("user_id",account).commit();
						login(account, "123456");
					}
				});
			}

			@Override
			public void onError(final int errorCode, final String error) {
				BZLogger.logIfDebug("errorCode:"+errorCode+"   error:"+error);
				runOnUiThread(new Runnable() {

					@Override
					public void run() {
						if (progressDialog != null && progressDialog.isShowing()) {
							progressDialog.dismiss();
						}
						// Every branch except 203 ends with a toast and finish. In the 203 branch
						// the activity stays open while it logs out and logs in again.
						if(errorCode == 2){
							Toast.makeText(getApplicationContext(), R.string.network_unavailable, Toast.LENGTH_SHORT).show();
							finish();
						}else if(errorCode == 203){
							// 账号已存在：先登出再直接登录
							ChatClient.getInstance().logout(true,new Callback() {
								@Override
								public void onSuccess() {
									BZLogger.logIfDebug("退出成功");
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											// Logs in with the same account and fixed password
											// that the register call used.
											login(account, "123456");
										}
									});
								}

								@Override
								public void onError(int i, final String s) {
									runOnUiThread(new Runnable() {
										@Override
										public void run() {
											Toast.makeText(getApplicationContext(), s, Toast.LENGTH_SHORT).show();
											finish();
										}
									});
								}

								@Override
								public void onProgress(int i, String s) {
								}
							});

						}else if(errorCode == 202){
							Toast.makeText(getApplicationContext(), R.string.no_register_authority, Toast.LENGTH_SHORT).show();
							finish();
						}else if(errorCode == 205){
							Toast.makeText(getApplicationContext(), R.string.illegal_user_name, Toast.LENGTH_SHORT).show();
							finish();
						}
						else{
							Toast.makeText(getApplicationContext(), R.string.register_user_fail, Toast.LENGTH_SHORT).show();
							finish();
						}
					}
				});
			}

			@Override
			public void onProgress(int progress, String status) {

			}
		});
	}
	/**
	 * Builds the dialog only once and reuses it for the register, login and chat steps. Touching
	 * outside the dialog does not close it, but a back-press cancel clears progressShow.
	 */
	private ProgressDialog getProgressDialog() {
		if (progressDialog == null) {
			progressDialog = new ProgressDialog(this);
			progressDialog.setCanceledOnTouchOutside(false);
			progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {

				@Override
				public void onCancel(DialogInterface dialog) {
					progressShow = false;
				}
			});
		}
		return progressDialog;
	}
	private void login(String account, String password) {
		// Set before the request starts so that a cancel during the wait is seen by the callbacks
		// below.
		progressShow = true;
		progressDialog = getProgressDialog();
		progressDialog.setMessage(getResources().getString(R.string.is_contact_customer));
		if (!progressDialog.isShowing()) {
			//防止界面已被销毁依然加载progressDialog导致activity lost异常
			if(isFinishing()){
				return;
			}
			progressDialog.show();
		}

		ChatClient.getInstance().login(account, password, new Callback() {
			@Override
			public void onSuccess() {
				Log.d(TAG, "demo login success!");
				// toChatActivity posts to the UI thread itself, so it is safe to call from this
				// callback thread.
				if (progressShow) {
					toChatActivity();
				}
			}

			@Override
			public void onError(int code, String error) {
				Log.e(TAG, "login fail,code:" + code + ",error:" + error);
				// If the dialog was cancelled, the failure is dropped without a toast or finish.
				if (progressShow) {
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							progressDialog.dismiss();
							Toast.makeText(HXLoginActivity.this,
									getResources().getString(R.string.is_contact_customer_failure_seconed), Toast.LENGTH_SHORT).show();
							finish();
						}
					});
				}
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
	}

	// 跳转到聊天页面
	private void toChatActivity() {
		runOnUiThread(new Runnable() {
			@Override
			public void run() {
				// Skips dismissing the dialog when the activity is already finishing.
				if (!isFinishing()) {
					progressDialog.dismiss();
				}
				HMSPushHelper.getInstance().getHMSPushToken();
				VisitorInfo visitorInfo = null;
				// The only label is default, so every messageToIndex value runs this block.
				switch (messageToIndex){
					default:
						visitorInfo = ContentFactory.createVisitorInfo(null);
						//获取传入用户信息
						String userName = getIntent().getStringExtra("user_name");
						if(!TextUtils.isEmpty(userName)) {
							visitorInfo.nickName(userName)
									.phone(getIntent().getStringExtra("user_tel"));
							// The avatar goes into the same user_info preferences as user_id. An
							// anonymous visitor stores an empty value instead.
							getSharedPreferences("user_info",MODE_PRIVATE).edit().putString("user_head",getIntent().getStringExtra("user_head")).commit();
						}else{
							visitorInfo.nickName("游客")
									.phone("");
							getSharedPreferences("user_info",MODE_PRIVATE).edit().putString("user_head","").commit();
						}
						Bundle bundle = getIntent().getBundleExtra("custom");
						// With a custom bundle the chat opens as coming from an order, with
						// selectedIndex and chat_title from the bundle. Otherwise it opens with a
						// fixed title and no bundle.
						if(!BZUtils.anyEmpty(bundle)){
							bundle.putInt("img_selected",selectedIndex);
							String chat_title = bundle.getString("chat_title");
							ChatClient.getInstance().chatManager().getConversation(Preferences.getInstance().getCustomerAccount());
							Intent intent = new IntentBuilder(HXLoginActivity.this)
									.setTargetClass(ChatActivity.class)
									.setVisitorInfo(visitorInfo)
									.setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
									.setTitleName(chat_title).setShowUserNick(true)
									.setIsFromOrder(true)
									.setBundle(bundle)
									.build();
							startActivity(intent);
						}else{
							// 环信客服--直接进入聊天
							Intent intent = new IntentBuilder(HXLoginActivity.this)
									.setTargetClass(ChatActivity.class)
									.setVisitorInfo(visitorInfo)
									.setIsFromOrder(false)
									.setServiceIMNumber(Preferences.getInstance().getCustomerAccount())
									.setTitleName("示例商城").setShowUserNick(true)
									.build();
							startActivity(intent);
						}
						// Closes this activity so that leaving the chat does not return to it.
						finish();
				}
			}
		});
	}



	@Override
	protected void onResume() {
		super.onResume();
		// Registers this activity with UIProvider while it is in the foreground. onPause removes
		// it again.
		UIProvider.getInstance().pushActivity(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		// Resets the notifier before the activity is removed from UIProvider's list.
		UIProvider.getInstance().getNotifier().reset();
		UIProvider.getInstance().popActivity(this);
	}
	@Override
	protected void onDestroy() {
		// Clears the static field before the superclass teardown.
		goodsInfo = null;
		super.onDestroy();
	}
}
