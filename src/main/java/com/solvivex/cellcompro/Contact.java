/*
 * Value holder for one stored tag row. The four-argument constructor is for rows not yet saved and
 * gives id 0, while the five-argument one carries the id read back from the database.
 */
package com.solvivex.cellcompro;

/**
 * One stored proximity tag: its name, its tag ID (kept as the phone number), the unit number it
 * was sent to (eng) and an access code.
 */
public class Contact {

	/**
	 * Stays zero until the row is read back, and DataBaseHelper.deleteContact matches rows on this
	 * value.
	 */
	private int id;
	private String name, phoneNumber, engCode, accCode;

	public Contact(String name, String phoneNumber, String engCode, String accCode) {
		this(0, name, phoneNumber, engCode, accCode);
	}

	public Contact(int id, String name, String phoneNumber, String engCode, String accCode) {
		this.id = id;
		this.name = name;
		this.phoneNumber = phoneNumber;
		this.engCode = engCode;
		this.accCode = accCode;
	}

	public int getID() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getPhoneNumber() {
		return phoneNumber;
	}

	public String getEngCode() {
		return engCode;
	}

	public String getAccCode() {
		return accCode;
	}
}
