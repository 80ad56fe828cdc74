/*
 * Stand-in for the EasyPermissions library (pub.devrel.easypermissions), which no registry serves:
 * runtime-permission helpers that hand on to the support library's ContextCompat/ActivityCompat
 * calls, written from the app's callers (PersonFragment).
 */
package pub.devrel.easypermissions;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.support.v4.app.ActivityCompat;
import android.support.v4.app.Fragment;
import android.support.v4.content.ContextCompat;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Checks and requests runtime permissions, and sorts a request's results into granted and denied
 * lists for PermissionCallbacks and @AfterPermissionGranted methods.
 */
public class EasyPermissions {

	/** Receives a request's sorted results from onRequestPermissionsResult. */
	public interface PermissionCallbacks extends ActivityCompat.OnRequestPermissionsResultCallback {

		void onPermissionsGranted(int requestCode, List<String> perms);

		void onPermissionsDenied(int requestCode, List<String> perms);
	}

	private EasyPermissions() {
	}

	/** True when every one of the permissions is granted. */
	public static boolean hasPermissions(Context context, String... perms) {
		for (String perm : perms) {
			if (ContextCompat.checkSelfPermission(context, perm) != PackageManager.PERMISSION_GRANTED) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Asks for the permissions; the result comes to the activity's onRequestPermissionsResult.
	 * When the system says a reason should be shown (the user has denied before), the rationale is
	 * shown first: 确定 goes on with the request, 取消 reports the permissions denied to the activity
	 * if it is a PermissionCallbacks.
	 */
	public static void requestPermissions(final Activity activity, String rationale, final int requestCode,
			final String... perms) {
		boolean showRationale = false;
		for (String perm : perms) {
			if (ActivityCompat.shouldShowRequestPermissionRationale(activity, perm)) {
				showRationale = true;
				break;
			}
		}
		if (!showRationale) {
			ActivityCompat.requestPermissions(activity, perms, requestCode);
			return;
		}
		new AlertDialog.Builder(activity)
				.setMessage(rationale)
				.setCancelable(false)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						ActivityCompat.requestPermissions(activity, perms, requestCode);
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						if (activity instanceof PermissionCallbacks) {
							((PermissionCallbacks) activity).onPermissionsDenied(requestCode,
									new ArrayList<>(Arrays.asList(perms)));
						}
					}
				})
				.show();
	}

	/**
	 * Sorts the results into granted and denied permissions and tells each receiver: a
	 * PermissionCallbacks gets onPermissionsGranted (if any were granted) and onPermissionsDenied
	 * (if any were denied); when all were granted, the receiver's methods annotated
	 * {@code @AfterPermissionGranted(requestCode)} run.
	 */
	public static void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults,
			Object... receivers) {
		List<String> granted = new ArrayList<>();
		List<String> denied = new ArrayList<>();
		for (int i = 0; i < permissions.length; i++) {
			if (i < grantResults.length && grantResults[i] == PackageManager.PERMISSION_GRANTED) {
				granted.add(permissions[i]);
			} else {
				denied.add(permissions[i]);
			}
		}
		for (Object receiver : receivers) {
			if (receiver instanceof PermissionCallbacks) {
				PermissionCallbacks callbacks = (PermissionCallbacks) receiver;
				if (!granted.isEmpty()) {
					callbacks.onPermissionsGranted(requestCode, granted);
				}
				if (!denied.isEmpty()) {
					callbacks.onPermissionsDenied(requestCode, denied);
				}
			}
			if (!granted.isEmpty() && denied.isEmpty()) {
				runAnnotatedMethods(receiver, requestCode);
			}
		}
	}

	/**
	 * True when one of the denied permissions can no longer be asked for: the system would not show
	 * its dialog again ("don't ask again"), so only the app's settings page can grant it.
	 */
	public static boolean somePermissionPermanentlyDenied(Fragment fragment, List<String> deniedPerms) {
		for (String perm : deniedPerms) {
			if (!fragment.shouldShowRequestPermissionRationale(perm)) {
				return true;
			}
		}
		return false;
	}

	/** Calls every no-argument method of the receiver's class chain marked for this request code. */
	private static void runAnnotatedMethods(Object receiver, int requestCode) {
		for (Class<?> type = receiver.getClass(); type != null && !isFrameworkClass(type); type = type.getSuperclass()) {
			for (Method method : type.getDeclaredMethods()) {
				AfterPermissionGranted annotation = method.getAnnotation(AfterPermissionGranted.class);
				if (annotation == null || annotation.value() != requestCode) {
					continue;
				}
				try {
					method.setAccessible(true);
					method.invoke(receiver);
				} catch (IllegalAccessException e) {
					throw new IllegalStateException(e);
				} catch (InvocationTargetException e) {
					Throwable cause = e.getCause();
					if (cause instanceof RuntimeException) {
						throw (RuntimeException) cause;
					}
					throw new IllegalStateException(cause);
				}
			}
		}
	}

	private static boolean isFrameworkClass(Class<?> type) {
		String name = type.getName();
		return name.startsWith("java.") || name.startsWith("android.");
	}
}
