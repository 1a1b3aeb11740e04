/*
 * A resizable dialog that lists ReferenceSlots in a two-column table, sorted by priority, and lets
 * the user edit each priority unless it was opened read-only. Each slot is wrapped in a TableRow
 * holding a copy of its priority, so edits change only the rows and never the slots themselves.
 * After the dialog closes, the caller reads the edited values through getValues as a map from slot
 * to priority. createDialogArea builds the table first and then the viewer that wraps it.
 */
package ics.eaat.abstractmodeller.main.dialog;

import ics.eaat.abstractmodeller.model.ReferenceSlot;

import java.util.ArrayList;
import java.util.Hashtable;

import org.eclipse.jface.dialogs.Dialog;
import org.eclipse.jface.viewers.CellEditor;
import org.eclipse.jface.viewers.ColumnLabelProvider;
import org.eclipse.jface.viewers.EditingSupport;
import org.eclipse.jface.viewers.IStructuredContentProvider;
import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.jface.viewers.TableViewerColumn;
import org.eclipse.jface.viewers.TextCellEditor;
import org.eclipse.jface.viewers.Viewer;
import org.eclipse.jface.viewers.ViewerComparator;
import org.eclipse.swt.SWT;
import org.eclipse.swt.layout.GridData;
import org.eclipse.swt.layout.GridLayout;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.Table;

public class DerivedRelationsPriorityDialog 
extends Dialog {
	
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
	 * The Constant REFERENCE_COLUMN.
	 */
	private final String REFERENCE_COLUMN = "Relation";

	/**
	 * The Constant PRIORITY_COLUMN.
	 */
	private final String PRIORITY_COLUMN = "Priority";

	/**
	 * One row per slot given to the constructor, in the same order; the viewer reads these rows as
	 * its elements.
	 */
	private ArrayList<TableRow<ReferenceSlot>> list;

	private String title;

	/**
	 * When true, canEdit refuses every edit and the table is view only.
	 */
	private boolean readOnly;

	public DerivedRelationsPriorityDialog(Shell parent, String title, ArrayList<ReferenceSlot> list, boolean readOnly) {
		super(parent);
		this.list = new ArrayList<TableRow<ReferenceSlot>>();
		// The parent shell is kept only until createDialogArea replaces it with the dialog area.
		this.composite = parent;
		this.title = title;
		this.readOnly = readOnly;
		for (ReferenceSlot lReferenceSlot : list){
			this.list.add(new TableRow<ReferenceSlot>(lReferenceSlot, 
					lReferenceSlot.getPriority()));
		}
	}
	protected void configureShell(Shell newShell) {
		 super.configureShell(newShell);
		 newShell.setText(title);
		 newShell.setSize(440, 520);
	}
	protected Control createDialogArea(Composite composite){

		this.composite = composite;
		composite.setLayout(new GridLayout(1, false));
		composite.setLayoutData(new GridData(GridData.FILL_BOTH));
		
		this.tableComposit = new Composite(composite, SWT.NONE);
		tableComposit.setLayout(new GridLayout(1, false));
		tableComposit.setLayoutData(new GridData(GridData.FILL_BOTH));

		// The table must exist before the viewer is built, because createTableViewer wraps the
		// table field and the cell editor uses it as parent.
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
		 * Returns a fresh array of the current rows, so a refresh shows edited priorities.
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
		tableViewer.setUseHashlookup(true);

		tableViewer.setContentProvider(new TableContentProvider());
		tableViewer.setInput(list);

		// Sorts rows by ascending priority: for priorities 3 and 1 the difference is 2, which is
		// positive, so the row with 1 comes first.
		tableViewer.setComparator(new ViewerComparator() {
			public int compare(Viewer viewer, Object e1, Object e2) {
				TableRow<ReferenceSlot> r1 = (TableRow<ReferenceSlot>) e1;
				TableRow<ReferenceSlot> r2 = (TableRow<ReferenceSlot>) e2;
				return r1.getPriority() - r2.getPriority();
			}

		});


		TableViewerColumn column_reference= new TableViewerColumn(tableViewer, SWT.CENTER);
		column_reference.getColumn().setText(REFERENCE_COLUMN);
		column_reference.getColumn().setWidth(250);
		column_reference.setLabelProvider(new ColumnLabelProvider(){
			public String getText(Object element) {
				// The row's toString passes through to the wrapped slot, so this column shows the
				// slot's own text.
				return element.toString();
			}
		});
		
		TableViewerColumn column_priority= new TableViewerColumn(tableViewer, SWT.LEFT);
		column_priority.getColumn().setText(PRIORITY_COLUMN);
		column_priority.getColumn().setWidth(150);
		column_priority.setLabelProvider(new ColumnLabelProvider(){
			public String getText(Object element) {
				TableRow<ReferenceSlot> row = (TableRow<ReferenceSlot>)element;
				return Integer.toString(row.getPriority());
			}
		});
		column_priority.setEditingSupport(new EditingSupport(tableViewer) {

			@Override
			protected void setValue(Object element, Object value) {
				// Input is parsed as an integer; text that does not parse, such as "abc", throws
				// and is swallowed, leaving the priority as it was.
				try {
				TableRow<ReferenceSlot> row = (TableRow<ReferenceSlot>)element;
					row.setPriority(Integer.parseInt(value.toString()));
					tableViewer.update(element, null);
					// The refresh re-applies the comparator, so an edited row moves to its new
					// place in the order.
					tableViewer.refresh();
				}
				catch(Exception e){}

			}

			@Override
			protected Object getValue(Object element) {
				TableRow<ReferenceSlot> row = (TableRow<ReferenceSlot>)element;
				return Integer.toString(row.getPriority());
			}

			// One text editor serves every edit.
			private final CellEditor cellEditor = new TextCellEditor(table);

			@Override
			protected CellEditor getCellEditor(Object element) {
				return cellEditor;
			}

			@Override
			protected boolean canEdit(Object element) {
				return !readOnly;
			}
		});
	}
	
	/**
	 * Builds a new map from each slot to its edited priority; if one slot appears in two rows, the
	 * later row's value wins.
	 */
	public Hashtable<ReferenceSlot, Integer> getValues(){
		Hashtable<ReferenceSlot, Integer> values = new Hashtable<ReferenceSlot, Integer>();
		for (TableRow<ReferenceSlot> row : list){
			values.put(row.getObject(), row.getPriority());
		}
		
		return values;
		
	}
	
	/**
	 * Pairs an object with an editable priority, separate from any priority stored in the object
	 * itself.
	 */
	class TableRow<T>{
		private T object;
		private int priority;
		public TableRow(T object, int priority){
			this.object = object;
			this.priority = priority;
		}
		public T getObject(){
			return object;
		}
		public int getPriority(){
			return priority;
		}
		public void setPriority(int priority){
			this.priority = priority;
		}
		public String toString(){
			return object.toString();
		}
	}
	

}
