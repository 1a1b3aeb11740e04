/*
 * Keeps one shared controller, created on the first request with the workbench passed then. It
 * owns the project's file, the undo command stack and the ControllerAccess that holds the project.
 * open parses the JSON with Gson, and only when that succeeds does load swap the project in, flush
 * the stack and fire PROJECTLOADED; clear loads an empty project the same way. Saving goes through
 * write, which serializes the access's project, adopts the target as the file and clears the dirty
 * flag. Every change to the command stack marks the project dirty through the access.
 */
package ics.eaat.abstractmodeller.controller;

import ics.eaat.abstractmodeller.model.Project;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.io.File;
import java.io.IOException;
import java.io.Reader;
import java.io.Writer;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.eclipse.gef.commands.CommandStack;
import org.eclipse.jface.dialogs.MessageDialog;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.FileDialog;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.ui.IWorkbench;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonParseException;

/**
 * The one controller of the application: opens, clears and saves the project file (JSON) and
 * holds the command stack of the undoable changes. Fires PROJECTLOADED when a project is opened
 * or cleared.
 */
public class Controller {

	public static final String PROJECTLOADED = "PROJECTLOADED";

	/**
	 * Set once by getIntance; later calls return it even when they pass a different or null
	 * workbench.
	 */
	private static Controller instance;
	/**
	 * Pretty printing and no HTML escaping keep the written file readable; the same instance reads
	 * it back in open.
	 */
	private static final Gson GSON = new GsonBuilder().setPrettyPrinting().disableHtmlEscaping().create();

	private final PropertyChangeSupport support = new PropertyChangeSupport(this);
	private final ControllerAccess access = new ControllerAccess();
	private final CommandStack commandStack = new CommandStack();
	private final IWorkbench workbench;
	private File file;

	private Controller(IWorkbench workbench) {
		this.workbench = workbench;
		// Execute, undo and redo on the stack all reach this listener, so changes made by commands
		// mark the project dirty and fire a data change, like the direct setters do.
		commandStack.addCommandStackListener(e -> access.dataChanged());
	}

	/**
	 * synchronized so that two first callers can't each create their own instance.
	 */
	public static synchronized Controller getIntance(IWorkbench workbench) {
		if (instance == null) instance = new Controller(workbench);
		return instance;
	}

	public ControllerAccess getControllerAccess() {
		return access;
	}

	public CommandStack getCommandStack() {
		return commandStack;
	}

	public void addPropertyChangeListener(PropertyChangeListener listener) {
		support.addPropertyChangeListener(listener);
	}

	public void removePropertyChangeListener(PropertyChangeListener listener) {
		support.removePropertyChangeListener(listener);
	}

	/**
	 * Read from the current project, so the value follows whichever project was loaded last.
	 */
	public boolean isAutoModelValidation() {
		return access.getProject().autoModelValidation;
	}

	public void setAutoModelValidation(boolean autoModelValidation) {
		// Written straight onto the project rather than through a command, so it is not undoable;
		// dataChanged marks the project dirty and notifies listeners.
		access.getProject().autoModelValidation = autoModelValidation;
		access.dataChanged();
	}

	/**
	 * Starts a new, empty project with no file.
	 */
	public void clear() {
		load(new Project(), null);
	}

	/**
	 * Reads the project file; a file that can't be read leaves the open project as it was.
	 */
	public void open(File file) throws IOException {
		// Read and parse failures both leave as IOException before load runs, so a broken file
		// never replaces the open project.
		Project project;
		try (Reader reader = Files.newBufferedReader(file.toPath(), StandardCharsets.UTF_8)) {
			project = GSON.fromJson(reader, Project.class);
		} catch (JsonParseException e) {
			throw new IOException(e.getMessage(), e);
		}
		// Gson yields null for a file with no JSON content, which would otherwise load a null
		// project.
		if (project == null) throw new IOException(file + " is empty");
		load(project, file);
	}

	private void load(Project project, File file) {
		this.file = file;
		// The undo history belongs to the previous project's objects, so it is dropped; setProject
		// comes after it so the new project ends with a clear dirty flag.
		commandStack.flush();
		access.setProject(project);
		// The null old value makes PropertyChangeSupport fire every time, even when the same
		// project is loaded again.
		support.firePropertyChange(PROJECTLOADED, null, project);
	}

	/**
	 * Writes the project to its file; with no file yet, asks for one as saveAs does.
	 */
	public void save() {
		// A project that was cleared has no file, so the first save takes the Save As path.
		if (file == null) saveAs();
		else write(file);
	}

	/**
	 * Asks for a file, writes the project there and makes it the project's file.
	 */
	public void saveAs() {
		FileDialog dialog = new FileDialog(getShell(), SWT.SAVE);
		dialog.setFilterExtensions(new String[] { "*.json", "*" });
		// The dialog asks for confirmation before it replaces an existing file.
		dialog.setOverwrite(true);
		String path = dialog.open();
		// A cancelled dialog returns null; then nothing is written and the current file stays.
		if (path != null) write(new File(path));
	}

	private void write(File target) {
		try (Writer writer = Files.newBufferedWriter(target.toPath(), StandardCharsets.UTF_8)) {
			GSON.toJson(access.getProject(), writer);
			// The target is adopted and the flag cleared only after Gson finished without an
			// exception, so a failed Save As keeps the old file and the dirty state.
			file = target;
			access.setDirty(false);
		} catch (IOException e) {
			// Failures are shown in a dialog rather than thrown, so save and saveAs always return
			// normally.
			MessageDialog.openError(getShell(), "Save", "Could not write " + target + ": " + e.getMessage());
		}
	}

	private Shell getShell() {
		return workbench.getActiveWorkbenchWindow().getShell();
	}
}
