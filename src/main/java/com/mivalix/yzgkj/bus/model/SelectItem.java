/*
 * Holds one selection state, with the same constructor and accessor names as SelectFlag.
 */
package com.mivalix.yzgkj.bus.model;

public class SelectItem {

	private boolean selectState;

	public SelectItem(boolean selectState) {
		super();
		this.selectState = selectState;
	}

	public boolean isSelect() {
		return selectState;
	}

	public void setIsSelect(boolean isSelect) {
		selectState = isSelect;
	}
}
