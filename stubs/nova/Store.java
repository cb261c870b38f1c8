/*
 * Stand-in for the host's Prolog runtime, not the real one: the predicate table, predicates,
 * their index (Stick) and their plain clauses (Logical).
 */
package nova;

import java.util.HashMap;
import java.util.Map;

public final class Store {
	private static final Map<String, Provable> preds = new HashMap<>();

	public static final class Provable {
		public Object func;

		public Provable(Object func) {
			this.func = func;
		}
	}

	public static final class Stick {
		public Map[] maps;
		public Object[] guards;

		public Stick(Map[] maps, Object[] guards) {
			this.maps = maps;
			this.guards = guards;
		}
	}

	public static final class Logical {
	}

	public static boolean is_stick(Object obj) {
		return obj instanceof Stick;
	}

	public static boolean is_logical(Object obj) {
		return obj instanceof Logical;
	}

	public static void set(String name, int arity, Provable pred) {
		preds.put(name + "/" + arity, pred);
	}

	public static Provable get(String name, int arity) {
		return preds.get(name + "/" + arity);
	}
}
