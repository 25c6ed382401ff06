/*
 * Fluent builder whose setters return a non-null Permission, so calls chain and end with send().
 */
package com.ixnobex.cfgov.util.Permission;

import android.support.annotation.NonNull;

public interface Permission {

	@NonNull
	Permission permission(String... permissions);


	@NonNull
	Permission rationale(RationaleListener listener);


	@NonNull
	Permission requestCode(int requestCode);

	void send();
}
