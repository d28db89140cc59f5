// Replacement of the unserved library XXPermissions: the headless fragment that asks the system and hands the answer to the callback.
package com.hjq.permissions;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.fragment.app.Fragment;

import java.util.ArrayList;
import java.util.List;

public final class PermissionFragment extends Fragment {
    private List<String> asked;
    private List<String> missing;
    private OnPermissionCallback callback;
    private boolean started;

    private final ActivityResultLauncher<String[]> dialog = registerForActivityResult(
            new ActivityResultContracts.RequestMultiplePermissions(), result -> askSpecialOrFinish());
    private final ActivityResultLauncher<Intent> settings = registerForActivityResult(
            new ActivityResultContracts.StartActivityForResult(), result -> finish());

    static PermissionFragment create(List<String> asked, List<String> missing, OnPermissionCallback callback) {
        PermissionFragment fragment = new PermissionFragment();
        fragment.asked = asked;
        fragment.missing = missing;
        fragment.callback = callback;
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Re-created by the system after the process died: the callback is gone, nothing to answer.
        if (callback == null) {
            getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            return;
        }
        if (started) return;
        started = true;
        List<String> ordinary = new ArrayList<>();
        for (String p : missing) if (!XXPermissions.isSpecial(p)) ordinary.add(p);
        if (ordinary.isEmpty()) {
            askSpecialOrFinish();
        } else {
            dialog.launch(ordinary.toArray(new String[0]));
        }
    }

    private void askSpecialOrFinish() {
        if (missing.contains(Permission.MANAGE_EXTERNAL_STORAGE) && Build.VERSION.SDK_INT >= Build.VERSION_CODES.R
                && !XXPermissions.isGranted(requireContext(), Permission.MANAGE_EXTERNAL_STORAGE)) {
            settings.launch(new Intent(Settings.ACTION_MANAGE_APP_ALL_FILES_ACCESS_PERMISSION,
                    Uri.parse("package:" + requireContext().getPackageName())));
        } else {
            finish();
        }
    }

    private void finish() {
        OnPermissionCallback cb = callback;
        callback = null;
        Activity activity = requireActivity();
        getParentFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
        if (cb != null) XXPermissions.report(activity, asked, cb);
    }
}
