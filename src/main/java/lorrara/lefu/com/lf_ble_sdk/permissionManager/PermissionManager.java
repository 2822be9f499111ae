package lorrara.lefu.com.lf_ble_sdk.permissionManager;

import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

/**
 * Runtime permission request: PermissionManager.with(activity).permissions(...).request(callback).
 * The answer comes back through a headless fragment, so the activity need not forward
 * onRequestPermissionsResult (it must only call super if it overrides it).
 */
public final class PermissionManager {
    private static final int REQUEST_CODE = 0x2B;
    private static final String TAG = "lf_permission_fragment";

    private final Activity activity;
    private String[] permissions = new String[0];

    private PermissionManager(Activity activity) {
        this.activity = activity;
    }

    public static PermissionManager with(Activity activity) {
        return new PermissionManager(activity);
    }

    public PermissionManager permissions(String... permissions) {
        this.permissions = permissions;
        return this;
    }

    /**
     * Calls onGranted at once when everything is already granted, otherwise asks the system.
     * Only a FragmentActivity can report the answer back to the callback.
     */
    public void request(PermissionCallback callback) {
        List<String> missing = new ArrayList<>();
        for (String permission : permissions) {
            if (ContextCompat.checkSelfPermission(activity, permission) != PackageManager.PERMISSION_GRANTED) {
                missing.add(permission);
            }
        }
        if (missing.isEmpty()) {
            callback.onGranted();
            return;
        }
        String[] asked = missing.toArray(new String[0]);
        if (activity instanceof FragmentActivity) {
            PermissionFragment fragment = new PermissionFragment();
            fragment.permissions = asked;
            fragment.callback = callback;
            ((FragmentActivity) activity).getSupportFragmentManager().beginTransaction()
                    .add(fragment, TAG).commitAllowingStateLoss();
        } else {
            ActivityCompat.requestPermissions(activity, asked, REQUEST_CODE);
        }
    }

    /**
     * Asks for the permissions once it is attached, reports the answer and removes itself.
     */
    public static class PermissionFragment extends Fragment {
        private String[] permissions;
        private PermissionCallback callback;

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            if (callback == null) {
                // Recreated by the system after its activity was: nobody waits for the answer.
                remove();
                return;
            }
            requestPermissions(permissions, REQUEST_CODE);
        }

        @Override
        public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
            if (requestCode != REQUEST_CODE || callback == null) {
                return;
            }
            // Checked again rather than read from grantResults, which is empty when the request
            // was interrupted.
            List<String> denied = new ArrayList<>();
            List<String> repeatDenied = new ArrayList<>();
            for (String permission : this.permissions) {
                if (ContextCompat.checkSelfPermission(getActivity(), permission) != PackageManager.PERMISSION_GRANTED) {
                    denied.add(permission);
                    if (!shouldShowRequestPermissionRationale(permission)) {
                        repeatDenied.add(permission);
                    }
                }
            }
            PermissionCallback result = callback;
            callback = null;
            remove();
            if (denied.isEmpty()) {
                result.onGranted();
            } else {
                result.onDenied(denied, repeatDenied);
            }
        }

        private void remove() {
            if (getFragmentManager() != null) {
                getFragmentManager().beginTransaction().remove(this).commitAllowingStateLoss();
            }
        }
    }
}
