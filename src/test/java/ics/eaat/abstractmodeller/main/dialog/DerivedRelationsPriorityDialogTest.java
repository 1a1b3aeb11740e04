/*
 * Drives the priority dialog without blocking. Three slots with priorities 3, 2 and 1 are shown;
 * priority cells are edited through the table's cell editor, and the test checks the row order and
 * the values the dialog returns. The private tableViewer is reached by reflection, and typing is
 * simulated by setting the visible Text editor and sending DefaultSelection.
 */
package ics.eaat.abstractmodeller.main.dialog;

import static org.junit.Assert.*;

import ics.eaat.abstractmodeller.model.ReferenceSlot;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Hashtable;

import org.eclipse.jface.viewers.TableViewer;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Control;
import org.eclipse.swt.widgets.Display;
import org.eclipse.swt.widgets.Shell;
import org.eclipse.swt.widgets.TableItem;
import org.eclipse.swt.widgets.Text;
import org.junit.Test;

/** Needs a display (Xvfb on a machine without one). */
public class DerivedRelationsPriorityDialogTest {

	@Test
	public void listsSlotsByPriorityAndReturnsEditedPriorities() throws Exception {
		ArrayList<ReferenceSlot> slots = new ArrayList<ReferenceSlot>();
		for (String name : new String[] { "a", "b", "c" }) {
			ReferenceSlot slot = new ReferenceSlot();
			slot.name = name;
			slot.target = "T";
			// slots.size() grows by one each pass, so a gets 3, b 2 and c 1.
			slot.setPriority(3 - slots.size());
			slots.add(slot);
		}
		Shell shell = new Shell(Display.getDefault());
		DerivedRelationsPriorityDialog dialog = new DerivedRelationsPriorityDialog(shell, "", slots, false);
		// Otherwise open would block in the dialog's event loop until the dialog closed.
		dialog.setBlockOnOpen(false);
		dialog.open();
		java.lang.reflect.Field field = DerivedRelationsPriorityDialog.class.getDeclaredField("tableViewer");
		field.setAccessible(true);
		TableViewer viewer = (TableViewer) field.get(dialog);
		// Rows are ordered by ascending priority, so c with 1 comes first.
		assertEquals("[c : T, b : T, a : T]", rows(viewer));

		// c gets 9 and moves last; the next edit hits b, now first, and its non-numeric text is
		// expected to change nothing.
		edit(viewer, 0, "9");
		edit(viewer, 0, "not a number");
		assertEquals("[b : T, a : T, c : T]", rows(viewer));
		Hashtable<ReferenceSlot, Integer> values = dialog.getValues();
		assertEquals(Integer.valueOf(9), values.get(slots.get(2)));
		assertEquals(Integer.valueOf(2), values.get(slots.get(1)));
		// The slot object itself stays at 1; only getValues carries the edit, which the handler
		// turns into commands.
		assertEquals(1, slots.get(2).getPriority());
		shell.dispose();
	}

	private static String rows(TableViewer viewer) {
		// TableItem.getText gives each row's first column, the slot's name : target text.
		return Arrays.toString(Arrays.stream(viewer.getTable().getItems()).map(TableItem::getText).toArray());
	}

	private static void edit(TableViewer viewer, int row, String value) {
		// Opens the cell editor of column 1, the column whose edits change the priorities.
		viewer.editElement(viewer.getElementAt(row), 1);
		for (Control child : viewer.getTable().getChildren()) {
			// The active cell editor shows up as the table's visible Text child; setting its text
			// and sending DefaultSelection takes the place of typing and pressing Enter.
			if (child instanceof Text && child.isVisible()) {
				((Text) child).setText(value);
				child.notifyListeners(SWT.DefaultSelection, null);
			}
		}
	}
}
