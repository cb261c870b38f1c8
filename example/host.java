/*
 * Example that does the host's part: starts the library, runs its built-ins as goals and prints
 * what each gives.
 */
import java.util.Map;

import nova.Machine;
import nova.Store;
import prirevan.tester.statlib;

public final class host {

	public static void main(String[] args) {
		// statlib.main() has to run before any goal, because exec_goal finds each built-in by name
		// and arity in the table it fills.
		statlib.main();
		Machine.Variable map = new Machine.Variable();
		System.out.println("os_stat_map: " + Machine.exec_goal("os_stat_map", map) + " " + map.val);
		System.out.println("garbage_collect: " + Machine.exec_goal("garbage_collect"));
		// A new Variable is needed because the first one is already bound, and unifying a bound
		// map would compare the two maps by equals instead of binding.
		map = new Machine.Variable();
		Machine.exec_goal("os_stat_map", map);
		System.out.println("os_stat_map: " + map.val);
		// child has no map at position 0; top reaches child both through the "f" key and through
		// its first guard.
		Store.Stick child = new Store.Stick(new Map[] {null, Map.of("b", 0)}, new Object[2]);
		Store.Stick top = new Store.Stick(new Map[] {Map.of("f", child, "g", 1)}, new Object[] {child});
		// A registered built-in's own predicate shows what the two stat goals give for a predicate
		// with no index.
		Object[] preds = {new Store.Provable(top), Store.get("os_stat_map", 1)};
		for(Object pred : preds) {
			Machine.Variable counts = new Machine.Variable();
			System.out.println("ir_link_stat_has: " + Machine.exec_goal("ir_link_stat_has", pred));
			System.out.println("ir_link_stat_get: " + Machine.exec_goal("ir_link_stat_get", pred, counts) + " " + counts.val);
		}
		try {
			// A plain string is not a predicate, so this goal throws IllegalArgumentException
			// instead of failing.
			Machine.exec_goal("ir_link_stat_has", "foo");
		} catch(IllegalArgumentException err) {
			System.out.println(err.getMessage());
		}
	}
}
