/*
 * Plain data for one model class, filled by Gson from the project file; the lists start empty, so
 * a class whose lists are missing from the file still iterates.
 */
package ics.eaat.abstractmodeller.model;

import java.util.ArrayList;
import java.util.List;

/**
 * A class of the model; superclass names another class of the project, or is null.
 */
public class ModelClass {

	public String name;
	/**
	 * Matched by exact name against other classes when counting with inheritance; a null or
	 * unknown name ends the chain.
	 */
	public String superclass;
	public List<ModelElement> attributes = new ArrayList<ModelElement>();
	public List<ModelElement> operations = new ArrayList<ModelElement>();
	public List<ModelElement> invariants = new ArrayList<ModelElement>();
	public List<ReferenceSlot> references = new ArrayList<ReferenceSlot>();
}
