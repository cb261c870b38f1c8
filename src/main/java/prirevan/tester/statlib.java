/*
 * Registers four built-in predicates with Store: one unifies a map of timing, collection and
 * memory figures, one forces garbage collection, and two inspect the Stick maps reached from a
 * Provable's func. The two stat predicates build their first argument, require it to be provable,
 * then walk Stick structures recursively.
 */
package prirevan.tester;

import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import nova.Machine;
import nova.Store;
import nova.runtime;
import nova.special;

public final class statlib {

	private static boolean test_os_stat_map(Object[] args) {
		Map res = new HashMap();
		res.put("wall", special.norm_smallint(System.currentTimeMillis()));
		double val = Machine.real_time();
		res.put("time", val);
		// Adds Machine.user_time to the same real_time sample stored under "time".
		res.put("user", Machine.user_time + val);
		res.put("maxinfs", special.norm_smallint(Machine.gc_maxinfs));
		res.put("calls", special.norm_smallint(Machine.gc_enter));
		res.put("gctime", Machine.gc_time);
		// Heap bytes in use: the runtime's total memory minus its free memory.
		res.put("used", special.norm_smallint(Runtime.getRuntime().totalMemory() - Runtime.getRuntime().freeMemory()));
		return Machine.exec_unify(args[0], res);
	}

	private static boolean test_garbage_collect(Object[] args) {
		Machine.gc_major();
		Runtime.getRuntime().gc();
		return true;
	}

	private static boolean test_ir_link_stat_has(Object[] args) {
		Object term = Machine.exec_build(args[0]);
		runtime.check_provable(term);
		Store.Provable pred = (Store.Provable) term;
		if(!Store.is_logical(pred.func) && !Store.is_stick(pred.func))
			return false;
		return stats_has(pred.func);
	}

	private static boolean stats_has(Object func) {
		if(Store.is_stick(func)) {
			Store.Stick peek = (Store.Stick) func;
			int i;
			// Stops at the first non-null, non-empty map, so i below maps.length means one was
			// found.
			for(i = 0; i < peek.maps.length; i++) {
				Map temp = peek.maps[i];
				if(temp == null || temp.size() == 0)
					continue;
				break;
			}
			if(i >= peek.maps.length)
				return false;
			return true;
		}
		return false;
	}

	private static boolean test_ir_link_stat_get(Object[] args) {
		Object term = Machine.exec_build(args[0]);
		runtime.check_provable(term);
		Store.Provable pred = (Store.Provable) term;
		LinkedHashMap res = new LinkedHashMap<>();
		if(Store.is_logical(pred.func) || Store.is_stick(pred.func))
			stats_get(pred.func, "", 0, res);
		return Machine.exec_unify(args[1], res);
	}

	private static void stats_get(Object func, String path, int offset, Map res) {
		if(Store.is_stick(func)) {
			Store.Stick peek = (Store.Stick) func;
			for(int i = 0; i < peek.maps.length; i++) {
				Map temp = peek.maps[i];
				if(temp == null || temp.size() == 0)
					continue;
				// Slots are numbered from 1 plus the parent's offset and joined with "+", e.g. top
				// slot 0 gives "1", and that child's slot 1 gives 1+1+1, so "1+3".
				String path2 = Integer.toString(i + offset + 1);
				if(!"".equals(path))
					path2 = path + "+" + path2;
				stats_add(path2, temp.size(), res);
				for(Iterator it = temp.entrySet().iterator(); it.hasNext();) {
					Map.Entry entry = (Map.Entry) it.next();
					stats_get(entry.getValue(), path2, i + offset + 1, res);
				}
				// The guard at the same index is walked under the same path, so its counts merge
				// into that path's totals.
				stats_get(peek.guards[i], path2, i + offset + 1, res);
			}
		}
	}

	/**
	 * Repeated paths accumulate, e.g. sizes 3 and 4 reported for "1+3" store 7.
	 */
	private static void stats_add(String path, int delta, Map res) {
		Integer size = (Integer) res.get(path);
		if(size != null)
			delta += size.intValue();
		res.put(path, delta);
	}

	public static void main() {
		// Each arity matches the highest args index its handler reads.
		Store.set("os_stat_map", 1, special.make_check(statlib::test_os_stat_map));
		Store.set("garbage_collect", 0, special.make_check(statlib::test_garbage_collect));
		Store.set("ir_link_stat_has", 1, special.make_check(statlib::test_ir_link_stat_has));
		Store.set("ir_link_stat_get", 2, special.make_check(statlib::test_ir_link_stat_get));
	}
}
