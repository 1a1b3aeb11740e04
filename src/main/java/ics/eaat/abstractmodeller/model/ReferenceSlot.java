/*
 * Reference slot with a target class name and an integer priority; it is derived when its OCL text
 * is non-blank.
 */
package ics.eaat.abstractmodeller.model;

/**
 * A relation of a class to a target class. It is derived when it has OCL code; derived relations
 * are evaluated by ascending priority.
 */
public class ReferenceSlot extends ModelElement {

	public String target;
	/**
	 * Private, but Gson reads and writes fields directly, so the priority is still stored in the
	 * project file.
	 */
	private int priority;

	public int getPriority() {
		return priority;
	}

	public void setPriority(int priority) {
		this.priority = priority;
	}

	public boolean isDerived() {
		return ocl != null && !ocl.isBlank();
	}

	public String toString() {
		// Gives the name : target form shown in the priority dialog's rows.
		return name + " : " + target;
	}
}
