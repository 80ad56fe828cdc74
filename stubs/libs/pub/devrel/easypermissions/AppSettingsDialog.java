/*
 * Stand-in for the EasyPermissions library (pub.devrel.easypermissions), which no registry serves:
 * its dialog that sends the user to the app's system settings page, written from the app's
 * callers (PersonFragment).
 */
package pub.devrel.easypermissions;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;
import android.support.v4.app.Fragment;

/**
 * Explains that a permanently denied permission is needed; the positive button opens this app's
 * details page in the system settings, where the permission can be granted.
 */
public class AppSettingsDialog {

	private final Fragment fragment;
	private final String rationale;
	private final String positiveButton;
	private final String negativeButton;

	private AppSettingsDialog(Builder builder) {
		this.fragment = builder.fragment;
		this.rationale = builder.rationale;
		this.positiveButton = builder.positiveButton;
		this.negativeButton = builder.negativeButton;
	}

	public void show() {
		new AlertDialog.Builder(fragment.getActivity())
				.setTitle("需要权限")
				.setMessage(rationale)
				.setCancelable(false)
				.setPositiveButton(positiveButton, new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS,
								Uri.fromParts("package", fragment.getActivity().getPackageName(), null));
						fragment.startActivity(intent);
					}
				})
				.setNegativeButton(negativeButton, null)
				.show();
	}

	public static class Builder {

		private final Fragment fragment;
		private String rationale = "此功能需要的权限已被拒绝，请在设置中打开";
		private String positiveButton = "去设置";
		private String negativeButton = "取消";

		public Builder(Fragment fragment) {
			this.fragment = fragment;
		}

		public Builder setRationale(String rationale) {
			this.rationale = rationale;
			return this;
		}

		public Builder setPositiveButton(String text) {
			this.positiveButton = text;
			return this;
		}

		public Builder setNegativeButton(String text) {
			this.negativeButton = text;
			return this;
		}

		public AppSettingsDialog build() {
			return new AppSettingsDialog(this);
		}
	}
}
