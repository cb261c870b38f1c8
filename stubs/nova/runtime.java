/*
 * Stand-in for the host's Prolog runtime, not the real one: the type check of a predicate.
 */
package nova;

public final class runtime {

	public static void check_provable(Object obj) {
		if(!(obj instanceof Store.Provable))
			throw new IllegalArgumentException("type_error(provable, " + obj + ")");
	}
}
