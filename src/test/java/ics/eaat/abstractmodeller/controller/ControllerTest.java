/*
 * Tests the controller and its access on a small two-class project, written to a temporary file
 * and opened before each test. The tests cover loading, a failed open, dirty handling with a save
 * and reload round trip, the counts with and without inheritance, and undo and redo of a priority
 * command. The controller is one shared instance made with a null workbench, so the tests keep to
 * paths that never ask for a shell. Listeners from earlier setups stay on it, and each one writes
 * only to its own test's events list.
 */
package ics.eaat.abstractmodeller.controller;

import static org.junit.Assert.*;

import ics.eaat.abstractmodeller.main.commands.ReferenceSlotPriorityCommand;
import ics.eaat.abstractmodeller.model.ReferenceSlot;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import org.eclipse.gef.commands.CommandStack;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ControllerTest {

	/** Car inherits from Vehicle; Car's garage relation has no OCL code, so it is not derived. */
	static final String PROJECT = "{'classes': ["
			+ "{'name': 'Vehicle', 'attributes': [{'name': 'speed', 'ocl': 'self.power / self.mass'}],"
			+ " 'operations': [{'name': 'stop', 'ocl': 'post: self.speed = 0'}],"
			+ " 'invariants': [{'name': 'positive', 'ocl': 'self.speed >= 0'}],"
			+ " 'references': [{'name': 'owner', 'target': 'Person', 'ocl': 'self.holder', 'priority': 2}]},"
			+ "{'name': 'Car', 'superclass': 'Vehicle', 'attributes': [{'name': 'doors', 'ocl': '4'}],"
			+ " 'references': [{'name': 'driver', 'target': 'Person', 'ocl': 'self.owner\\n\\n  ->any(true)', 'priority': 1},"
			+ " {'name': 'garage', 'target': 'Garage'}]}],"
			+ "'templates': ['Entity'], 'views': ['Main'], 'refactor': true, 'autoModelValidation': false}";

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	/**
	 * Null works as the workbench because no call here reaches getShell.
	 */
	private final Controller controller = Controller.getIntance(null);
	private final ControllerAccess access = controller.getControllerAccess();
	private final List<String> events = new ArrayList<String>();
	private File file;

	@Before
	public void openProject() throws IOException {
		file = folder.newFile("project.json");
		// Single quotes keep the constant readable; they become double quotes to form valid JSON.
		Files.writeString(file.toPath(), PROJECT.replace('\'', '"'));
		controller.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
		access.addPropertyChangeListener(e -> events.add(e.getPropertyName()));
		// open fires PROJECTLOADED and a DIRTY change into this test's events list.
		controller.open(file);
	}

	@Test
	public void openFiresProjectLoadedWithSettingsAndContent() {
		assertTrue(events.contains(Controller.PROJECTLOADED));
		assertTrue(access.isRefactor());
		assertFalse(controller.isAutoModelValidation());
		// A just-opened project is not dirty.
		assertFalse(access.isDirty());
		assertEquals("self.power / self.mass", access.getProject().classes.get(0).attributes.get(0).ocl);
	}

	@Test
	public void unreadableFileLeavesProjectAsItWas() throws IOException {
		File broken = folder.newFile("broken.json");
		Files.writeString(broken.toPath(), "{\"classes\": [ oops");
		try {
			controller.open(broken);
			fail("a broken file was opened");
		} catch (IOException expected) {
		}
		// Still the two classes from setup, so the failed parse replaced nothing.
		assertEquals(2, access.getTotalNumberOfClasses());
	}

	@Test
	public void dataChangeMakesDirtyAndSaveWritesWhatOpenReadsBack() throws IOException {
		events.clear();
		// Three direct changes, none of them through the command stack.
		controller.setAutoModelValidation(true);
		access.setRefactor(false);
		access.addView("Detail");
		assertTrue(events.contains(ControllerAccess.PRM_PROPERTY_DATACHANGED));
		assertTrue(access.isDirty());

		// open has set the file, so save writes there without any dialog.
		controller.save();
		assertFalse(access.isDirty());
		// clear puts in an empty project, so everything checked afterwards can only come from the
		// file.
		controller.clear();
		controller.open(file);
		assertTrue(controller.isAutoModelValidation());
		assertFalse(access.isRefactor());
		// The new view is appended after Main.
		assertEquals(List.of("Main", "Detail"), access.getProject().views);
		// Index 1 is driver, since owner comes first in file order; its priority of 1 survived the
		// round trip.
		assertEquals(1, access.getDerivedReferenceSlots().get(1).getPriority());
	}

	@Test
	public void countsWithAndWithoutInheritance() {
		assertEquals(2, access.getTotalNumberOfClasses());
		assertEquals(1, access.getTotalNumberOfTemplates());
		// Vehicle's speed counts once for Vehicle and again as Car's inherited attribute beside
		// doors: 1 + 2 = 3.
		assertEquals(3, access.totalNumberOfAttributes());
		assertEquals(2, access.totalNumberOfAttributesWithoutInheritance());
		assertEquals(2, access.getTotalNumberOfOperations());
		assertEquals(1, access.getTotalNumberOfOperationsWithoutInheritance());
		assertEquals(2, access.getTotalNumberOfInvariants());
		assertEquals(1, access.getTotalNumberOfInvariantsWithoutInheritance());
		// Vehicle has owner; Car has driver and garage plus the inherited owner: 1 + 3 = 4.
		assertEquals(4, access.getTotalNumberOfConnections());
		assertEquals(3, access.getTotalNumberOfConnectionsWithoutInheritance());
		// Vehicle 4 lines, Car 3 of its own (blank lines are not counted) and 4 inherited.
		assertEquals(11, access.getTotalLinesOfCode());
		// Vehicle has 4 one-line elements, Car has doors 1, driver 2 and garage 0, giving 4 + 3 =
		// 7.
		assertEquals(7, access.getTotalLinesOfCodeWithoutInheritance());
	}

	@Test
	public void priorityCommandUndoesToThePriorityReadWhenBuilt() {
		ArrayList<ReferenceSlot> slots = access.getDerivedReferenceSlots();
		// garage has no OCL code, so only owner and driver are derived.
		assertEquals("[owner : Person, driver : Person]", slots.toString());
		ReferenceSlot driver = slots.get(1);
		// Built while driver's priority is still 1 from the file; setting 3 afterwards shows that
		// undo restores the value read when the command was built, not when it ran.
		ReferenceSlotPriorityCommand command = new ReferenceSlotPriorityCommand(driver, 5);
		driver.setPriority(3);
		CommandStack stack = controller.getCommandStack();
		stack.execute(command);
		assertEquals(5, driver.getPriority());
		// Executing on the controller's stack marks the project dirty through the stack listener.
		assertTrue(access.isDirty());
		stack.undo();
		assertEquals(1, driver.getPriority());
		stack.redo();
		assertEquals(5, driver.getPriority());
	}
}
