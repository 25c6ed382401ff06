/*
 * Two callbacks, each taking the request code and a list of permission strings.
 */
package com.ixnobex.cfgov.util.Permission;

import java.util.List;

public interface PermissionListener {


	void onSucceed(int requestCode, List<String> grantPermissions);

	void onFailed(int requestCode, List<String> deniedPermissions);

}
