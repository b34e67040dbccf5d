/*
 * Single-method callback with no arguments or result, named ProduceSlider.
 */
package com.drametro.android.konepad.Listener;

public interface SliderListener {
	void ProduceSlider();
}
