/*
 * Holds five string values with getters and setters and no checks, and the price is kept as text,
 * so no arithmetic happens here.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class KrishnanattamType implements Serializable {
	private String channelTypeID;
	private String krishnattamPrice;
	private String krishnattamTypeID;
	private String krishnattamTypeName;
	private String purpose;

	public String getChannelTypeID() {
		return channelTypeID;
	}

	public void setChannelTypeID(String channelTypeID) {
		this.channelTypeID = channelTypeID;
	}

	public String getKrishnattamPrice() {
		return krishnattamPrice;
	}

	public void setKrishnattamPrice(String krishnattamPrice) {
		this.krishnattamPrice = krishnattamPrice;
	}

	public String getKrishnattamTypeID() {
		return krishnattamTypeID;
	}

	public void setKrishnattamTypeID(String krishnattamTypeID) {
		this.krishnattamTypeID = krishnattamTypeID;
	}

	public String getKrishnattamTypeName() {
		return krishnattamTypeName;
	}

	public void setKrishnattamTypeName(String krishnattamTypeName) {
		this.krishnattamTypeName = krishnattamTypeName;
	}

	public String getPurpose() {
		return purpose;
	}

	public void setPurpose(String purpose) {
		this.purpose = purpose;
	}

	/**
	 * Returns the type name alone, so any list or text built from this object shows only that name
	 * and none of the other four fields.
	 */
	@Override
	public String toString() {

		return this.getKrishnattamTypeName();
	}

}
