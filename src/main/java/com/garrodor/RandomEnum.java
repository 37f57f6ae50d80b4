/*
 * Picks constants of the given enum class uniformly at random. One overload skips a given value by
 * drawing again until a different constant comes up.
 */
package com.garrodor;

import java.util.Random;

public class RandomEnum<E extends Enum> {
	private final E[] values;
	private static final Random _random = new Random();

	public RandomEnum(Class<E> token) {
		values = token.getEnumConstants();
	}

	public E random() {
		return values[_random.nextInt(values.length)];
	}

	public E random(E exclude) {
		E val;
		do {
			val = random();
		} while (val == exclude);

		return val;
	}
}
