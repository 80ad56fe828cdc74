/*
 * Stand-in for the EasyPermissions library (pub.devrel.easypermissions), which no registry serves:
 * the annotation marking the method to run once a request's permissions are all granted, written
 * from the app's callers (PersonFragment).
 */
package pub.devrel.easypermissions;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a no-argument method (any visibility) that EasyPermissions.onRequestPermissionsResult
 * calls when every permission of the request with this request code was granted.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface AfterPermissionGranted {

	/** The request code passed to EasyPermissions.requestPermissions. */
	int value();
}
