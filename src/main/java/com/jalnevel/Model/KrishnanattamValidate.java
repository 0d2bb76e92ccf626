/*
 * Holds four string values behind getters and setters, each null until set, and is Serializable so
 * it is written along with a Krishnanattam that holds it. Its booking id and service type id are
 * copies separate from the holder's fields.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class KrishnanattamValidate implements Serializable {

	private String krishnattamBookingId;
	private String message;
	private String serviceTypeId;
	private String validateFlag;

	public String getKrishnattamBookingId() {
		return krishnattamBookingId;
	}

	public void setKrishnattamBookingId(String krishnattamBookingId) {
		this.krishnattamBookingId = krishnattamBookingId;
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
