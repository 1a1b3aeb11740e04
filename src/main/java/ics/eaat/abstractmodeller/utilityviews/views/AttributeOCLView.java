/*
 * Shows one row per attribute of every class, labelled Class.attribute, with the attribute's OCL
 * on a single line. It listens to the controller for project loads and to the access for data and
 * dirty changes. On any event it rebuilds the rows, updates undo and redo, and reports its dirty
 * state again. Its undo and redo actions reach the controller's command stack through getAdapter,
 * and isDirty comes from the access.
 */
package ics.eaat.abstractmodeller.utilityviews.views;

import ics.eaat.abstractmodeller.controller.Controller;
import ics.eaat.abstractmodeller.model.ModelClass;
import ics.eaat.abstractmodeller.model.ModelElement;
import ics.eaat.abstractmodeller.utilities.BiTuple;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.util.ArrayList;

import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.gef.commands.CommandStack;
import org.eclipse.gef.ui.actions.RedoAction;
import org.eclipse.gef.ui.actions.UndoAction;
import org.eclipse.jface.viewers.ArrayContentProvider;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.ui.IActionBars;
import org.eclipse.ui.ISaveablePart;
import org.eclipse.ui.actions.ActionFactory;
import org.eclipse.ui.part.ViewPart;

/**
 * Lists each attribute of the project with its OCL code. As the application's only part it is
 * also what the workbench saves (dirty while the project has unsaved changes; the controller does
 * the writing) and undoes (through the controller's command stack).
 */
public class AttributeOCLView extends ViewPart implements ISaveablePart, PropertyChangeListener {

	private Controller controller;
	private TableViewer viewer;
	private UndoAction undoAction;
	private RedoAction redoAction;

	public void createPartControl(Composite parent) {
		// The shared controller keeps the workbench of its first caller, so this argument matters
		// only when no one asked before.
		controller = Controller.getIntance(getSite().getWorkbenchWindow().getWorkbench());
		viewer = new TableViewer(parent, SWT.BORDER | SWT.FULL_SELECTION);
		viewer.getTable().setHeaderVisible(true);
		viewer.getTable().setLinesVisible(true);
		// ArrayContentProvider turns the list given to setInput into the rows, one BiTuple per
		// row.
		viewer.setContentProvider(ArrayContentProvider.getInstance());
		addColumn("Attribute", 200, true);
		addColumn("OCL", 400, false);

		// GEF's UndoAction and RedoAction ask this part for its CommandStack, which getAdapter
		// answers with the controller's stack.
		undoAction = new UndoAction(this);
		redoAction = new RedoAction(this);
		IActionBars bars = getViewSite().getActionBars();
		// As global handlers, the workbench's Undo and Redo act on the controller's stack while
		// this part is active.
		bars.setGlobalActionHandler(ActionFactory.UNDO.getId(), undoAction);
		bars.setGlobalActionHandler(ActionFactory.REDO.getId(), redoAction);

		// Both sources are needed: PROJECTLOADED comes from the controller, and data and dirty
		// changes come from the access.
		controller.addPropertyChangeListener(this);
		controller.getControllerAccess().addPropertyChangeListener(this);
		// Fills the table with the project that is already loaded, for which no event will arrive.
		refresh();
	}

	private void addColumn(String title, int width, boolean first) {
		TableViewerColumn column = new TableViewerColumn(viewer, SWT.LEFT);
		column.getColumn().setText(title);
		column.getColumn().setWidth(width);
		column.setLabelProvider(new ColumnLabelProvider() {
			@SuppressWarnings("unchecked")
			public String getText(Object element) {
				// Rows always come from refresh as BiTuples, so the cast holds.
				BiTuple<String, ModelElement> row = (BiTuple<String, ModelElement>) element;
				// Runs of whitespace, line breaks included, become one space so multi-line OCL
				// fits in one cell; a class without a name shows as null.
				return first ? row.firstParameter + "." + row.secondParameter.name
						: row.secondParameter.ocl == null ? "" : row.secondParameter.ocl.replaceAll("\\s+", " ");
			}
		});
	}

	private void refresh() {
		ArrayList<BiTuple<String, ModelElement>> rows = new ArrayList<BiTuple<String, ModelElement>>();
		for (ModelClass c : controller.getControllerAccess().getProject().classes) {
			for (ModelElement attribute : c.attributes) {
				rows.add(new BiTuple<String, ModelElement>(c.name, attribute));
			}
		}
		viewer.setInput(rows);
		// The stack may have changed along with the data, so the actions' enabled state and labels
		// are refreshed.
		undoAction.update();
		redoAction.update();
		// Makes the workbench read isDirty again; every event ends here, DIRTY changes included.
		firePropertyChange(PROP_DIRTY);
	}

	public void propertyChange(PropertyChangeEvent evt) {
		// Every event type gets the same full rebuild.
		refresh();
	}

	public void setFocus() {
		viewer.getControl().setFocus();
	}

	public <T> T getAdapter(Class<T> adapter) {
		if (adapter == CommandStack.class) return adapter.cast(controller.getCommandStack());
		return super.getAdapter(adapter);
	}

	public void dispose() {
		// Both sources are left because the controller outlives this view and would otherwise keep
		// calling refresh on a disposed table.
		controller.removePropertyChangeListener(this);
		controller.getControllerAccess().removePropertyChangeListener(this);
		super.dispose();
	}

	// The workbench's Save All and Save As call these; the advisor's execution listener then has
	// the controller write the project, so they do nothing of their own.
	public void doSave(IProgressMonitor monitor) {
	}

	public void doSaveAs() {
	}

	public boolean isDirty() {
		// The access's flag is set by data changes and cleared on load and after a successful
		// write.
		return controller.getControllerAccess().isDirty();
	}

	public boolean isSaveAsAllowed() {
		// Save As stays enabled even when nothing has changed.
		return true;
	}

	public boolean isSaveOnCloseNeeded() {
		// false, so closing the view does not ask to save.
		return false;
	}
}
