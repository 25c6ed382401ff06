/*
 * Cancelable with an added execute(); holders can run it or cancel it.
 */
package com.ixnobex.cfgov.util.Permission;

public interface SettingService extends Cancelable {


	void execute();
}
