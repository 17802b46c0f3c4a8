package com.calneza.templates;

import com.calneza.CellType;

// This is a super class that contains some common functionalities with Cell class
public abstract class AbstractCell {

	public AbstractCell() { }

	/**
	 * getRow and getCol return 0 unless a subclass overrides them.
	 */
	public int getRow() {
		return 0;
	}

	public int getCol() {
		return 0;
	}

	/**
	 * getType and setType always throw Error, so a subclass must override both.
	 */
	public CellType getType() {
		throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.CellType cannot be resolved to a type\n" +
"");
	}

	public void setType(CellType type) {
		throw new Error(
"Unresolved compilation problem: \n" +
"	com.calneza.CellType cannot be resolved to a type\n" +
"");
	}
}
