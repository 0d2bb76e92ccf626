/*
 * Holds eight string counts, each null until set, with one getter and setter per field and no
 * arithmetic.
 */
package com.jalnevel.Model;

import java.io.Serializable;

public class ItemCount implements Serializable {
	private String CD;
	private String Books;
	private String Calendars;
	private String Diaries;
	private String Panchangam;
	private String BhakthapriyaMagazine;
	private String SBV;
	private String Photographs;
	public String getCD() {
		return CD;
	}
	/**
	 * The parameter differs from the field only in case, so the unqualified assignment reaches the
	 * field, and renaming the parameter to match would make it assign to itself. The same holds
	 * for every setter below.
	 */
	public void setCD(String cD) {
		CD = cD;
	}
	public String getBooks() {
		return Books;
	}
	public void setBooks(String books) {
		Books = books;
	}
	public String getDiaries() {
		return Diaries;
	}
	public void setDiaries(String diaries) {
		Diaries = diaries;
	}
	public String getPanchangam() {
		return Panchangam;
	}
	public void setPanchangam(String panchangam) {
		Panchangam = panchangam;
	}
	public String getCalendars() {
		return Calendars;
	}
	public void setCalendars(String calendars) {
		Calendars = calendars;
	}
	public String getBhakthapriyaMagazine() {
		return BhakthapriyaMagazine;
	}
	public void setBhakthapriyaMagazine(String bhakthapriyaMagazine) {
		BhakthapriyaMagazine = bhakthapriyaMagazine;
	}
	/**
	 * java.beans.Introspector keeps a name unchanged when its first two letters are capitals, so
	 * getSBV and getCD give properties SBV and CD, while getBooks gives books.
	 */
	public String getSBV() {
		return SBV;
	}
	public void setSBV(String sBV) {
		SBV = sBV;
	}
	public String getPhotographs() {
		return Photographs;
	}
	public void setPhotographs(String photographs) {
		Photographs = photographs;
	}
	
}
