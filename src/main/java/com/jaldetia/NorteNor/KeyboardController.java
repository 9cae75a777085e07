/*
 * Drives a custom on-screen keyboard, MyKeyboardView, for the activity's EditText fields. The
 * constructor loads a Keyboard resource into the view and attaches keyListener. bindEditText then
 * wires each field so that gaining focus or a click shows this keyboard and hides the system soft
 * input. keyListener acts on whichever EditText has focus: deletes, clears and cursor moves are
 * repeated on textflag, and two codes move focus to the previous or next field, which in turn
 * shows or hides the keyboard.
 */
package com.jaldetia.NorteNor;

import android.app.Activity;
import android.inputmethodservice.Keyboard;
import android.inputmethodservice.KeyboardView;
import android.text.InputType;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;

public class KeyboardController {

	Activity activity;
	EditText textField;
	private MyKeyboardView keyboardView;
	/**
	 * This starts true and is flipped by key code -12, and it decides which code list onKey
	 * checks.
	 */
	public boolean shifted = true;

	public KeyboardController(Activity activity, int layout_view_id, int keyboard_resourceID, HashMap<String, Integer> spaceKeysWidth) {

		this.activity = activity;
		// The field textField is always the view with id textflag, so edits are mirrored there as
		// well as in the focused field.
		textField = (EditText) this.activity.findViewById(R.id.textflag);
		keyboardView = (MyKeyboardView) this.activity.findViewById(layout_view_id);
		Keyboard keyboard = new Keyboard(this.activity, keyboard_resourceID);
		keyboardView.setKeyboard(keyboard);
		keyboardView.setPreviewEnabled(false);
		// keyListener is already set here, because Java runs field initialisers before the
		// constructor body.
		keyboardView.setOnKeyboardActionListener(keyListener);
	}

	private KeyboardView.OnKeyboardActionListener keyListener = new KeyboardView.OnKeyboardActionListener() {
		public ArrayList<Integer> shiftCodes = new ArrayList<Integer>(Arrays.asList(-1, 44));
		public ArrayList<Integer> symbolCodes = new ArrayList<Integer>(Arrays.asList(-1, 46, 44, 64, 35, 36, 37, 38, 42, 45, 45, 61, 40, 41, 33, 34, 39, 58, 47, 59, 63));

		@Override
		public void onKey(int primaryCode, int[] keyCodes) {


			View focusCurrent = activity.getWindow().getCurrentFocus();
			// The class must be exactly EditText. A subclass instance is ignored because getClass
			// is compared rather than instanceof.
			if (focusCurrent == null || focusCurrent.getClass() != EditText.class)
				return;

			EditText edittext = (EditText) focusCurrent;
			android.text.Editable editable = edittext.getText();
			// Only the selection start is used as the cursor position, and the selection end is
			// ignored.
			int start = edittext.getSelectionStart();

			// hide
			if (primaryCode == Keyboard.KEYCODE_CANCEL) {
				hideKeyboard();
			}
			// backspace
			else if (primaryCode == Keyboard.KEYCODE_DELETE) {
				// At position 0 there is no character before the cursor, so nothing is deleted.
				if (editable != null && start > 0){
					editable.delete(start - 1, start);
					// Mirrors the deletion in textflag when another field has the focus.
					if (edittext != textField)
						textField.getText().delete(start - 1, start);
				}

			}
			// clear
			else if (primaryCode == 55006) {
				if (editable != null){
					editable.clear();
					textField.getText().clear();
				}
			}
			// move left
			else if (primaryCode == 55002) {
				// textField gets the same index, so both fields are expected to hold text of the
				// same length. Otherwise setSelection throws when the index is past textField's
				// end.
				if (start > 0) {
					edittext.setSelection(start - 1);
					textField.setSelection(start - 1);
				}
			}
			// move right
			else if (primaryCode == 55003) {
				if (start < edittext.length()) {
					edittext.setSelection(start + 1);
					textField.setSelection(start + 1);
				}
			}
			// move home
			else if (primaryCode == 55001) {
				edittext.setSelection(0);
				textField.setSelection(0);
			}
			// move end
			else if (primaryCode == 55004) {
				edittext.setSelection(edittext.length());
				// textField's cursor is set from the focused field's length, not its own.
				textField.setSelection(edittext.length());
			}
			// move to previous edittext
			else if (primaryCode == 55000) {
				// Moving focus fires the focus listener set in bindEditText, which hides or shows
				// the keyboard.
				View target = edittext.focusSearch(View.FOCUS_BACKWARD);
				if (target != null)
					target.requestFocus();
			}
			// move to next edittext
			else if (primaryCode == 55005) {
				View target = edittext.focusSearch(View.FOCUS_FORWARD);
				if (target != null)
					target.requestFocus();
			}
			// handle shift key
			else if (primaryCode == -12) {
				shifted = !shifted;
			} else if (shifted) {
				if (shiftCodes.contains(primaryCode)) {

				}
			} else {
				if (symbolCodes.contains(primaryCode)) {

				}
			}
		}

		@Override
		public void onPress(int i) {}

		@Override
		public void onRelease(int i) {}

		@Override
		public void onText(CharSequence cs) {}

		@Override
		public void swipeLeft() {}

		@Override
		public void swipeRight() {}

		@Override
		public void swipeDown() {}

		@Override
		public void swipeUp() {}
	};

	public void hideKeyboard() {
		// The view is both hidden and disabled, and showKeyboard reverses both.
		keyboardView.setVisibility(View.GONE);
		keyboardView.setEnabled(false);
	}

	public void bindEditText(int edittext_id) {

		// The id must belong to an EditText in the activity's layout, or the cast fails.
		EditText edittext = (EditText) activity.findViewById(edittext_id);
		edittext.setOnFocusChangeListener(new View.OnFocusChangeListener() {
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (hasFocus) {
					showKeyboard(v);
				} else {
					hideKeyboard();
				}
			}
		});
		edittext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// A click shows the keyboard again when the cancel key hid it while the field kept
				// focus.
				showKeyboard(v);
			}
		});
		edittext.setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				EditText edittext = (EditText) v;
				// The touch is handled with a plain-text raw type, and then the field's own type
				// is restored. Returning true consumes the event.
				int cursor_type = edittext.getInputType();
				edittext.setRawInputType(InputType.TYPE_CLASS_TEXT);
				edittext.onTouchEvent(event);
				edittext.setInputType(cursor_type);
				return true;
			}
		});
		int inType = edittext.getInputType();
		// The OR keeps the field's existing type bits and adds no-suggestions.
		edittext.setInputType(inType | InputType.TYPE_TEXT_FLAG_NO_SUGGESTIONS);
	}

	public void showKeyboard(View v) {
		keyboardView.setVisibility(View.VISIBLE);
		keyboardView.setEnabled(true);
		// This hides the system soft keyboard for the view's window so only the custom one
		// remains. A null view skips this step.
		if (v != null)
			((InputMethodManager) activity.getSystemService(Activity.INPUT_METHOD_SERVICE)).hideSoftInputFromWindow(v.getWindowToken(), 0);
	}
}
