/*
 * Opens a dialog over the derived reference slots and turns each changed priority into a
 * ReferenceSlotPriorityCommand. All of them go into one compound command, so a single undo reverts
 * the whole edit.
 */
package ics.eaat.abstractmodeller.main.handlers;

import ics.eaat.abstractmodeller.controller.Controller;
import ics.eaat.abstractmodeller.main.commands.ReferenceSlotPriorityCommand;
import ics.eaat.abstractmodeller.main.dialog.DerivedRelationsPriorityDialog;
import ics.eaat.abstractmodeller.model.ReferenceSlot;

import java.util.Map;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.gef.commands.CompoundCommand;
import org.eclipse.jface.window.Window;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.handlers.HandlerUtil;

/**
 * Edits the priorities of the derived relations; the changed ones are applied as one undoable
 * command on the controller's command stack.
 */
public class DerivedRelationsPriorityHandler extends AbstractHandler {

	public Object execute(ExecutionEvent event) {
		Controller controller = Controller.getIntance(PlatformUI.getWorkbench());
		// The list is built fresh from the open project, so only slots with OCL code are offered.
		DerivedRelationsPriorityDialog dialog = new DerivedRelationsPriorityDialog(
				HandlerUtil.getActiveShell(event), "Derived Relations Priority",
				controller.getControllerAccess().getDerivedReferenceSlots(), false);
		if (dialog.open() == Window.OK) {
			CompoundCommand command = new CompoundCommand("Priority Change");
			for (Map.Entry<ReferenceSlot, Integer> entry : dialog.getValues().entrySet()) {
				// getPriority returns an int, so the Integer is unboxed and numbers are compared;
				// a slot left unchanged adds no command.
				if (entry.getKey().getPriority() != entry.getValue()) {
					command.add(new ReferenceSlotPriorityCommand(entry.getKey(), entry.getValue()));
				}
			}
			// An empty compound command is not executed, so a dialog closed with no change leaves
			// the stack and the dirty flag untouched.
			if (!command.isEmpty()) controller.getCommandStack().execute(command);
		}
		return null;
	}
}
