/*
 * Plain mutable holder that pairs an enabled flag with a text value, reachable as public fields
 * and through getters and setters.
 */
package com.dallanex.settings;

public class FlagBean {

	public boolean enabled;
	public String text;
	public boolean isEnabled() {
		return enabled;
	}
	public void setEnabled(boolean enabled) {
		this.enabled = enabled;
	}
	public String getText() {
		return text;
	}
	public void setText(String text) {
		this.text = text;
	}
	
}
