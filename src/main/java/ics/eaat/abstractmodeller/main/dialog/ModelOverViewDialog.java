/*
 * A resizable, read-only dialog showing counts for the current model in a two-column table of
 * component name and value. The constructor asks the Controller's access object for twelve
 * figures, among them class, attribute, operation, invariant, relation, template and line-of-code
 * totals, several also counted without inheritance, and stores each as a label and number pair.
 * createDialogArea then builds a table and a viewer over that list, with no sorter, so rows keep
 * the order in which they were added. The figures are read only once, when the dialog is
 * constructed, so later model changes show up only in a newly created dialog.
 */
package ics.eaat.abstractmodeller.main.dialog;

import ics.eaat.abstractmodeller.controller.Controller;
import ics.eaat.abstractmodeller.utilities.BiTuple;

import java.util.ArrayList;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;
import org.eclipse.ui.PlatformUI;

public class ModelOverViewDialog 
extends Dialog {

	private Controller controller;
	/**
	 * The table.
	 */
	private Table table;

	/**
	 * The table view.
	 */
	private TableViewer tableViewer;

	/**
	 * The Composite.
	 */
	private Composite composite;
	/**
	 * The Composite.
	 */
	private Composite tableComposit;

	/**
	 * The Constant DATA_COLUMN.
	 */
	private final String DATA_COLUMN = "Model Component";

	/**
	 * The Constant VALUE_COLUMN.
	 */
	private final String VALUE_COLUMN = "Value";

	/**
	 * Holds label and count pairs in display order; it is filled in the constructor before any
	 * widget exists.
	 */
	ArrayList<BiTuple<String, Integer>> list = new ArrayList<BiTuple<String,Integer>>();

	public ModelOverViewDialog(Shell parent) {
		super(parent);
		// The Controller is looked up through the running workbench, so the dialog must be built
		// while the workbench is up.
		controller = Controller.getIntance(PlatformUI.getWorkbench());
		int totalClasses = controller.getControllerAccess()
		.getTotalNumberOfClasses();
		int totalAttributes = controller.getControllerAccess()
		.totalNumberOfAttributes();
		int totalAttributesWOI = controller.getControllerAccess()
		.totalNumberOfAttributesWithoutInheritance();
		int totalOperations = controller.getControllerAccess()
		.getTotalNumberOfOperations();
		int totalOperationsWOI = controller.getControllerAccess()
		.getTotalNumberOfOperationsWithoutInheritance();
		int totalInvariants = controller.getControllerAccess()
		.getTotalNumberOfInvariants();
		int totalInvariantsWOI = controller.getControllerAccess()
		.getTotalNumberOfInvariantsWithoutInheritance();
		// Relation counts come from the connection totals of the controller access.
		int totalrelations = controller
		.getControllerAccess().getTotalNumberOfConnections();
		int totalrelationsWOI = controller.getControllerAccess()
		.getTotalNumberOfConnectionsWithoutInheritance();
		int totalLines = controller.getControllerAccess()
		.getTotalLinesOfCode();
		int totalLinesWOI = controller.getControllerAccess()
		.getTotalLinesOfCodeWithoutInheritance();
		int totalTemplates = controller.getControllerAccess()
		.getTotalNumberOfTemplates();
		// Labels carry trailing spaces before their bracketed notes so that the texts line up in
		// the first column.
		list.add(new BiTuple<String, Integer>("Classes", totalClasses));
		list.add(new BiTuple<String, Integer>("Attributes", totalAttributes));
		list.add(new BiTuple<String, Integer>("Attributes    (without inheritance)", 
				totalAttributesWOI));
		list.add(new BiTuple<String, Integer>("Operations", totalOperations));
		list.add(new BiTuple<String, Integer>("Operations    (without inheritance)", 
				totalOperationsWOI));
		list.add(new BiTuple<String, Integer>("Invariants",	totalInvariants));
		list.add(new BiTuple<String, Integer>("Invariants    (without inheritance)", 
				totalInvariantsWOI));
		list.add(new BiTuple<String, Integer>("relations", totalrelations));
		list.add(new BiTuple<String, Integer>("relations     (without inheritance)", 
				totalrelationsWOI));
		// Templates is added before the line-of-code rows even though it is read last, so it shows
		// up in the tenth row.
		list.add(new BiTuple<String, Integer>("Templates", totalTemplates));							
		list.add(new BiTuple<String, Integer>("Lines of code", totalLines));
		list.add(new BiTuple<String, Integer>("Lines of code (without inheritance)", 
				totalLinesWOI));
	}
	/**
	 * The title is fixed and the starting size is 440 by 520 pixels; isResizable lets the user
	 * change that size.
	 */
	protected void configureShell(Shell newShell) {
		 super.configureShell(newShell);
		 newShell.setText("Model Overview");
		 newShell.setSize(440, 520);
	}
	protected Control createDialogArea(Composite composite){

		this.composite = composite;
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		this.tableComposit = new Composite(composite, SWT.NONE);
		tableComposit.setLayout(new GridLayout(1, false));
		tableComposit.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The table is created before the viewer, which wraps the table field.
		createTable();
		createTableViewer();
		tableViewer.refresh();

		return composite;
	}
	private void createTable() {
		int style = SWT.BORDER | SWT.SINGLE | SWT.H_SCROLL | SWT.V_SCROLL | SWT.FULL_SELECTION | SWT.HIDE_SELECTION;
		this.table = new Table(tableComposit, style);
		GridData gridData = new GridData(GridData.FILL_BOTH);
		gridData.grabExcessVerticalSpace = true;
		gridData.horizontalSpan = 3;
		table.setLayoutData(gridData);
		table.setLinesVisible(true);
		table.setHeaderVisible(true);
	}
	class TableContentProvider implements IStructuredContentProvider {
		public void inputChanged(Viewer v, Object oldInput, Object newInput) {}
		public void dispose() {}
		/**
		 * Returns the pairs in insertion order; with no comparator set, this is the order shown.
		 */
		public Object[] getElements(Object parent) {
			return list.toArray();
		}
	}
	protected boolean isResizable() {
		return true;
	}

	private void createTableViewer(){
		tableViewer = new TableViewer(table);
		// Hash lookup lets the viewer map each pair to its table item; every pair is a separate
		// object.
		tableViewer.setUseHashlookup(true);
		tableViewer.setContentProvider(new TableContentProvider());
		tableViewer.setInput(list);

		TableViewerColumn column_data= new TableViewerColumn(tableViewer, SWT.CENTER);
		column_data.getColumn().setText(DATA_COLUMN);
		column_data.getColumn().setWidth(250);
		column_data.setLabelProvider(new ColumnLabelProvider(){
			public String getText(Object element) {
				BiTuple<String, Integer> tuple = (BiTuple<String, Integer>)element;
				// The first column shows the label text of the pair.
				return tuple.firstParameter;
			}
		});
		
		TableViewerColumn column_value= new TableViewerColumn(tableViewer, SWT.LEFT);
		column_value.getColumn().setText(VALUE_COLUMN);
		column_value.getColumn().setWidth(150);
		column_value.setLabelProvider(new ColumnLabelProvider(){
			public String getText(Object element) {
				BiTuple<String, Integer> tuple = (BiTuple<String, Integer>)element;
				// The count is unboxed here; every value was stored from an int in the
				// constructor, so none is null.
				return Integer.toString(tuple.secondParameter);
			}
		});
	}
	

}
