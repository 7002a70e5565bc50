package com.mivalix.yzgkj.bus;

import com.squareup.otto.Bus;

/**
 * Holds a single Bus for the process. Every caller of getInstance receives the same object.
 */
public final class BusProvider {
	private static final Bus bus = new Bus();

	public static Bus getInstance() {
		return bus;
	}
}
