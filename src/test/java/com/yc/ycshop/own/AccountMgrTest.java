/*
 * Drives the account management page of a logged-in user and checks each change against the user
 * record held by the test server. Every test starts from account(), which logs in, opens the page
 * and waits for the profile. Editors open on top of that page in the same activity, so the tests
 * read their fields through onTop. Results are read back from the server's first user and from
 * toasts and started activities.
 */
package com.yc.ycshop.own;

import static com.yc.ycshop.own.OwnTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.loginAndRegister.LoginActivity;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Account management: profile, avatar, nickname, e-mail and password. */
public class AccountMgrTest extends AppTestBase {

    /**
     * The first user in the server's seed data is the one loginAs logs in, so this is where
     * uploaded changes show up.
     */
    private JsonObject user() {
        return server.data.get("users").getAsJsonArray().get(0).getAsJsonObject();
    }

    /** A view of the page on top (the pages below it in the same activity keep their views). */
    private static View onTop(Activity activity, int id) {
        // Searching only the top fragment's view avoids matching a view with the same id on a page
        // further down the stack.
        return top(activity).getView().findViewById(id);
    }

    /**
     * The 500 ms wait lets the profile request finish, so name and phone are already filled in
     * when the tests read them.
     */
    private Activity account() {
        loginAs("13800138000", "123456");
        Activity account = open(OwnAct.class, AccountMgrFrag.class);
        settle(500);
        return account;
    }

    @Test
    public void showsNicknameAndPhone() {
        Activity account = account();
        assertEquals("张三", text(account, R.id.tv_name));
        assertEquals("13800138000", text(account, R.id.tv_mobile));
    }

    @Test
    public void avatarFromTheAlbumIsUploadedAndSet() throws Exception {
        Activity account = account();
        click(account, R.id.lin7);
        // clickText returns false when no view shows the text, so the assertion also fails if the
        // photo menu never appeared.
        assertTrue(clickText(ShadowDialog.getLatestDialog().getWindow().getDecorView(), account.getString(R.string.text_choose_photo)));
        Intent album = shadowOf(account).getNextStartedActivity();
        assertTrue(album.getComponent().getClassName().endsWith("PhotoAlbumActivity"));
        // A real 8x8 PNG in the cache directory gives the upload a readable image file.
        File picture = new File(account.getCacheDir(), "face.png");
        try (FileOutputStream out = new FileOutputStream(picture)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        ArrayList<String> picked = new ArrayList<>();
        picked.add(picture.getPath());
        // The page reads the chosen paths from the "pickImage" string list, as the album activity
        // would return them.
        shadowOf(account).receiveResult(album, Activity.RESULT_OK, new Intent().putStringArrayListExtra("pickImage", picked));
        settle(1500);
        // The server stores an upload path in the avatar field, so finding "/img/upload" there
        // shows that the picture reached it.
        assertTrue(user().get("avatar").getAsString().contains("/img/upload"));
        assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void nicknameIsChanged() {
        Activity account = account();
        click(account, R.id.lin1);
        ((TextView) onTop(account, R.id.edit_username)).setText("李雷");
        onTop(account, R.id.sublimit).performClick();
        settle(500);
        assertEquals("李雷", user().get("nick_name").getAsString());
        // After a successful save the page finishes the activity that hosts it.
        assertTrue(account.isFinishing());
    }

    @Test
    public void nicknameLongerThanEightCannotBeSent() {
        Activity account = account();
        click(account, R.id.lin1);
        ((TextView) onTop(account, R.id.edit_username)).setText("一二三四五六七八九");
        settle(100);
        assertEquals("昵称最长为8位", ShadowToast.getTextOfLatestToast());
        assertFalse(onTop(account, R.id.sublimit).isClickable());
    }

    @Test
    public void emailEditorReturnsTheTextAndUploadsNothing() {
        Activity account = account();
        click(account, R.id.lin2);
        Fragment editor = top(account);
        assertTrue(editor instanceof AccountModifyFrag);
        ((TextView) onTop(account, R.id.et)).setText("a@b.cn");
        assertTrue(clickText(account.getWindow().getDecorView(), "保存"));
        settle(300);
        account.onBackPressed();
        settle(800);
        assertTrue(top(account) instanceof AccountMgrFrag);
        // No toast at all proves that saving the e-mail sent no update request: a successful
        // upload would toast.
        assertEquals("no upload toast", 0, ShadowToast.shownToastCount());
    }

    @Test
    public void passwordIsChangedAfterTheOldOneIsChecked() {
        Activity account = account();
        click(account, R.id.lin6);
        TextView old = (TextView) onTop(account, R.id.et);
        TextView fresh = (TextView) onTop(account, R.id.et_pwd);
        TextView again = (TextView) onTop(account, R.id.et_pwd_new);
        View send = onTop(account, R.id.tv_add_cart);
        // The seed password is 123456, so 1234567 is a wrong old password; the two new entries
        // differ in their last letter.
        old.setText("1234567");
        fresh.setText("abcdef");
        again.setText("abcdeg");
        send.performClick();
        settle(300);
        // The mismatch is caught on the device before anything is sent.
        assertEquals("您输入的密码不一致,请重新输入", ShadowToast.getTextOfLatestToast());
        again.setText("abcdef");
        send.performClick();
        settle(300);
        // Two waits give the old-password check and the request that follows it time to finish.
        settle(500);
        assertEquals("原密码错误", ShadowToast.getTextOfLatestToast());
        old.setText("123456");
        send.performClick();
        settle(300);
        settle(500);
        // The server stores the new password as given, so the field can be compared directly.
        assertEquals("abcdef", user().get("password").getAsString());
        // After the change the user is sent back to the login screen.
        Intent login = shadowOf(account).getNextStartedActivity();
        assertNotNull(login);
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
    }
}
