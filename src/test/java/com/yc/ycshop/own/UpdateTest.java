package com.yc.ycshop.own;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;

import com.yc.ycshop.AppTestBase;
import com.yc.ycshop.R;

import java.net.URL;
import java.nio.charset.StandardCharsets;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

/**
 * The update prompt: its handler (request 3 of the "me" page, which nothing in the app sends) fed
 * with the stand-in's version answer; the prompt downloads the package and hands it to the installer.
 */
public class UpdateTest extends AppTestBase {

    @Test
    public void updatePromptDownloadsAndInstalls() throws Exception {
        shadowOf(android.app.Application.class.cast(org.robolectric.RuntimeEnvironment.getApplication()))
                .grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Activity host = open(OwnAct.class, OwnFrag.class);
        OwnFrag own = (OwnFrag) top(host);
        String reply;
        try (java.io.InputStream in = new URL("http://127.0.0.1:" + server.port() + "/baseinfo/version?version_id=0.9").openStream()) {
            reply = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        own.onConnComplete(reply, 3);
        settle(200);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_positive).performClick();
        settle(1500);
        Intent install = shadowOf(host).getNextStartedActivity();
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertFalse(install.getData().toString(), install.getData().getPath().contains("/null/"));
    }
}
