/*
 * Contract for abandoning a pending operation; Rationale and SettingService extend it.
 */
package com.ixnobex.cfgov.util.Permission;

public interface Cancelable {
	void cancel();
}
