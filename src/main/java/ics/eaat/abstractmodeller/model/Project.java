/*
 * Root object that Gson reads from and writes to the project file; fields missing from the file
 * keep these defaults of empty lists and false.
 */
package ics.eaat.abstractmodeller.model;

import java.util.ArrayList;
import java.util.List;

/**
 * The whole abstract model and its settings, as stored in the project file.
 */
public class Project {

	public List<ModelClass> classes = new ArrayList<ModelClass>();
	public List<String> templates = new ArrayList<String>();
	public List<String> views = new ArrayList<String>();
	public boolean refactor;
	public boolean autoModelValidation;
}
