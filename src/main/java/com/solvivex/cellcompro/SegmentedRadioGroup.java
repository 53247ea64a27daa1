/*
 * Adds nothing to RadioGroup beyond the constructor that XML inflation calls, so it behaves
 * exactly like its parent.
 */
package com.solvivex.cellcompro;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioGroup;

/**
 * The row of mode buttons on the automatic relay screens.
 */
public class SegmentedRadioGroup extends RadioGroup {

	public SegmentedRadioGroup(Context context, AttributeSet attrs) {
		super(context, attrs);
	}
}
