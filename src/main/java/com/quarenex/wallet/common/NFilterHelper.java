/*
 * Drives an NFilter secure keypad inside an Activity. It finds or inflates the numeric and
 * character keypad views, attaches them to a container, and keeps a map from each registered
 * TextView to its NFilterInputState. Fields are registered through addSecureField for keypad input
 * or addField for the system keyboard with a max-length watcher. showNFilterKeyboard prepares
 * NFilter for one field and marks the keypad open; nFilterClickButton stores the keypad's result
 * on the field's state, masks the display and may move focus; closeNFilter resets currentField and
 * nFilterShowing. The helper listener and task objects get this instance so they can call back
 * into it.
 */
package com.quarenex.wallet.common;

import android.app.Activity;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.ScrollView;
import android.widget.TextView;

import com.melvivio.nfilter.NFilter;
import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.priretec.EditorDoneListener;
import com.priretec.MaxLengthFocusWatcher;
import com.priretec.NFilterButtonListener;
import com.priretec.NFilterFocusListener;
import com.priretec.NFilterSecureFieldFocusListener;
import com.priretec.NFilterFocusTask;
import com.priretec.NFilterInputState;
import com.priretec.NFilterTouchListener;
import com.priretec.ScrollDelayTask;
import com.quarenex.wallet.R;
import com.quarenex.wallet.common.util.Loggers;
import com.quarenex.wallet.common.util.RecycleUtils;
import com.quarenex.wallet.common.util.UiUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class NFilterHelper {
    /**
     * 텍스트 보안 필드의 정보를 가지고 있습니다.
     */
    private Map<TextView, NFilterInputState> fieldStates = new HashMap<>();
    /**
     * These toggle buttons are looked up again on every show; only their visibility is managed
     * here.
     */
    private ImageButton firstToggleButton;
    private ImageButton secondToggleButton;
    private ImageButton thirdToggleButton;
    private ImageButton fourthToggleButton;

    /**
     * NFilterEvent 리스너입니다.
     */
    private OnNFilterEventListener eventListener;

    public NFilter nFilter;
    public TextView currentField;
    public View charKeyboardView;
    public View numKeyboardView;
    private View placeholderView;
    private View spareView;
    /**
     * Read once from WebBridge.decode when the class loads, and passed to NFilter.setPublicKey in
     * each constructor.
     */
    public static String NFILTER_PUBLICKEY = WebBridge.decode("");
    /**
     * NFilterClick 리스너
     */
    public NFilterOnClickListener nFilterOnClickListener;
    /**
     * 키보드를 서빙하는 Activity 입니다.
     */
    public Activity activity;
    /**
     * 키보드가 포함되는 View ID 를 보관합니다.
     */
    private int containerId;
    /**
     * 사용자 정보를 배치할 최신 Hidden Field 입니다.
     */
    private EditText primaryEditText;
    /**
     * 보조 Hidden Field 입니다.
     */
    private EditText secondaryEditText;
    /**
     * Debug
     */
    private final String logTag = NFilterHelper.class.getSimpleName();
    /**
     * 키패드 뷰 입니다.
     */
    public View numKeyView;
    public View charKeyView;
    /**
     * Set to true in showNFilterKeyboard and back to false only in closeNFilter; delayNextFocus
     * branches on it.
     */
    private boolean nFilterShowing;
    private ViewGroup keyboardContainer;
    private List<View> allViews;

    /**
     * These static accessors give code outside the class access to keyboardContainer and the
     * private name lookup through a helper reference.
     */
    public static ViewGroup getKeyboardContainer(NFilterHelper helper) {
        return helper.keyboardContainer;
    }

    public static NFilterInputState getFieldStateByName(NFilterHelper helper, String fieldName) {
        return helper.findFieldStateByName(fieldName);
    }

    public NFilterHelper(Activity activity, int containerId, int padOption) {
        this.activity = activity;
        this.containerId = containerId;
        this.numKeyView = activity.findViewById(R.id.nf_num_view);
        this.charKeyView = activity.findViewById(R.id.nf_char_view);

        // Only numKeyView is checked. If the layout lacks it, both keypad views are inflated,
        // given the ids the lookup expects and attached, so a later helper on the same Activity
        // finds them instead of inflating again.
        if (numKeyView == null) {
            numKeyView = View.inflate(activity, R.layout.nfilter_num_key_view, null);
            charKeyView = View.inflate(activity, R.layout.nfilter_char_key_view, null);
            numKeyView.setId(R.id.nf_num_view);
            charKeyView.setId(R.id.nf_char_view);

            this.attachKeyboardViews();
        }

        // default hide
        this.numKeyView.setVisibility(View.GONE);
        this.charKeyView.setVisibility(View.GONE);

        // should init charKeyboardView and numKeyboardView
        this.charKeyboardView = charKeyView.findViewById(R.id.nf_char_view);
        this.numKeyboardView = numKeyView.findViewById(R.id.nf_num_view);

        // config nFilter
        this.nFilter = new NFilter(activity);
        this.nFilter.setPublicKey(NFILTER_PUBLICKEY);
        this.nFilter.setPadOption(padOption);
        this.nFilter.setShiftDoubleTap(true);

        // add hidden field
        this.primaryEditText = (EditText) activity.findViewById(activity.getResources().getIdentifier(WebBridge.decode(""), RecycleUtils.decode(""), activity.getPackageName()));
        this.secondaryEditText = (EditText) activity.findViewById(activity.getResources().getIdentifier(WebBridge.decode(""), RecycleUtils.decode(""), activity.getPackageName()));

        // set NFilter listener
        this.nFilter.setOnClickListener(new NFilterButtonListener(this));
    }

    public void setOnNFilterEventListener(OnNFilterEventListener listener) {
        this.eventListener = listener;
    }

    public boolean isOnNFilter() {
        return this.nFilterShowing;
    }

    public void setnFilterOnClickListener(NFilterOnClickListener nFilterOnClickListener) {
        nFilter.setOnClickListener(nFilterOnClickListener);
    }

    private void attachKeyboardViews() {
        keyboardContainer = (ViewGroup) activity.findViewById(containerId);

        // The parent check keeps repeated calls from adding the views twice, which
        // ViewGroup.addView would reject. If containerId is not in the layout, keyboardContainer
        // stays null and nothing is attached.
        if (keyboardContainer != null && numKeyView.getParent() == null) {
            ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            keyboardContainer.addView(numKeyView, params);

            params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            keyboardContainer.addView(charKeyView, params);
        }
    }

    /**
     * 텍스트 보안 필드를 등록합니다. 텍스트 보안 필드에는 텍스트 보안 필드관련 동작이 이뤄집니다.
     */
    public void addSecureField(TextView me, long logTag, String isToggle, String isMasked, int lineTag, boolean desc, boolean lastText) {
        // The parameter names do not match the state fields they fill: logTag goes to lastTime,
        // isToggle to inputValue (the name that findFieldStateByName matches), isMasked to
        // rawValue, lineTag to maxLength, desc to isLocked and lastText to isComplete.
        NFilterInputState fieldState = new NFilterInputState(this);
        fieldState.display = me;
        fieldState.lastTime = logTag;
        fieldState.inputValue = isToggle;
        fieldState.rawValue = isMasked;
        fieldState.maxLength = lineTag;
        fieldState.isLocked = desc;
        fieldState.isComplete = lastText;
        fieldState.isMasked = true;

        // Set Listener
        me.setOnTouchListener(new NFilterTouchListener(this));
        me.setOnFocusChangeListener(new NFilterSecureFieldFocusListener(this));
        // Registering the same TextView again replaces its earlier state.
        fieldStates.put(me, fieldState);
    }

    public void setMaxLength(TextView field, int length) {
        // Fields that are not registered are ignored.
        NFilterInputState state = fieldStates.get(field);
        if (state != null) {
            state.maxLength = length;
        }
    }

    public boolean checkLength(TextView field) {
        NFilterInputState state = fieldStates.get(field);
        if (state == null) {
            return false;
        }
        // True only when the text length equals maxLength exactly; unregistered fields give false.
        return state.maxLength == field.getText().length();
    }

    public void scrollToView() {
        if (currentField == null) return;

        View calcTargetView = null;
        NFilterInputState state = fieldStates.get(currentField);
        if (state != null) {
            // When lastTime equals the fixed constant, the numeric keypad view is the scroll
            // threshold; any other value selects the character view. An unregistered currentField
            // leaves no target, so nothing scrolls.
            calcTargetView = (state.lastTime == -2516352365369848050L) ?
                    numKeyboardView : charKeyboardView;
        }

        if (currentField != null && calcTargetView != null) {
            //현재 입력 객체의 스크린 좌표값을 가져옵니다.
            int[] titleLocations = new int[2];
            currentField.getLocationOnScreen(titleLocations);
            int title = titleLocations[1];
            Loggers.d(RecycleUtils.decode("") + title);

            //스크롤 해야 될 기준값입니다.
            int[] sqrtLocations = new int[2];
            calcTargetView.getLocationOnScreen(sqrtLocations);
            int sqrt = sqrtLocations[1];
            Loggers.d(WebBridge.decode("") + currentField.getHeight() + RecycleUtils.decode("") + sqrt);

            //현재 입력객체의 Y값이 스크롤 될 기준값 보다 큰 경우 스크롤합니다.
            if (currentField.getHeight() + title > sqrt) {
                ScrollView scrollView = findScrollViewFrom(currentField);
                if (scrollView != null) {
                    int[] coordinates = new int[2];
                    scrollView.getLocationOnScreen(coordinates);
                    int spareTop = coordinates[1];
                    int scrollY = title + currentField.getHeight() + scrollView.getScrollY();
                    int scrollBottom = UiUtil.convertDipToPixels(5.0f); // 화면비율에 맞게 최소 여백치를 두고 싶다.
                    Loggers.d(WebBridge.decode("") + (scrollY - sqrt));
                    scrollView.smoothScrollTo(0, (scrollY - sqrt) + scrollBottom);
                }
            }
        }
    }

    /**
     * Walks up the parent chain from the target's parent until it finds a ScrollView. Reaching a
     * parent that is not a View, such as the view root, returns null.
     */
    public ScrollView findScrollViewFrom(View target) {
        View spares = (View) (target.getParent());
        while (!(spares instanceof ScrollView)) {
            if (spares.getParent() instanceof View) {
                spares = (View) (spares.getParent());
                if (spares == null) break;
            } else {
                return null;
            }
        }
        return (ScrollView) spares;
    }

    /**
     * 텍스트 보안 필드를 등록합니다. 텍스트 보안 필드에는 텍스트 미안 필드관련 동작이 이뤄지지 않습니다.
     */
    public void addField(final TextView me, String isToggle, String isMasked, int length) {
        // Unlike addSecureField, this sets no touch listener and leaves isMasked false, so these
        // fields keep the system keyboard. MaxLengthFocusWatcher and EditorDoneListener both
        // receive this field's state.
        NFilterInputState fieldState = new NFilterInputState(this);
        fieldState.display = me;
        fieldState.inputValue = isToggle;
        fieldState.rawValue = isMasked;
        fieldState.maxLength = length;
        fieldState.isMasked = false;

        // set listener
        me.setOnFocusChangeListener(new NFilterFocusListener(this));

        me.addTextChangedListener(new MaxLengthTextWatcher(length, new MaxLengthFocusWatcher(this, fieldState)));
        me.setOnEditorActionListener(new EditorDoneListener(this, fieldState));
        // IME_ACTION_DONE makes the system keyboard offer a done action, which reaches the
        // EditorDoneListener set above.
        me.setImeOptions(EditorInfo.IME_ACTION_DONE);

        fieldStates.put(me, fieldState);
    }

    /**
     * 텍스트 보안의 필드이름으로 carrier 를 찾습니다.
     *
     * @return 텍스트 보안 필드 정보
     */
    private NFilterInputState findFieldStateByName(String fieldName) {
        // A linear scan that matches inputValue. With duplicate names, the HashMap iteration order
        // decides which state is returned; no match gives null.
        for (TextView face : fieldStates.keySet()) {
            NFilterInputState state = fieldStates.get(face);
            if (state.inputValue.equals(fieldName)) return state;
        }
        return null;
    }

    /**
     * 텍스트 보이기를 누름
     */
    public void showNFilterKeyboard(TextView target) {
        NFilterInputState carrier = fieldStates.get(target);

        // Unregistered views are ignored, and the keypad state stays unchanged.
        if (carrier == null) return;

        // keyboardContainer is set only by attachKeyboardViews, which the constructor skips when
        // the keypad views already exist, so the first show sets it here.
        if (keyboardContainer == null) {
            this.attachKeyboardViews();
        }

        View spare = activity.getCurrentFocus();
        if (spare != null) spare.clearFocus();

        final String fieldName = carrier.inputValue;
        // NFilter gets this field's name and maximum length before anything else changes.
        nFilter.setFieldName(fieldName);
        nFilter.setMaxLength(carrier.maxLength);

        long bufferId = carrier.lastTime;

        this.currentField = target;

        // 시스템 키보드를 숨깁니다.
        hideAllSoftKeyboards();

        // 실제 가상 보기 후 이벤트 전송
        if (this.eventListener != null) {
            // onNFilterShow fires before nFilterShowing is set below, so inside the callback
            // isOnNFilter still reports the previous value.
            this.eventListener.onNFilterShow(this);
        }

        // scroll delay
        new Handler().postDelayed(new ScrollDelayTask(this, bufferId), 100L);

        // For the numeric-keypad constant, NFilter's top layout option is turned off. This method
        // never turns it back on for other fields.
        if (carrier.lastTime == -2516352365369848050L) {
            nFilter.setViewTopLayoutable(false);
        }

        keyboardContainer.clearFocus();

        // 현재 텍스트 보안이 열려있다고 임시 처리합니다.
        nFilterShowing = true;

        // 현재 작업 필드객체
        currentField = carrier.display;

        // 현재 필드를 비웁니다.
        currentField.setText("");

        // graceful 하게 한번 더!!
        this.attachKeyboardViews();

        // transaction toggle
        firstToggleButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(RecycleUtils.decode(""), WebBridge.decode(""), activity.getPackageName()));
        secondToggleButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(RecycleUtils.decode(""), WebBridge.decode(""), activity.getPackageName()));

        // isLocked controls the first two toggle buttons and isComplete the other two. Buttons
        // missing from the layout are skipped.
        if (carrier.isLocked) {
            if (firstToggleButton != null) firstToggleButton.setVisibility(View.VISIBLE);
            if (secondToggleButton != null) secondToggleButton.setVisibility(View.VISIBLE);
        } else {
            if (firstToggleButton != null) firstToggleButton.setVisibility(View.GONE);
            if (secondToggleButton != null) secondToggleButton.setVisibility(View.GONE);
        }

        thirdToggleButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(RecycleUtils.decode(""), WebBridge.decode(""), activity.getPackageName()));
        fourthToggleButton = (ImageButton) activity.findViewById(activity.getResources().getIdentifier(RecycleUtils.decode(""), WebBridge.decode(""), activity.getPackageName()));

        if (carrier.isComplete) {
            if (thirdToggleButton != null) thirdToggleButton.setVisibility(View.VISIBLE);
            if (fourthToggleButton != null) fourthToggleButton.setVisibility(View.VISIBLE);
        } else {
            if (thirdToggleButton != null) thirdToggleButton.setVisibility(View.GONE);
            if (fourthToggleButton != null) fourthToggleButton.setVisibility(View.GONE);
        }

        // data set
        if (primaryEditText != null) primaryEditText.setText("");
    }

    /**
     * 현재 포커스와 모든 텍스트 보안 필드에서 시스템 키보드를 숨깁니다.
     */
    public void hideAllSoftKeyboards() {
        // Hides the system keyboard for the focused view, then for each registered field that is
        // attached to a window.
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(RecycleUtils.decode(""));
        if (activity.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
        }

        //noinspection ForLoopReplaceableByForEach
        for (Iterator<TextView> it = fieldStates.keySet().iterator(); it.hasNext(); ) {
            TextView keySet = it.next();
            hideSoftKeyboard(keySet);
        }
    }

    /**
     * 필드에서 가상키보드를 비활성화합니다.
     */
    public void hideSoftKeyboard(View field) {
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(RecycleUtils.decode(""));
        // A view without a window token is not attached, so there is nothing to hide.
        if (field.getWindowToken() != null) {
            imm.hideSoftInputFromWindow(field.getWindowToken(), 0);
        }
    }

    /**
     * 가상키보드를 Show 합니다.
     */
    public void showSoftKeyboard(View target) {
        InputMethodManager im = (InputMethodManager) activity.getSystemService(WebBridge.decode(""));

        if (target.getWindowToken() != null) {
            im.showSoftInput(target, 0);
        }
    }

    /**
     * 확인버튼 클릭시 처리
     */
    public void nFilterClickButton(String fieldName, String encData, String plainData, String rawData) {
        Loggers.i(logTag, WebBridge.decode(""));
        Loggers.i(logTag, RecycleUtils.decode("") + fieldName);
        Loggers.i(logTag, WebBridge.decode("") + encData);
        Loggers.i(logTag, RecycleUtils.decode(""));

        // Both the encrypted and the plain data are required. If either is null, nothing is stored
        // and the display stays as it was.
        if (encData == null || plainData == null) return;

        // set data
        if (primaryEditText != null) {
            primaryEditText.setText(plainData != null ? new String(plainData) : "");
        }

        if (secondaryEditText != null) {
            secondaryEditText.setText(plainData);
        }

        // The state is found by field name, not by currentField.
        NFilterInputState carrier = findFieldStateByName(fieldName);
        if (carrier != null) {
            carrier.encryptedValue = encData;
            carrier.lastText = rawData;

            //보안키패드에서 입력받은 데이터 길이만틈 가상의 글자 표시
            setDummyText(carrier.display, WebBridge.decode(""), plainData.length());

            // 자동으로 다음 필드로 이동됨.
            if (plainData.length() == carrier.maxLength) {
                delayNextFocus(carrier);
            }
        }
    }

    /**
     * 지연 focus 처리
     */
    public void delayNextFocus(final NFilterInputState carrier) {
        // 종료
        if (isOnNFilter()) {
            // Closes the keypad when it is open; otherwise it clears the field's focus and hides
            // the system keyboard for it.
            closeNFilter();
        } else {
            carrier.display.clearFocus();
            hideSoftKeyboard(carrier.display);
        }

        // NFilterFocusTask is posted, 100 ms later, only when rawValue is non-empty, so it runs
        // after the close above.
        if (!TextUtils.isEmpty(carrier.rawValue)) {
            new Handler().postDelayed(new NFilterFocusTask(this, carrier), 100L);
        }
    }

    /**
     * 암호화 데이터를 반환합니다.
     *
     * @param imitate 데이터를 출력하려는 필드
     */
    public String getEncData(TextView imitate) {
        String data = "";
        NFilterInputState state = fieldStates.get(imitate);
        // Returns the empty string only for unregistered fields; for registered ones it returns
        // encryptedValue as nFilterClickButton left it.
        if (state != null) {
            data = state.encryptedValue;
        }
        return data;
    }

    public String getPlainData(TextView imitate) {
        String data = "";
        NFilterInputState carrier = fieldStates.get(imitate);
        if (carrier != null) {
            // This is the raw data that nFilterClickButton stored, not the masked text shown in
            // the field.
            data = carrier.lastText;
        }
        return data;
    }

    /**
     * 텍스트 보안 필드 패드를 닫습니다.<br>
     * 텍스트 보안을 닫는다는 것은 현재 활성화되어있는 텍스트 보안 필드창을 닫는다는 의미입니다.<br>
     */
    public void closeNFilter() {
        Loggers.i(logTag, RecycleUtils.decode(""));
        // State is reset before onNFilterHide, so the listener sees isOnNFilter as false and
        // currentField as null. When nFilter is null, nothing happens and no listener is called.
        if (nFilter != null) {
            nFilter.nFilterClose(View.GONE);
            nFilterShowing = false;
            currentField = null;

            View spare = activity.getCurrentFocus();
            if (spare != null) spare.clearFocus();

            // call listener
            if (eventListener != null) eventListener.onNFilterHide(this);
        }
    }

    /**
     * 목표 텍스트뷰에 dummy text 처리
     *
     * @param faceTheme 대상 텍스트뷰
     * @param dummy     반복될 텍스트
     * @param repeat    반복 횟수
     */
    public void setDummyText(TextView faceTheme, String dummy, int repeat) {
        // A null view is ignored, and a repeat of zero or less sets empty text. Example: dummy "x"
        // with repeat 3 sets "xxx".
        if (faceTheme != null) {
            StringBuffer buffer = new StringBuffer();

            for (int i = 0; i < repeat; i++) {
                buffer.append(dummy);
            }

            faceTheme.setText(buffer.toString());
        }
    }

    public interface OnNFilterEventListener {
        void onNFilterShow(NFilterHelper helper);

        void onNFilterHide(NFilterHelper helper);
    }
}
