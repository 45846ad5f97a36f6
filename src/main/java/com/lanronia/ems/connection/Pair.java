/*
 * Immutable, serializable two-element tuple whose equality and hash code are built from both
 * elements.
 */
package com.lanronia.ems.connection;

import java.io.Serializable;

/**
 * Generic Pair object definition to represent a 2-tuple.
 * 
 * @param <First>
 * @param <Second>
 */
public class Pair<First, Second> implements Serializable {
	private static final long serialVersionUID = 3371725777067314104L;
	private final First one;
	private final Second two;

	public Pair(First one, Second two) {
		this.one = one;
		this.two = two;
	}

	@Override
	public String toString() {
		// Renders as (first,second), for example (a,1).
		return new StringBuilder().append("(").append(one) //$NON-NLS-1$
				.append(",").append(two).append(")").toString(); //$NON-NLS-1$ //$NON-NLS-2$
	}

	public First first() {
		return one;
	}

	public Second second() {
		return two;
	}

	@Override
	public boolean equals(Object o) {
		boolean same = false;
		if (o instanceof Pair<?, ?>) {
			Pair<?, ?> p = (Pair<?, ?>) o;
			if (p == this) {
				same = true;
			} else {
				// Delegates to each element's equals, in the same order that hashCode combines
				// them.
				same = p.one.equals(one) && p.two.equals(two);
			}
		}
		return same;
	}

	@Override
	public int hashCode() {
		// Combines the hashes as first*47+second, so (a,b) and (b,a) usually differ; for example,
		// hashes 2 and 3 give 97.
		return one.hashCode() * 47 + two.hashCode();
	}
}
