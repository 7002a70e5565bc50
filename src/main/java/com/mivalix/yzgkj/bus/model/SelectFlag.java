/*
 * Holds one selected flag, set at construction and changeable later through setIsSelect.
 */
package com.mivalix.yzgkj.bus.model;

public class SelectFlag {
	
	private boolean selected;
	
	public SelectFlag(boolean selected){
		
		this.selected = selected;
	}
	
	public boolean isSelect(){
		return selected;
	}
	
	public void setIsSelect(boolean isSelect){
		selected = isSelect;
	}
	
}
