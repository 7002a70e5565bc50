/*
 * Mutable holder for one record of four string fields: an id, a description, a content value and a
 * parent id. Each field has a plain getter and setter, with no validation or defaults, so every
 * field stays null until it is set.
 */
package com.mivalix.yzgkj.entity;

public class ComputerizationInfo {
	private String computer_id;
	private String computer_desc;
	private String computer_content;
	/**
	 * Holds the id of another record, which lets these objects form a parent/child tree, but
	 * nothing here checks that the id exists.
	 */
	private String computer_parent_id;
	public String getComputer_id() {
		return computer_id;
	}
	public void setComputer_id(String computer_id) {
		this.computer_id = computer_id;
	}
	public String getComputer_desc() {
		return computer_desc;
	}
	public void setComputer_desc(String computer_desc) {
		this.computer_desc = computer_desc;
	}
	public String getComputer_content() {
		return computer_content;
	}
	public void setComputer_content(String computer_content) {
		this.computer_content = computer_content;
	}
	public String getComputer_parent_id() {
		return computer_parent_id;
	}
	public void setComputer_parent_id(String computer_parent_id) {
		this.computer_parent_id = computer_parent_id;
	}
}
