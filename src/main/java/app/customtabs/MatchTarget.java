/*
 * Contract for objects that expose their text and are told when a Registry registers them.
 */
package app.customtabs;

import app.registry.Registry;

public interface MatchTarget {
	String getText();

	void onRegister(Registry registry);
}
