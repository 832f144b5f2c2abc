/*
 * One click handler serves submit, cancel and close. Only submit first opens the system
 * app-details settings screen for this package, and every click then dismisses the dialog. Whether
 * the user grants anything in settings is not reported back here.
 */
package com.yc.ycshop.weight;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.yc.ycshop.R;

/**
 * Shown when a permission was refused for good: submit opens the app's system settings page,
 * cancel and close only close.
 */
public class BZPermissionDialog extends DialogFragment implements View.OnClickListener {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.lay_permission_request, container, false);
        DataBindingUtil.bind(view);
        view.findViewById(R.id.tv_submit).setOnClickListener(this);
        view.findViewById(R.id.tv_cancel).setOnClickListener(this);
        view.findViewById(R.id.iv_close).setOnClickListener(this);
        return view;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.tv_submit) {
            // The "package" URI made from this app's own package name selects this app's details
            // page rather than a general settings list.
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
                    Uri.fromParts("package", getContext().getPackageName(), null));
            startActivity(intent);
        }
        // Runs after startActivity as well, so the dialog is already gone when the user comes back
        // from settings.
        dismiss();
    }
}
