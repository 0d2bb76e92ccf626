/*
 * Bundles four strings that are set through the single constructor, the only way to build an
 * instance, and exposes them through getters and setters.
 */
package com.jalnevel.Model;

public class IdProofType {
	
	    private String idKey="";
	    private String idType="";
	   private String valid="";
	   private String  param="";
	   public IdProofType(String idKey,String idType,String valid,String param)
	   {
		   this.idKey=idKey;
		   this.idType=idType;
		   this.valid=valid;
		   this.param=param;
		   
	   }
	public String getIdKey() {
		return idKey;
	}
	public void setIdKey(String idKey) {
		this.idKey = idKey;
	}
	public String getIdType() {
		return idType;
	}
	public void setIdType(String idType) {
		this.idType = idType;
	}
	public String getValid() {
		return valid;
	}
	public void setValid(String valid) {
		this.valid = valid;
	}
	public String getParam() {
		return param;
	}
	public void setParam(String param) {
		this.param = param;
	}
	
	 /**
	  * Returns idType alone, so wherever the object is turned into text, only that value shows.
	  */
	 @Override
	    public String toString() {

	        return this.getIdType();
	    }
}
