/*
 * Wraps one SubsessionInfo reference without copying it, with the same constructor and accessors
 * as SubsessionEvent.
 */
package com.mivalix.yzgkj.bus.model;

import com.mivalix.yzgkj.model.SubsessionInfo;

public class SubsessionWrapper {
	private SubsessionInfo Subsession;

	public SubsessionWrapper(SubsessionInfo subsession) {
		super();
		Subsession = subsession;
	}

	public SubsessionInfo getSubsession() {
		return Subsession;
	}

	public void setSubsession(SubsessionInfo subsession) {
		Subsession = subsession;
	}
}
