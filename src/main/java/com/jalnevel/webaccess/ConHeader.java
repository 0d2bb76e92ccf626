/*
 * Holds one header name and value pair in public mutable fields.
 */
package com.jalnevel.webaccess;

public class ConHeader {

	public ConHeader(String name, String value){
		this.name = name;
		this.value = value;
	}

	public String name;
	public String value;

}
