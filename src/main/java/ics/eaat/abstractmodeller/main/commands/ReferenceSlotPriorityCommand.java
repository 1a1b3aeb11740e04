/*
 * A GEF undoable command that sets a ReferenceSlot's priority.
 */
package ics.eaat.abstractmodeller.main.commands;

import ics.eaat.abstractmodeller.model.ReferenceSlot;

import org.eclipse.gef.commands.Command;

public class ReferenceSlotPriorityCommand extends Command {
	
	private ReferenceSlot reference;
	private int oldPriority;
	private int priority;
	
	public ReferenceSlotPriorityCommand(
			ReferenceSlot reference, 
			int priority)
	{
		this.reference = reference;
		// The old priority is read here, when the command is built, so undo restores that value
		// rather than the one present at execute time.
		this.oldPriority = reference.getPriority();
		this.priority = priority;
	}
	
	 public boolean canExecute()
	    {
	        // Execution and undo are allowed only while a reference is held.
	        if( this.reference != null )
	            return true;
	        else
	            return false;
	    }

    public void execute()
    {
        reference.setPriority(priority);
    }

    public boolean canUndo()
    {
    	if( this.reference != null )
            return true;
        else
            return false;
    }

    public void undo()
    {
        reference.setPriority(this.oldPriority);
    }
}
