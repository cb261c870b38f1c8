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

	public static boolean exec_unify(Object alpha, Object beta) {
		alpha = exec_build(alpha);
		beta = exec_build(beta);
		if(alpha == beta)
			return true;
		if(alpha instanceof Variable)
			((Variable) alpha).val = beta;
		else if(beta instanceof Variable)
			((Variable) beta).val = alpha;
		else
			return alpha.equals(beta);
		return true;
	}

	public static boolean exec_goal(String name, Object... args) {
		return ((Predicate<Object[]>) Store.get(name, args.length).func).test(args);
	}
}
