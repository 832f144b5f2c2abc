/*
 * Checks the settings page (cache size, version, clearing the cache, about us) and the help centre
 * list and its articles. The web pages are checked through the HTML last loaded into their
 * WebView.
 */
package com.yc.ycshop.own;

import static com.yc.ycshop.own.OwnTestSupport.clickText;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;
import com.yc.ycshop.own.help.AgreementFrag;
import com.yc.ycshop.own.help.HelpCenterFrag;
import com.yc.ycshop.own.help.HelpCenterListFrag;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

/** Settings and the help centre. */
public class SettingHelpTest extends AppTestBase {

    @Test
    public void settingsShowCacheAndVersionAndClearTheCache() throws Exception {
        // The first opening only provides the cache directory; the page is opened again after the
        // 4096-byte file is written, so the size it shows includes that file.
        Activity settings = open(OwnAct.class, SettingFrag.class);
        File cached = new File(settings.getCacheDir(), "cached.bin");
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[4096]);
        }
        settings = open(OwnAct.class, SettingFrag.class);
        assertEquals("当前的版本号 1.0", text(settings, R.id.tv_name));
        String before = text(settings, R.id.cache);
        click(settings, R.id.clear);
        assertEquals("缓存已清理", ShadowToast.getTextOfLatestToast());
        // Clearing deletes the file and the shown size changes.
        assertFalse(cached.exists());
        assertFalse(before.equals(text(settings, R.id.cache)));
    }

    @Test
    public void aboutUsShowsTheAgreement() {
        Activity settings = open(OwnAct.class, SettingFrag.class);
        click(settings, R.id.aboutus);
        settle(500);
        AgreementFrag about = (AgreementFrag) top(settings);
        // The agreement page's content view is a WebView; its last loaded data is the HTML shown.
        String html = shadowOf((WebView) about.getContentView()).getLastLoadData().data;
        assertTrue(html, html.contains("本协议"));
    }

    @Test
    public void helpListOpensAnArticle() {
        Activity help = open(OwnAct.class, HelpCenterListFrag.class);
        settle(500);
        // Opening an article from the list needs the list to have loaded first.
        assertTrue(clickText(help.getWindow().getDecorView(), "如何支付"));
        settle(500);
        HelpCenterFrag article = (HelpCenterFrag) top(help);
        String html = shadowOf((WebView) article.getContentView()).getLastLoadData().data;
        assertTrue(html, html.contains("支付宝"));
    }
}
