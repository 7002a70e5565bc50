package com.mivalix.yzgkj.bus.model;

import com.mivalix.yzgkj.model.SubsessionInfo;

/**
 * Carries one SubsessionInfo reference, stored as given by the constructor; the setter can replace
 * it, and nothing rejects null.
 */
public class SubsessionEvent {
	private SubsessionInfo subsession;

	public SubsessionEvent(SubsessionInfo subsession) {
		super();
		this.subsession = subsession;
	}

	public SubsessionInfo getSubsession() {
		return subsession;
	}

	public void setSubsession(SubsessionInfo subsession) {
		this.subsession = subsession;
	}

}
