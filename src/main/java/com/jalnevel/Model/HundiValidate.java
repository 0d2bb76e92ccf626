/*
 * Holds five string values with matching getters and setters and no other logic, each null until
 * set. It is Serializable, so a Hundi that holds one can be written out with it, and changing its
 * fields changes the serialized form.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class HundiValidate implements Serializable {

	private String darshanBookingId;
	private String message;
	private String darshanTypeId;
	private String serviceTypeId;
	private String validateFlag;
	
	public String getDarshanBookingId() {
		return darshanBookingId;
	}
	public void setDarshanBookingId(String darshanBookingId) {
		this.darshanBookingId = darshanBookingId;
	}
	public String getDarshanTypeId() {
		return darshanTypeId;
	}
	public void setDarshanTypeId(String darshanTypeId) {
		this.darshanTypeId = darshanTypeId;
	}
	public String getMessage() {
		return message;
	}
	public void setMessage(String message) {
		this.message = message;
	}
	public String getServiceTypeId() {
		return serviceTypeId;
	}
	public void setServiceTypeId(String serviceTypeId) {
		this.serviceTypeId = serviceTypeId;
	}
	public String getValidateFlag() {
		return validateFlag;
	}
	public void setValidateFlag(String validateFlag) {
		this.validateFlag = validateFlag;
	}
	
	
}
