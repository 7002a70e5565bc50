package com.mivalix.yzgkj.bus;

import com.d.b.b_2;

/**
 * Holds a single b_2 for the process. Every caller of getInstance receives the same object.
 */
public final class BusProvider {
	private static final b_2 bus = new b_2();

	public static b_2 getInstance() {
		return bus;
	}
}
