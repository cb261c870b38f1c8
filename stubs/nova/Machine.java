/*
 * Stand-in for the host's Prolog runtime, not the real one: clocks, collection counters,
 * variables, unification, and a call that runs a built-in as a goal.
 */
package nova;

import java.util.function.Predicate;

public final class Machine {
	private static final long start = System.nanoTime();
	public static double user_time;
	public static long gc_maxinfs;
	public static long gc_enter;
	public static double gc_time;

	public static final class Variable {
		public Object val;
	}

	public static double real_time() {
		return (System.nanoTime() - start) / 1e6;
	}

	public static void gc_major() {
		double begin = real_time();
		gc_enter++;
		gc_time += real_time() - begin;
	}

	public static Object exec_build(Object term) {
		while(term instanceof Variable && ((Variable) term).val != null)
			term = ((Variable) term).val;
		return term;
	}

	public static boolean exec_unify(Object left, Object right) {
		left = exec_build(left);
		right = exec_build(right);
		if(left == right)
			return true;
		if(left instanceof Variable)
			((Variable) left).val = right;
		else if(right instanceof Variable)
			((Variable) right).val = left;
		else
			return left.equals(right);
		return true;
	}

	public static boolean exec_goal(String name, Object... args) {
		return ((Predicate<Object[]>) Store.get(name, args.length).func).test(args);
	}
}
