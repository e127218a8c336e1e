/*
 * Collects a person's name, birth date, gender and native/foreign status for another form step,
 * and checks that the name and birth date are filled in. The birth date is picked in order, year
 * then month then day: each button is disabled until the one before it has a selection, and
 * choosing an earlier part clears the later ones. Button touches open selection popups from the
 * parent view, and onSelectPopupItem writes the chosen item back into the matching button. getSsn
 * joins the three button texts, and checkView tests that joined value.
 */
package com.quarenex.wallet.common.view.context;

import android.app.AlertDialog;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import com.quarenex.wallet.R;
import com.quarenex.wallet.common.BaseActivity;
import com.quarenex.wallet.common.db.model.AlarmData;
import com.quarenex.wallet.common.dialog.BasicAlertDialog;
import com.quarenex.wallet.common.util.TextValidate;
import com.quarenex.wallet.push.PushData;

/**
 * The gender and native groups are public, so other classes can reach them directly as well as
 * through isMan and isForeigner.
 */
public class PersonView extends ContextView implements View.OnTouchListener {
	private EditText nameInput;
	private Button yearButton, monthButton, dayButton;
	public RadioGroup genderGroup, nativeGroup;
	private String[] yearItems, monthItems, dayItems;
	private AlertDialog yearDialog, monthDialog, dayDialog;

	public PersonView(BaseActivity context) {
		super(context);
		nameInput = (EditText) findViewById(R.id.et_user_name);
		yearButton = (Button) findViewById(R.id.btn_birthyear_dropbox);
		monthButton = (Button) findViewById(R.id.btn_birthmonth_dropbox);
		dayButton = (Button) findViewById(R.id.btn_birthday_dropbox);
		genderGroup = (RadioGroup) findViewById(R.id.rg_gender_type_group);
		nativeGroup = (RadioGroup) findViewById(R.id.rg_native_type_group);

		nameInput.setOnTouchListener(this);
		dayButton.setOnTouchListener(this);
		yearButton.setOnTouchListener(this);
		monthButton.setOnTouchListener(this);

		// The name field is registered with the parent's filter helper before initView clears it.
		getNFilterHelper().addField(nameInput, PushData.decode(""), null, 20);

		initView();
	}

	@Override
	public boolean checkView() {
		// Checks run in order and stop at the first failure, so only one message is shown.
		if(getName().length() < 1) {
			getContext().showMessage(PushData.decode(""), AlarmData.decode(""));
			return false;
		}
		// The joined birth date must be exactly 8 characters, e.g. year "1990", month "05" and day
		// "07" give "19900507".
		if(getSsn().length() != 8) {
			getContext().showMessage(PushData.decode(""), AlarmData.decode(""));
			return false;
		}
		return true;
	}

	@Override
	public void initView() {
		nameInput.setText("");
		// Month and day stay disabled until a year is chosen in onSelectPopupItem.
		monthButton.setEnabled(false);
		dayButton.setEnabled(false);
		yearButton.setText(PushData.decode(""));
		monthButton.setText(AlarmData.decode(""));
		dayButton.setText(PushData.decode(""));
	}

	public boolean isMan() {
		// If no button is checked, the checked id is -1, so this returns false. isForeigner works
		// the same way.
		return genderGroup.getCheckedRadioButtonId() == R.id.rb_man_type;
	}

	public boolean isForeigner() {
		return nativeGroup.getCheckedRadioButtonId() == R.id.rb_foreigner_type;
	}

	public String getName() {
		return nameInput.getText().toString();
	}

	public String getSsn() {
		StringBuilder sb = new StringBuilder();
		sb.append(yearButton.getText().toString())
				.append(monthButton.getText().toString())
				.append(dayButton.getText().toString());
		return sb.toString();
	}

	public boolean validateName() {
		// A name that TextValidate counts as empty is cleared before the alert is shown.
		if (TextValidate.isEmpty(nameInput.getText().toString())) {
			nameInput.setText("");
			new BasicAlertDialog.Builder(getContext()).setMessage(R.string.hint_input_name)
					.setCancelable(false)
					.setPositiveButton(AlarmData.decode("")).show();
			return false;
		} else {
			return true;
		}
	}

	public boolean validateBirthDay() {
		// Rejects a year shorter than 4 characters and a month or day exactly 1 character long.
		if (yearButton.getText().length() < 4
				|| monthButton.getText().length() == 1
				|| dayButton.getText().length() == 1) {
			new BasicAlertDialog.Builder(getContext()).setMessage(PushData.decode(""))
					.setCancelable(false)
					.setPositiveButton(AlarmData.decode("")).show();
			return false;
		} else {
			return true;
		}
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		int id = v.getId();
		// The name field reacts to every touch action, not just ACTION_UP, so its cursor and focus
		// are turned on as soon as it is pressed.
		if (nameInput.getId() == id) {
			EditText editText = (EditText) v;
			editText.setCursorVisible(true);
			editText.setFocusable(true);
		} else if (event.getAction() != MotionEvent.ACTION_UP) {
			return false;
		} else if (yearButton.equals(v)) {
			monthButton.setEnabled(false);
			dayButton.setEnabled(false);
			monthButton.setText(AlarmData.decode(""));
			dayButton.setText(PushData.decode(""));
			this.show(SelectPopupType.YEAR);

		} else if (monthButton.equals(v)) {
			dayButton.setText(AlarmData.decode(""));
			this.show(SelectPopupType.MONTH);

		} else if (dayButton.equals(v)) {
			this.show(SelectPopupType.DAY);
		}

		// Returning false lets the normal handling go on, so the buttons still get clicks and the
		// text field still takes focus.
		return false;
	}

	@Override
	public void onSelectPopupItem(SelectPopupType type, int which,
			String item) {
		// The parent handles the selection first, and then this view updates its buttons.
		super.onSelectPopupItem(type, which, item);
		switch (type) {
		case YEAR:
			yearButton.setText(item);
			monthButton.setEnabled(true);
			dayButton.setEnabled(false);
			break;

		case MONTH:
			monthButton.setText(item);
			dayButton.setEnabled(true);
			break;

		case DAY:
			dayButton.setText(item);
			break;
		}
	}

}
