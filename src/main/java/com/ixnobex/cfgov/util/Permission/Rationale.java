/*
 * Cancelable with an added resume(), so holders can either resume or cancel.
 */
package com.ixnobex.cfgov.util.Permission;

public interface Rationale extends Cancelable {

	void resume();

}
