/*
 * Replacement for the colour picker dialog, which no registry here serves: a Dialog built in code
 * with a hex field (android.R.id.edit) and an OK button (android.R.id.button1). It starts at the
 * given colour; OK hands the entered colour to the listener, and a value that is no colour is
 * refused while the dialog stays open.
 */
package net.margaritov.preference.colorpicker;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;

public class ColorPickerDialog extends Dialog implements View.OnClickListener {

	public interface OnColorChangedListener {
		void onColorChanged(int color);
	}

	private final EditText hexValue;
	private final int initialColor;
	private boolean alphaSliderVisible;
	private OnColorChangedListener listener;

	public ColorPickerDialog(Context context, int initialColor) {
		super(context);
		this.initialColor = initialColor;
		hexValue = new EditText(context);
		hexValue.setId(android.R.id.edit);
		hexValue.setVisibility(View.GONE);
		Button ok = new Button(context);
		ok.setId(android.R.id.button1);
		ok.setText(android.R.string.ok);
		ok.setOnClickListener(this);
		LinearLayout layout = new LinearLayout(context);
		layout.setOrientation(LinearLayout.VERTICAL);
		layout.addView(hexValue);
		layout.addView(ok);
		setContentView(layout);
		showInitialColor();
	}

	public void setAlphaSliderVisible(boolean visible) {
		alphaSliderVisible = visible;
		showInitialColor();
	}

	public void setHexValueEnabled(boolean enabled) {
		hexValue.setVisibility(enabled ? View.VISIBLE : View.GONE);
	}

	public void setOnColorChangedListener(OnColorChangedListener listener) {
		this.listener = listener;
	}

	private void showInitialColor() {
		hexValue.setText(alphaSliderVisible ? String.format("#%08X", initialColor)
				: String.format("#%06X", initialColor & 0xFFFFFF));
	}

	@Override
	public void onClick(View v) {
		int color;
		try {
			color = Color.parseColor(hexValue.getText().toString().trim());
		} catch (RuntimeException e) {
			hexValue.setError("Not a colour");
			return;
		}
		if (!alphaSliderVisible) {
			color |= 0xFF000000;
		}
		if (listener != null) {
			listener.onColorChanged(color);
		}
		dismiss();
	}
}
