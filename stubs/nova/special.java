/*
 * Stand-in for the host's Prolog runtime, not the real one: built-ins from Java functions, and
 * integers in their smallest form.
 */
package nova;

import java.math.BigInteger;
import java.util.function.Predicate;

public final class special {

	public static Store.Provable make_check(Predicate<Object[]> func) {
		return new Store.Provable(func);
	}

	public static Number norm_smallint(long val) {
		if(val == (int) val)
			return Integer.valueOf((int) val);
		return BigInteger.valueOf(val);
	}
}
