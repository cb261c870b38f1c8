/*
 * Tests of the four built-ins, run as goals through what statlib.main() registers.
 */
package prirevan.tester;

import static org.junit.Assert.*;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import org.junit.BeforeClass;
import org.junit.Test;

import nova.Machine;
import nova.Store;

public class statlibtest {

	@BeforeClass
	public static void start() {
		// Runs once for the class, and every test then shares the built-ins registered in the
		// static table.
		statlib.main();
	}

	/**
	 * Binds a fresh variable through os_stat_map and returns the map, failing the test if the goal
	 * fails.
	 */
	private static Map stats() {
		Machine.Variable map = new Machine.Variable();
		assertTrue(Machine.exec_goal("os_stat_map", map));
		return (Map) map.val;
	}

	@Test
	public void os_stat_map() {
		Map stats = stats();
		assertEquals(Set.of("wall", "time", "user", "maxinfs", "calls", "gctime", "used"), stats.keySet());
		assertTrue(((Number) stats.get("used")).longValue() > 0);
		// An argument that is neither a variable nor an equal map makes the goal fail, not throw.
		assertFalse(Machine.exec_goal("os_stat_map", "foo"));
	}

	@Test
	public void garbage_collect() {
		// Reading "calls" before and after shows that one garbage_collect adds exactly one
		// collection.
		long calls = ((Number) stats().get("calls")).longValue();
		assertTrue(Machine.exec_goal("garbage_collect"));
		assertEquals(calls + 1, ((Number) stats().get("calls")).longValue());
	}

	@Test
	public void ir_link_stat_has() {
		Map[] maps = {new HashMap(), null, Map.of("a", 1)};
		Store.Provable pred = new Store.Provable(new Store.Stick(maps, new Object[3]));
		assertTrue(Machine.exec_goal("ir_link_stat_has", pred));
		// Stick keeps this same array, so clearing slot 2 changes the predicate's index, and slot
		// 2 is the only difference from the passing case.
		maps[2] = null;
		assertFalse(Machine.exec_goal("ir_link_stat_has", pred));
		// A built-in's predicate fails here rather than raising a type error.
		assertFalse(Machine.exec_goal("ir_link_stat_has", Store.get("os_stat_map", 1)));
		Exception err = assertThrows(IllegalArgumentException.class, () -> Machine.exec_goal("ir_link_stat_has", "foo"));
		assertEquals("type_error(provable, foo)", err.getMessage());
	}

	@Test
	public void ir_link_stat_get() {
		Store.Stick child = new Store.Stick(new Map[] {new HashMap(), Map.of("b", 0)}, new Object[2]);
		Map[] maps = {Map.of("f", child, "g", 1), null, Map.of("h", 2)};
		Machine.Variable counts = new Machine.Variable();
		assertTrue(Machine.exec_goal("ir_link_stat_get", new Store.Provable(new Store.Stick(maps, new Object[] {child, null, null})), counts));
		// The top-level keys "1" and "3" hold 2 and 1, the entry counts of the first and third
		// maps, and the null second map gets no key.
		assertEquals(Map.of("1", 2, "1+3", 2, "3", 1), counts.val);
		counts = new Machine.Variable();
		assertTrue(Machine.exec_goal("ir_link_stat_get", Store.get("os_stat_map", 1), counts));
		// A predicate with no index still succeeds, with an empty map.
		assertEquals(Map.of(), counts.val);
	}
}
