package com.draveno.wooltasia.core.math.metric;

public enum Unit {
	
	MILLIMETER(10f),
	
	CENTIMETER(1f),
	
	METER(0.01f),
	
	INCH(0.393701f);
	
	/**
	 * Units per centimeter, which makes centimeter the base.
	 */
	private final float value;
	
	private Unit(float value) {
		this.value = value;
	}
	 
	/**
	 * Scales through centimeters: 2 INCH to CENTIMETER = 2 * 1 / 0.393701 ≈ 5.08.
	 */
	public static float convert(Unit from, Unit to, float value) {
		return (value * to.get()) / from.get();
	}
	
	/**
	 * This expects the passed value to be in {@link Unit#CENTIMETER}.
	 */
	public static float convertTo(Unit to, float value) {
		return Unit.convert(Unit.CENTIMETER, to, value);
	}
	
	/**
	 * This expects the passed value to be in {@link Unit#CENTIMETER}.
	 */
	public static int convertTo(Unit to, int value) {
		// Rounds to the nearest int.
		return Math.round(Unit.convert(Unit.CENTIMETER, to, value));
	}

	public float get() {
		return value;
	}
}
