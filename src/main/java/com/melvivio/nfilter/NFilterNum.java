/*
 * Runs a secure numeric keypad screen with its own input panel and returns the entry to the caller
 * through shared fields and result listeners. onCreate reads many Intent extras into fields,
 * copies them into a KeypadConfig, picks a ScreenLayoutHelper and grid, builds the
 * SecureKeypadView, and then calls onConfigurationChanged itself so that initInputLayout creates
 * the SecureInputLayout and the orientation layout is applied. Each key press arrives in
 * onNFilterClick as an NFilterTO. The plain data is decoded, masked with bullets according to
 * inputMode, spread over the input fields, and masking messages 100 and 200 are queued on
 * m_nMaskingHandler. The static access methods let helper listeners, runnables and the handler
 * read private state. The close receiver is registered first in onCreate and removed in onDestroy.
 */
package com.melvivio.nfilter;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.method.KeyListener;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.melvivio.nfilter.command.view.NFilterOnClickListener;
import com.melvivio.nfilter.command.view.NFilterTO;
import com.melvivio.nfilter.util.NFilterLOG;
import com.melvivio.nfilter.util.NFilterUtils;

import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

public class NFilterNum extends Activity
        implements NFilterOnClickListener, KeyListener{
    /**
     * Read only at the end of initInputLayout; when both this and layout B are set, A wins because
     * that method returns right after applying A.
     */
    private boolean isAlternativeNumberLayoutA;
    private ScreenLayoutHelper m_nScreenLayout = null;
    private String m_strCaptionMessage = "";
    private String m_strTitleMessage = "";
    private String m_name = null;
    private int m_nMessageSizeCaption = 0;
    private int m_nMessageSizeTitle = 0;
    private String m_subCaption = "";
    private String m_titleColor = null;
    private int m_nCaptionColor = 0;
    private Intent m_intent = null;
    private String m_strPackage = ""; // appName
    private boolean isAlternativeNumberLayoutB = false;
    private boolean m_isFullSize = true;
    private boolean m_isMasking = false;
    /**
     * Holds the SecureKeypadView built in onCreate; its isItemVisible result decides whether
     * onCreate goes on, and the layout methods call it again after changing the grid.
     */
    public NFilterController m_nSecurKeypad = null;
    private boolean m_isKeyboardDistribution = false;
    private boolean m_isHiddenEdit = false;
    private boolean m_eShowImage = false;
    private boolean m_is04Size = true;
    private boolean m_bDeleting = false;
    private boolean m_isRestart = false;
    private String m_defaultBackgroundColor = null;
    private String m_strImgPath = null;
    private boolean m_isShowDialog = false;
    /**
     * Selects how onNFilterClick masks the text: 0 shows every digit, 1 shows only the newest, 4
     * and 5 show the first six and the last (5 adds a separator after six), and 2 shows bullets
     * only. Stays 1 unless the input-mode extra is a non-empty number.
     */
    private int inputMode = 1;
    private int m_width = 0;
    private int m_height = 0;
    /**
     * Default gravity for the input text, passed on as inputGravity when the extra is absent.
     */
    private int m_textGravity = 3;
    private String m_padding = "";
    private String m_inputIndex = "";
    private String m_splitIndex = "";
    /**
     * Used as the input length, not as an image: 13 when masking or in mode 5, otherwise the
     * parsed length extra or 64 when that extra is empty. It also sets how many per-character
     * fields the split layouts fill.
     */
    private int m_nInputCustomImage = 0;
    private boolean m_isFocusLock = false;
    private boolean m_bitmapEnabled = false;
    private boolean m_bitmap = false;
    private Bitmap m_bitmapToKey = null;
    private String m_locale = null;
    private boolean m_isSpecialKeyboard = false;
    private int m_keyboardWidth = 0;
    private int m_keyboardHeight = 0;
    private boolean m_changeLocale = false;
    private boolean m_bitmapKey = false;
    private String m_titleMargin = null;
    private String m_titlePadding = null;
    private String m_titleHeight = null;
    private int m_keyStyle = 0;
    private int m_keyCount = 0;
    private String m_helpMessage = null;
    private int m_time = 0;
    private String m_labelName = null;
    private boolean m_isRandomize = false;
    private String m_fontPath = "";
    private int m_sideWidth = 0;
    private int m_sideMarginLeft = 0;
    private int m_sideMarginRight = 0;
    private int m_sideGravity = 1;
    private boolean fullSize = true;
    private boolean showKey = true;
    private float m_textScale = 0.0f;
    /**
     * Filled from a serializable extra by an unchecked cast; stays null when the extra is missing
     * and is then passed to the builder as null.
     */
    private HashMap<Integer, String> keyMap = null;
    private String m_hintMessage = null;
    private String[] m_keyLabel = new String[2];
    private String[] m_keyValue = new String[2];
    private boolean m_shuffle = false;
    private boolean m_isExtraOption = false;
    private String m_caption = null;

    /**
     * Messages 100 and 200 are queued with a 2000 ms delay after input. Every path that changes
     * the text or leaves the screen first removes both, so an old timer cannot act on newer text.
     */
    public Handler m_nMaskingHandler = new MaskingHandler(this);

    /**
     * 현재 화면이 가리키고 있는 Activity 가없어질때 Recevier 처리
     */
    private BroadcastReceiver m_pServiceReceiver = new CancelReceiver(this);

    private SecureInputLayout m_inputDialog = null;
    /**
     * Base64 text from the latest NFilterTO; onNFilterClick turns it into plain bytes and zeroes
     * those bytes once the fields are updated.
     */
    public String m_cPlainData = null;
    public String m_cEncData = "";
    public String m_cDummyData = null;
    /**
     * Count of entered characters from the latest NFilterTO; it bounds every masking loop in
     * onNFilterClick and the loop in decodeReversed.
     */
    public int m_nPlainLength = 0;
    private byte[] m_pByteFieldName = null;
    private String m_cPlainDataNormal = null;
    private String m_cAesData = null;

    private View m_root = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // FLAG_SECURE is added only above API 10; it stops the window from appearing in
        // screenshots and on non-secure displays.
        if( Build.VERSION.SDK_INT > 10 ) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // Registering before any early return means onDestroy can always unregister without an
        // IllegalArgumentException.
        registerReceiver_Close();
        m_intent = getIntent();

        // The locale is applied before setContentView so the layout inflates with the chosen
        // resources; when the change flag is true the locale extra must be present, since new
        // Locale(null) throws.
        m_locale = m_intent.getStringExtra(KeypadController.decodeString(""));
        m_changeLocale = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        if (m_changeLocale) {
            setLocale(m_locale);
        }

        // requestWindowFeature must come before setContentView or Android throws, so it stays
        // ahead of the layout lookup.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""));

        /* Package name check */
        try {
            // The package name found here is used for every getIdentifier lookup below, because
            // the layout and view ids are resolved by name in the host package.
            m_strPackage = getPackageManager().getPackageInfo(this.getPackageName(), 0).packageName;

            if ( m_strPackage.equals("") && m_strPackage.equals( null ) ) {
                NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""));
            }

        } catch (PackageManager.NameNotFoundException e) {
            NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+ e);
        }

        // getIdentifier returns 0 when no resource has that name; then the activity keeps an empty
        // window and skips all keypad setup, though the receiver stays registered.
        int nIdResource = this.getResources().getIdentifier(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""), m_strPackage);
        if( nIdResource == 0 ) {
            NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""));
            return;
        }
        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+nIdResource);

        setContentView(nIdResource);

        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""));

        // Key data and seed only reach the builder when present; the boolean extras default to
        // true or false exactly as written here, so a caller that omits one gets that default.
        byte[] keyData = m_intent.getByteArrayExtra(KeypadController.decodeString(""));
        String seedString = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(NFilterInputLayout.decodeString("")));
        boolean isPlaneSecure = m_intent.getBooleanExtra(KeypadController.decodeString(""), true);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+ isPlaneSecure);
        boolean checkForEntropy = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), true);
        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+checkForEntropy);
        m_is04Size = m_intent.getBooleanExtra(KeypadController.decodeString(""), true);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_is04Size);
        boolean checkFlag = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""),false);
        m_isKeyboardDistribution = m_intent.getBooleanExtra(KeypadController.decodeString(""), false);
        m_isSpecialKeyboard = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        m_keyboardWidth = m_intent.getIntExtra(KeypadController.decodeString(""), 0);
        m_keyboardHeight = m_intent.getIntExtra(NFilterInputLayout.decodeString(""), 0);
        m_isMasking = m_intent.getBooleanExtra(KeypadController.decodeString(""), false);
        /* splitData */
        String splitData = m_intent.getStringExtra(NFilterInputLayout.decodeString(""));
        m_isHiddenEdit = m_intent.getBooleanExtra(KeypadController.decodeString(""), false);
        m_isShowDialog = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+m_isShowDialog);
        m_strCaptionMessage = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(KeypadController.decodeString("")));
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_strCaptionMessage);
        m_strTitleMessage = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(NFilterInputLayout.decodeString("")));

        m_name = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(KeypadController.decodeString("")));
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_name);

        m_nMessageSizeCaption = m_intent.getIntExtra(NFilterInputLayout.decodeString(""), 0);
        m_nMessageSizeTitle = m_intent.getIntExtra(KeypadController.decodeString(""), 0);

        m_subCaption = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(NFilterInputLayout.decodeString("")));
        m_titleColor = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(KeypadController.decodeString("")));
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_titleColor);

        m_nCaptionColor = m_intent.getIntExtra(NFilterInputLayout.decodeString(""), 0);

        m_isRestart = m_intent.getBooleanExtra(KeypadController.decodeString(""), false);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_isRestart);
        // When the restart extra is set, AppRestarter runs before the rest of the setup, with true
        // as its argument.
        if (m_isRestart) {
            new AppRestarter(this).checkAndLaunch(true);
        }

        m_isFocusLock = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        isAlternativeNumberLayoutA = m_intent.getBooleanExtra(KeypadController.decodeString(""), false);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+isAlternativeNumberLayoutA);
        isAlternativeNumberLayoutB = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+isAlternativeNumberLayoutB);
        m_isFullSize = m_intent.getBooleanExtra(KeypadController.decodeString(""), true);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_isFullSize);

        boolean isKey = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        m_eShowImage = m_intent.getBooleanExtra(KeypadController.decodeString(""), false);
        // The flag check, and any dialog it may show, runs only when the image extra is set; the
        // key flag decides what writeFlag does if reading fails.
        if (m_eShowImage) {
            writeFlag(isKey);
        }

        String strInputMode = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(NFilterInputLayout.decodeString("")));
        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+strInputMode);
        // Integer.parseInt throws NumberFormatException on a non-numeric value, so this extra must
        // hold digits or be absent.
        if (!strInputMode.equals("")) {
            inputMode = Integer.parseInt(strInputMode);
        }

        // Length rules in order: masking forces 13, mode 5 forces 13, otherwise a length extra
        // such as "6" gives 6, and an empty one gives 64.
        m_nInputCustomImage = 0;
        if(m_isMasking) {
            m_nInputCustomImage = 13;
        } else {

            if(inputMode == 5)
                m_nInputCustomImage=13;
            else{
                String strLength = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(KeypadController.decodeString("")));
                if( !strLength.equals("") ) {
                    m_nInputCustomImage = Integer.parseInt(strLength);
                    NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_nInputCustomImage);
                } else {
                    m_nInputCustomImage = 64;
                    NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_nInputCustomImage);
                }
            }
        }

        m_defaultBackgroundColor = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(NFilterInputLayout.decodeString("")));
        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+m_defaultBackgroundColor);

        m_strImgPath = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(KeypadController.decodeString("")));
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_strImgPath);

        m_width = m_intent.getIntExtra(NFilterInputLayout.decodeString(""), 0);
        m_height = m_intent.getIntExtra(KeypadController.decodeString(""), 0);
        m_textGravity = m_intent.getIntExtra(NFilterInputLayout.decodeString(""), 3);
        m_bitmapEnabled = m_intent.getBooleanExtra(KeypadController.decodeString(""), false);
        m_bitmap = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        // Cast from the parcelable extra; stays null when the caller sends no bitmap.
        m_bitmapToKey = (Bitmap) m_intent.getParcelableExtra(KeypadController.decodeString(""));
        m_bitmapKey = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+m_bitmapKey);

        m_padding = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(KeypadController.decodeString("")));
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_padding);

        m_inputIndex = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(NFilterInputLayout.decodeString("")));
        m_splitIndex = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(KeypadController.decodeString("")));
        m_shuffle = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);

        m_titleMargin = m_intent.getStringExtra(KeypadController.decodeString(""));
        m_titlePadding = m_intent.getStringExtra(NFilterInputLayout.decodeString(""));
        m_titleHeight = m_intent.getStringExtra(KeypadController.decodeString(""));
        m_keyStyle = m_intent.getIntExtra(NFilterInputLayout.decodeString(""), 0);
        m_keyCount = m_intent.getIntExtra(KeypadController.decodeString(""), 0);
        m_helpMessage = m_intent.getStringExtra(NFilterInputLayout.decodeString(""));
        m_time = m_intent.getIntExtra(KeypadController.decodeString(""), 0);
        m_labelName = m_intent.getStringExtra(NFilterInputLayout.decodeString(""));
        m_textScale = m_intent.getFloatExtra(KeypadController.decodeString(""), 0.0f);

        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_titleMargin);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_titlePadding);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_titleHeight);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_helpMessage);
        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+m_labelName);

        m_isRandomize = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        m_fontPath = m_intent.getStringExtra(KeypadController.decodeString(""));
        m_sideWidth = m_intent.getIntExtra(NFilterInputLayout.decodeString(""), 0);

        m_sideMarginLeft = m_intent.getIntExtra(KeypadController.decodeString(""), 0);
        m_sideMarginRight = m_intent.getIntExtra(NFilterInputLayout.decodeString(""), 0);
        m_sideGravity = m_intent.getIntExtra(KeypadController.decodeString(""), 16);

        fullSize = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), true);
        showKey = m_intent.getBooleanExtra(KeypadController.decodeString(""), true);
        keyMap = (HashMap<Integer, String>) m_intent.getSerializableExtra(NFilterInputLayout.decodeString(""));
        m_hintMessage = m_intent.getStringExtra(KeypadController.decodeString(""));
        m_keyLabel = m_intent.getStringArrayExtra(NFilterInputLayout.decodeString(""));
        m_keyValue = m_intent.getStringArrayExtra(KeypadController.decodeString(""));
        m_isExtraOption = m_intent.getBooleanExtra(NFilterInputLayout.decodeString(""), false);
        m_caption = StringUtils.nonNullOrEmpty(m_intent.getStringExtra(KeypadController.decodeString("")));

        // Collects the settings for SecureKeypadView; every setter below must run before the view
        // is built at the constructor call, since the builder is handed over there.
        KeypadConfig builder = new KeypadConfig();

        // Key data is passed only when non-empty; any exception from the setter is caught so setup
        // continues without it.
        try { if (!(keyData == null || keyData.length == 0)) { builder.setKeyData(keyData); } } catch (Exception e) { }
        try { if (!seedString.equals("") || seedString != null) { builder.setSeedString(seedString); } } catch (Exception e) { }

        // The split data is turned into bytes with the platform default charset.
        if (splitData != null) { builder.setInputBytes(splitData.getBytes()); }
        builder.setCheckFlag(checkFlag);

        // Masking fixes the length at 13 no matter what m_nInputCustomImage holds.
        if (m_isMasking) {
            builder.setLength(13);
        }
        else {
            builder.setLength(m_nInputCustomImage);
        }

        builder.setMasking(m_isMasking);
        builder.setLocaleName(NFilterInputLayout.decodeString(""));
        builder.setKeyType(inputMode);
        builder.setBitmapEnabled(m_bitmapKey);
        builder.setTitle(m_titleMargin);
        builder.setText(m_titlePadding);
        builder.setText(m_titleHeight);
        builder.setLabelText(m_labelName);
        builder.setTextScale(m_textScale);
        builder.setRandomize(m_isRandomize);
        builder.setKeyboardDistribution(m_isKeyboardDistribution);
        builder.setShowKeys(showKey);
        // Style, count, help text and timeout are set only when given, so the builder keeps its
        // own defaults for 0 or null.
        if (m_keyStyle != 0) {
            builder.setStyle(m_keyStyle);
        }
        if (m_keyCount != 0) {
            builder.setCount(m_keyCount);
        }
        if (m_helpMessage != null) {
            builder.setHelpText(m_helpMessage);
        }
        if (m_time != 0) {
            builder.setTimeout(m_time);
        }
        builder.setKeyMap(keyMap);
        builder.setHint(m_hintMessage);
        builder.setKeyLabels(m_keyLabel);
        builder.setKeyValues(m_keyValue);
        builder.setShuffle(m_shuffle);
        builder.setExtraOption(m_isExtraOption);
        builder.setCaption(m_caption);

        // Constructor choice: explicit keyboard width and height take precedence, then a non-zero
        // side width, then the plain screen measurement.
        if (m_isSpecialKeyboard) {
            m_nScreenLayout = new ScreenLayoutHelper(this, m_isSpecialKeyboard, m_keyboardWidth, m_keyboardHeight);
        }
        else if (m_sideWidth != 0) {
            m_nScreenLayout = new ScreenLayoutHelper(this, m_sideWidth);
        }
        else {
            m_nScreenLayout = new ScreenLayoutHelper(this);
        }

        // Every branch starts from a 3 by 4 grid. It becomes 6 by 8 only for release versions 3 to
        // 5 with one of the two named layouts, fullSize false and height plus width above 2080;
        // for example 1080 plus 1920 gives 3000 and doubles the grid.
        int nVersion = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);

        int nSum = (m_nScreenLayout.getHeight() + m_nScreenLayout.getWidth());

        if ((nVersion == 3 || nVersion == 4 || nVersion == 5)
                && (m_nScreenLayout.getLayoutName().equals(KeypadController.decodeString("")) || m_nScreenLayout.getLayoutName().equals(NFilterInputLayout.decodeString("")))) {

            m_nScreenLayout.setGrid(3, 4);
            if (!fullSize && nSum > 2080) {
                m_nScreenLayout.setGrid(6, 8);
            }
        } else if (m_is04Size && m_nScreenLayout.getLayoutName().equals(KeypadController.decodeString(""))) {
            m_nScreenLayout.setPadding(7);
            m_nScreenLayout.setGrid(3, 4);
        } else {
            m_nScreenLayout.setGrid(3, 4);
        }

        // When the view reports its items as not visible, setup stops here: no listener, no input
        // panel and no orientation layout.
        m_nSecurKeypad = new SecureKeypadView(this, m_strPackage, builder);
        if (!m_nSecurKeypad.isItemVisible(m_nScreenLayout)) {
            return;
        }

        /**
         * NFilter 내부 키패드 처리
         */
        m_nSecurKeypad.registerListener();
        // The key layout is put on top with a transparent background and made non-clickable, so
        // touches pass to the keys inside it; one child view is then hidden.
        View keyLayout = findViewById(getResources().getIdentifier(NFilterInputLayout.decodeString(""), KeypadController.decodeString(""), m_strPackage));
        keyLayout.bringToFront();
        keyLayout.setVisibility(View.VISIBLE);
        keyLayout.setBackgroundColor(0x00000000);
        keyLayout.setClickable(false);

        keyLayout.findViewById(getResources().getIdentifier(NFilterInputLayout.decodeString(""), KeypadController.decodeString(""), m_strPackage)).setVisibility(View.GONE);

        // The first layout goes through the same path as a later rotation, which also builds the
        // input panel through initInputLayout; later calls reuse that panel.
        onConfigurationChanged(getResources().getConfiguration());
    }

    /**
     * These static readers let helper classes get private fields; the values reflect the latest
     * key press and stay null until the first one arrives.
     */
    public static String accessAesData(NFilterNum num) {
        return num.m_cAesData;
    }

    public static String accessPackageName(NFilterNum num) {
        return num.m_strPackage;
    }

    public static boolean accessKeyboardDistribution(NFilterNum num) {
        return num.m_isKeyboardDistribution;
    }

    public static String accessPlainNormalData(NFilterNum num) {
        return num.m_cPlainDataNormal;
    }

    public static Intent accessIntent(NFilterNum num) {
        return num.m_intent;
    }

    public static View accessRoot(NFilterNum num) {
        return num.m_root;
    }

    public static ScreenLayoutHelper accessScreenLayout(NFilterNum num) {
        return num.m_nScreenLayout;
    }

    public static SecureInputLayout accessInputDialog(NFilterNum num) {
        return num.m_inputDialog;
    }

    public static String accessPadding(NFilterNum num) {
        return num.m_padding;
    }

    public static boolean accessRestart(NFilterNum num) {
        return num.m_isRestart;
    }

    /**
     * The byte array is the same one taken from the latest NFilterTO in onNFilterClick.
     */
    public static byte[] accessFieldName(NFilterNum num) {
        return num.m_pByteFieldName;
    }

    /**
     * 입력창 생성
     */
    private void initInputLayout() {
        // Makes the panel at most once per activity; finish and onDestroy set it back to null.
        if (m_inputDialog != null)
            return;
        m_inputDialog = new SecureInputLayout(this, m_strPackage);

        // Field names do not match their targets (caption text into captionText, caption size into
        // titleTextSize, width into inputTextSize); change the pairing only together with
        // SecureInputLayout.
        m_inputDialog.captionText = m_strCaptionMessage;

        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("") + m_nMessageSizeCaption + KeypadController.decodeString("") + m_height + NFilterInputLayout.decodeString("") + m_textGravity);
        m_inputDialog.titleTextSize = m_nMessageSizeCaption;
        m_inputDialog.titleTextSizeUnit = m_nMessageSizeTitle;
        m_inputDialog.messageText = m_subCaption;
        m_inputDialog.messageColor = m_titleColor;

        // A caption color of 0 leaves the panel's own messageTextSize unchanged.
        if(m_nCaptionColor != 0)
            m_inputDialog.messageTextSize = m_nCaptionColor;
        m_inputDialog.inputTextSize = m_width;
        m_inputDialog.fixedHeight = m_height;
        m_inputDialog.inputGravity = m_textGravity;
        m_inputDialog.swapped = m_bitmapEnabled;
        m_inputDialog.useBitmap = m_bitmap;
        m_inputDialog.bitmap = m_bitmapToKey;

        NFilterLOG.i(KeypadController.decodeString(""),NFilterInputLayout.decodeString("")+m_inputIndex);
        NFilterLOG.i(KeypadController.decodeString(""),NFilterInputLayout.decodeString("")+m_splitIndex);

        // The split index wins over the input index. Its first token is the id base and the rest
        // are parsed as integers; tokens base, 2, 7 give inputIdBase base and inputIndices {2, 7},
        // and a non-numeric token throws NumberFormatException.
        if (m_splitIndex != null && !(m_splitIndex.equals(""))) {
            String[] indexArray = m_splitIndex.split(KeypadController.decodeString(""));
            m_inputDialog.inputIdBase = indexArray[0];
            m_inputDialog.inputSplitCount = m_nInputCustomImage;
            int[] intIndexArray = new int[indexArray.length -1];
            for (int i = 0 ; i < intIndexArray.length ; i++) {
                intIndexArray[i] = Integer.parseInt(indexArray[i + 1]);
            }
            m_inputDialog.inputIndices = intIndexArray;
        }
        else if (m_inputIndex != null && !(m_inputIndex.equals(""))) {
            m_inputDialog.inputIdPrefix = m_inputIndex;
            m_inputDialog.inputCount = m_nInputCustomImage;
        }
        // Hidden-edit, image and masking flags are passed on here; masking turns on the second
        // input field that onNFilterClick fills.
        m_inputDialog.isHidden = m_isHiddenEdit;

        m_inputDialog.imageEnabled = m_isShowDialog;
        m_inputDialog.hasSecondInput = m_isMasking;

        if(m_defaultBackgroundColor != null){
            m_inputDialog.backgroundColor = m_defaultBackgroundColor;
        }

        if(m_name != null){
            m_inputDialog.titleColor = m_name;
        }
        /** input 배경 이미지 **/
        if(!m_strImgPath.equals("")){
            m_inputDialog.imageSpec = m_strImgPath;
        }

        /** Title Layout Style **/
        if(m_titleMargin != null){
            m_inputDialog.widthSpec = m_titleMargin;
        }
        if(m_titlePadding != null){
            m_inputDialog.heightSpec = m_titlePadding;
        }
        if(m_titleHeight != null){
            m_inputDialog.marginSpec = m_titleHeight;
        }

        /** Side **/
        if(m_sideWidth > 0){
            m_inputDialog.sideWidth = m_sideWidth;
        }
        if(m_sideMarginLeft > 0){
            m_inputDialog.sideLeftMargin = m_sideMarginLeft;
        }
        if(m_sideMarginRight > 0){
            m_inputDialog.sideRightMargin = m_sideMarginRight;
        }
        if(m_sideGravity > 0){
            m_inputDialog.sideGravity = m_sideGravity;
        }

        m_inputDialog.interactive = m_isFocusLock;

        // setupViews must run after every field above is set and before titleView and the buttons
        // are used below.
        m_inputDialog.setupViews();
        // Set Title
        if (m_fontPath != null && !(m_fontPath.equals("")) ) {
            if(NFilterInputLayout.decodeString("").equalsIgnoreCase(m_fontPath)){
                m_inputDialog.titleView.setTypeface(Typeface.DEFAULT);
            }else{
                Typeface tf = Typeface.createFromAsset(getAssets(), m_fontPath);
                m_inputDialog.titleView.setTypeface(tf);
            }
        }

        m_inputDialog.titleView.setText(m_strTitleMessage);
        // The first button reports the result through ResultClickListener and the second cancels
        // through NFilterNumCancelClickListener; both get this activity and read its state through
        // the static accessors.
        m_inputDialog.firstButton.setOnClickListener(new ResultClickListener(this));
        m_inputDialog.secondButton.setOnClickListener(new NFilterNumCancelClickListener(this));

        // The optional image key is looked up by name, made visible and wired to
        // SubmitDataClickListener with two resource ids found by name.
        if (m_eShowImage) {
            int keyInputId = getResources().getIdentifier(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""), m_strPackage);
            int imageId = getResources().getIdentifier(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""), m_strPackage);
            ImageView imgKeyview = (ImageView) findViewById(getResources().getIdentifier(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""), m_strPackage));
            imgKeyview.setVisibility(View.VISIBLE);
            imgKeyview.setOnClickListener(new SubmitDataClickListener(this, keyInputId ,imageId));
        }

        // Layout A clears B and returns, so B is applied only when A is off.
        if(isAlternativeNumberLayoutA){
            m_inputDialog.alternateLayoutA = true;
            m_inputDialog.alternateLayoutB = false;
            return;
        }
        if(isAlternativeNumberLayoutB){
            m_inputDialog.alternateLayoutA = false;
            m_inputDialog.alternateLayoutB = true;
        }
    }

    /**
     * NFilter 내부 키패드 값 받아오기
     */
    @Override
    public void onNFilterClick(NFilterTO vo) {

        String keyValue = "";
        // Every field the accessors and the result listeners read is replaced here, before any
        // display work.
        m_nPlainLength = vo.getPlainLength();
        m_cPlainData = vo.getPlainData();
        m_cPlainDataNormal = vo.getPlainNormalData();

        byte[] byt;

        m_bDeleting = vo.isDeleting();
        m_pByteFieldName = vo.getFieldName();
        m_cAesData = vo.getAESEncData();

        // A null plain value means no readable digits; the else branch then shows only bullets.
        if (m_cPlainData != null) {
            // reset timer (message sendEmptyMessageDelayed) and process
            m_nMaskingHandler.removeMessages(100);
            m_nMaskingHandler.removeMessages(200);
            // The decoded bytes are the plain digits; they are zeroed at the end of this method.
            byt = NFilterUtils.getInstance().nSaferDecryptWithBase64(m_cPlainData);
            if (inputMode != 2 && !m_bDeleting) {
                if (inputMode == 0) {
                    keyValue = new String(byt);
                } else if (inputMode == 4) { // 앞 6자리와 마지막 문자만 노출
                    if (m_nPlainLength <= 7) {
                        keyValue = new String(byt);
                    } else {
                        keyValue = new String(byt, 0, 6);
                        for (int inx = 0; inx < m_nPlainLength; inx++) {
                            if (inx > 5) {
                                if (inx == m_nPlainLength - 1) {
                                    keyValue += new String(byt, m_nPlainLength - 1, 1);
                                } else {
                                    keyValue += Character.toString('\u2022');
                                }
                            }
                        }
                    }
                } else if (inputMode == 5) { // 앞 6자리 뒤에 구분자 추가
                    if (m_nPlainLength < 7) {
                        keyValue = new String(byt);
                    } else {
                        keyValue = new String(byt, 0, 6) + NFilterInputLayout.decodeString("");
                        for (int inx = 0; inx < m_nPlainLength; inx++) {
                            if (inx > 5) {
                                if (inx == m_nPlainLength - 1) {
                                    keyValue += new String(byt, m_nPlainLength - 1, 1);
                                } else {
                                    keyValue += Character.toString('\u2022');
                                }
                            }
                        }
                    }
                } else if (m_nPlainLength == 1) {
                    keyValue += new String(byt);
                } else if (inputMode == 0) {
                    keyValue += new String(byt, m_nPlainLength - 1, 1);
                } else if (inputMode == 1) { // 마지막 문자만 노출
                    keyValue = "";
                    for (int inx = 0; inx < m_nPlainLength; inx++) {
                        if (inx == m_nPlainLength - 1) {
                            keyValue += new String(byt, m_nPlainLength - 1, 1);
                        } else {
                            keyValue += Character.toString('\u2022');
                        }
                    }
                }
            } else if (inputMode == 4 && m_bDeleting || inputMode == 5 && m_bDeleting) {
                if (m_nPlainLength < 7) {
                    keyValue = new String(byt);
                } else {
                    if (inputMode == 5) {
                        keyValue = new String(byt, 0, 6) + KeypadController.decodeString("");
                    } else {
                        keyValue = new String(byt, 0, 6);
                    }
                    for (int inx = 0; inx < m_nPlainLength; inx++) {
                        if (inx > 5) {
                            keyValue += Character.toString('\u2022');
                        }
                    }
                }
            } else {
                keyValue = "";
                for (int inx = 0; inx < m_nPlainLength; inx++) {
                    keyValue += Character.toString('\u2022');
                }
            }
        } else {
            //입력 데이터가 없을 경우 마스킹 값 세팅
            keyValue = "";
            for (int inx = 0; inx < m_nPlainLength; inx++) {
                keyValue += Character.toString('\u2022');
            }
            byt = null;
        }

        // Encrypted and dummy data are kept for the result listeners, whatever the display shows.
        m_cEncData = vo.getEncData();
        m_cDummyData = vo.getDummyData();

        // Split and indexed layouts get one character per field, with m_nInputCustomImage fields
        // in all; splitString pads missing positions with empty strings.
        if (m_splitIndex != null && !(m_splitIndex.equals(""))) {
            String[] arrInfo = splitString(keyValue, "", m_nInputCustomImage);
            if (arrInfo != null) {
                for (int i = 0 ; i < arrInfo.length ; i++) {
                    m_inputDialog.inputFields[i].setText(arrInfo[i]);
                }
            }
        }
        else if(m_inputIndex != null && !(m_inputIndex.equals(""))) {
            String[] arrInfo = splitString(keyValue, "", m_nInputCustomImage);
            if (arrInfo != null) {
                for (int i = 0 ; i < arrInfo.length ; i++) {
                    if(m_inputDialog.inputFields[i] != null){
                        m_inputDialog.inputFields[i].setText(arrInfo[i]);
                    }
                }
            }
        }
        else if (m_isMasking) {
            String[] arrInfo = splitString(keyValue, KeypadController.decodeString(""), 2);

            m_inputDialog.inputField.setText(arrInfo[0]);
            m_inputDialog.secondInputField.setText(arrInfo[1]);

            // While the second part is empty the first field keeps focus, and exactly six
            // characters move it to the second field; the cursor goes to the end of the active
            // field.
            if(arrInfo[1].equals("")){
                if(m_isFocusLock && m_inputDialog.inputField != null){
                    m_inputDialog.inputField.requestFocus();
                    m_inputDialog.inputField.setClickable(false);
                }
                if(arrInfo[0].length() == 6)
                    m_inputDialog.secondInputField.requestFocus();
                m_inputDialog.inputField.setSelection(arrInfo[0].length());
            }
            else{
                if(m_isFocusLock){
                    m_inputDialog.secondInputField.requestFocus();
                    m_inputDialog.secondInputField.setClickable(false);
                }
                if(arrInfo[1].length()==0)
                    m_inputDialog.inputField.requestFocus();
                m_inputDialog.secondInputField.setSelection(arrInfo[1].length());
            }
            // Message 100 is queued once any digit is entered, and 200 also when more than 7 are
            // entered, but neither in mode 0, where digits are never hidden.
            if(m_nPlainLength != 0 && inputMode != 0){
                m_nMaskingHandler.sendEmptyMessageDelayed(100, 2000);
            }
            if (m_nPlainLength > 7 && inputMode != 0){
                m_nMaskingHandler.sendEmptyMessageDelayed(200, 2000);
            }

        } else {
            m_inputDialog.inputField.setText(keyValue);
            // In mode 5 the cursor goes after the digits when fewer than 7 are entered, and one
            // place further when more than 7 are entered to step over the separator.
            if (inputMode == 5 && m_nPlainLength < 7){
                m_inputDialog.inputField.setSelection(m_nPlainLength);
            } else if (inputMode == 5 && m_nPlainLength > 7){
                m_inputDialog.inputField.setSelection(m_nPlainLength + 1);
                m_nMaskingHandler.sendEmptyMessageDelayed(100, 2000);
            }
            else {
                m_inputDialog.inputField.setSelection(keyValue.length());
                // The delayed masking message is queued only when text exists and the mode does
                // hide digits.
                if (keyValue.length() > 0 && inputMode != 0) {
                    m_nMaskingHandler.sendEmptyMessageDelayed(100, 2000);
                }
            }
        }
        // 복호화된 평문 버퍼 초기화
        if(byt != null){
            for(int ibt = 0; ibt < byt.length; ibt++){
                byt[ibt] = (byte) 0;
            }
        }
    }

    @Override
    public void onResume(){
        // Invalidating the decor view before super.onResume forces a redraw of the secure window
        // when it returns to the front.
        getWindow().getDecorView().invalidate();
        super.onResume();
    }
    /**
     * NFilter Layout을 설정하기 위한 메소드
     */
    @Override
    public void onConfigurationChanged(Configuration config) {

        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+ config.orientation);

        // Pending masking messages are cleared so they do not act on views that are about to be
        // laid out again.
        if (m_nMaskingHandler != null) {
            m_nMaskingHandler.removeMessages(100);
            m_nMaskingHandler.removeMessages(200);
        }

        // Builds the panel on the first call from onCreate; on later calls it returns at once and
        // reuses the panel.
        initInputLayout();

        // Padding is reset on every call: 7 for the matching layout when m_is04Size is set,
        // otherwise 0.
        if (m_is04Size && m_nScreenLayout.getLayoutName().equals(NFilterInputLayout.decodeString(""))) {

            m_nScreenLayout.setPadding(7);

        } else {
            m_nScreenLayout.setPadding(0);
        }

        if (m_isSpecialKeyboard) {
            m_nScreenLayout.setLabelAndOrientation("", config.orientation);
        } else {
            m_nScreenLayout.setLabel(KeypadController.decodeString(""));
        }

        // Only portrait and landscape change the layout; any other orientation value leaves it as
        // it is.
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                applyPortraitLayout();
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                applyLandscapeLayout();
                break;
            default:
                break;
        }

        // super is called last, after the keypad and panel have been laid out again.
        super.onConfigurationChanged(config);
    }

    /**
     * 세로 화면 키패드 배치
     */
    private void applyPortraitLayout() {
        // Portrait grid: 3 by 6 in full size and 3 by 8 otherwise, doubled to 6 by 12 or 6 by 16
        // when fullSize is false and height plus width exceeds 2080.
        int nVersion1 = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        int nSum1 = (m_nScreenLayout.getHeight() + m_nScreenLayout.getWidth());

        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+nVersion1);
        if ((nVersion1 == 3 || nVersion1 == 4 || nVersion1 == 5)
                && (m_nScreenLayout.getLayoutName().equals(KeypadController.decodeString("")) || m_nScreenLayout.getLayoutName().equals(NFilterInputLayout.decodeString("")))) {

            if( m_isFullSize ) {
                m_nScreenLayout.setGrid(3, 6);

                if (!fullSize && nSum1 > 2080) {
                    m_nScreenLayout.setGrid(6, 12);
                }

                // Full size tells the panel the item size so it takes the large layout.
                m_inputDialog.applyLargeLayout(m_nScreenLayout.getItemSize());
            }
            else {
                m_nScreenLayout.setGrid(3, 8);

                if (!fullSize && nSum1 > 2080) {
                    m_nScreenLayout.setGrid(6, 16);
                }

                // Otherwise the root view is stored for the accessor, two views are hidden, and
                // NumPositionRunnable is posted so it runs after the root has been laid out.
                m_root = findViewById(getResources().getIdentifier(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""), m_strPackage));

                findViewById(getResources().getIdentifier(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""), m_strPackage)).setVisibility(View.INVISIBLE);

                findViewById(getResources().getIdentifier(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""), m_strPackage)).setVisibility(View.INVISIBLE);

                m_root.post(new NumPositionRunnable(this));
            }
        }
        else if (m_nScreenLayout.getLayoutName().equals(KeypadController.decodeString("")) && m_nScreenLayout.getDensityDpi() == 160) {
            m_inputDialog.applyAlternateLayout(m_nScreenLayout.getItemSize());
        } else {
            m_inputDialog.applyExpandedLayout(m_nScreenLayout.getItemSize());
        }

        // The second named layout gets the alternate layout in all three branches above.
        if (m_nScreenLayout.getLayoutName().equals(NFilterInputLayout.decodeString(""))) {
            m_inputDialog.applyAlternateLayout(m_nScreenLayout.getItemSize());
        }

        // Called again so the keypad applies the grid chosen above; its result is ignored here.
        m_nSecurKeypad.isItemVisible(m_nScreenLayout);
    }

    /**
     * 문자열 값을 원하는 개수 만큼 입력하여 분리하여 배열로 넘겨줌
     *
     * @param conString, strSeperator, nSeperatorInt
     * @return String[]
     */
    private String[] splitString(String conString, String strSeperator, int nSeperatorInt) {

        // Two modes: when the separator equals the decoded token the result has two parts, split
        // after six characters (12345678 gives 123456 and 78, and six or fewer give the whole text
        // and an empty string).
        int stringLength = conString.length();
        String[] arrString = null;

        if (strSeperator.equals(NFilterInputLayout.decodeString(""))) {
            arrString = new String[2];

            if (stringLength <= 6) {
                arrString[0] = conString;
                arrString[1] = "";

            } else {
                arrString[0] = conString.substring(0, 6);
                arrString[1] = conString.substring(6);

            }
            return arrString;
        }
        // Otherwise one character per slot: 12 with a count of 4 gives 1, 2 and two empty strings,
        // because out-of-range substrings are caught; a count of 0 gives an empty array and a
        // negative count throws.
        arrString = new String[nSeperatorInt];

        for (int i = 0; i < nSeperatorInt; i++) {
            try {
                arrString[i] = conString.substring(i, i + 1);
            } catch (StringIndexOutOfBoundsException e) {
                arrString[i] = "";
            }
        }
        return arrString;
    }

    @Override
    public void finish() {

        // Masking messages and the statics in NFilter are cleared, and the panel is dropped,
        // before super.finish.
        if (m_nMaskingHandler != null) {
            m_nMaskingHandler.removeMessages(100);
            m_nMaskingHandler.removeMessages(200);
        }
        NFilter.resetStatics();
        m_inputDialog = null;
        super.finish();
    }

    /**
     * 가로 화면 키패드 배치
     */
    private void applyLandscapeLayout() {
        int nVersion2 = NFilterUtils.getReleaseVersion(Build.VERSION.SDK_INT);
        int nSum2 = m_nScreenLayout.getHeight() + m_nScreenLayout.getWidth();

        NFilterLOG.i(NFilterInputLayout.decodeString(""), KeypadController.decodeString("")+nVersion2);
        if ((nVersion2 == 3 || nVersion2 == 4 || nVersion2 == 5)
                && (m_nScreenLayout.getLayoutName().equals(NFilterInputLayout.decodeString("")) || m_nScreenLayout.getLayoutName()
                .equals(KeypadController.decodeString("")))) {

            if( m_isFullSize ) {
                m_nScreenLayout.setGrid(3, 4);

                if (!fullSize && nSum2 > 2080) {
                    m_nScreenLayout.setGrid(6, 12);
                }

                m_inputDialog.applyWideLayout(m_nScreenLayout.getItemSize());
            }
            else {
                m_nScreenLayout.setGrid(3, 8);

                if (!fullSize && nSum2 > 2080) {
                    m_nScreenLayout.setGrid(6, 16);
                }

                m_root = findViewById(getResources().getIdentifier(NFilterInputLayout.decodeString(""), KeypadController.decodeString(""), m_strPackage));

                findViewById(getResources().getIdentifier(NFilterInputLayout.decodeString(""), KeypadController.decodeString(""), m_strPackage)).setVisibility(View.INVISIBLE);

                findViewById(getResources().getIdentifier(NFilterInputLayout.decodeString(""), KeypadController.decodeString(""), m_strPackage)).setVisibility(View.INVISIBLE);
                m_root.post(new KeypadShowRunnable(this));
            }
        }
        else if (m_nScreenLayout.getLayoutName().equals(NFilterInputLayout.decodeString(""))) {
            m_inputDialog.applyDefaultLayout();
            m_inputDialog.applyVerticalLayout();
        }
        else {
            m_inputDialog.applyDefaultLayout();
        }

        m_nSecurKeypad.isItemVisible(m_nScreenLayout);
    }


    @Override
    public void onDestroy() {
        // Views are recycled before the references are dropped.
        ViewRecycler.recycleView(getWindow().getDecorView());

        m_nScreenLayout = null;
        m_inputDialog = null;
        m_nSecurKeypad = null;

        // The handler is set to null after its messages are removed, so the null checks in finish
        // and onConfigurationChanged skip it.
        if (m_nMaskingHandler != null) {
            m_nMaskingHandler.removeMessages(100);
            m_nMaskingHandler.removeMessages(200);
            m_nMaskingHandler = null;
        }
        unregisterReceiver_Close();
        super.onDestroy();
    }

    /**
     * 서비스가 종료된 시점이라 키보드를 종료시키기 위한 receiver 해제
     */
    private void unregisterReceiver_Close() {
        // Must run only once per registration; a second call throws IllegalArgumentException.
        unregisterReceiver(m_pServiceReceiver);
    }

    /**
     * flag 읽기
     *
     * @param isKillAll
     */
    public void writeFlag(boolean isKillAll) {
        // A successful read decides the result. If reading throws, the result becomes true only
        // when isKillAll is set, and then true is also written to the store.
        FlagStore flagStore = null;
        boolean writeFlag;
        try {
            flagStore = new FlagStore(this);
            writeFlag = flagStore.readFlag();
            NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+writeFlag);
        } catch (Exception e) {
            NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString(""));

            writeFlag = true;
            if (isKillAll) {
                flagStore.writeFlag(true);
                NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+true);
            } else {
                NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+false);
                writeFlag = false;
            }
        }

        NFilterLOG.i(KeypadController.decodeString(""), NFilterInputLayout.decodeString("")+writeFlag);
        // A true result builds the network parameters and shows a dialog with them, but only when
        // the builder returns a map.
        if (writeFlag) {
            NetworkParamsBuilder data = new NetworkParamsBuilder();
            Map<String, String> sendParams = data.buildNetworkParams(this);
            if (sendParams != null) {
                DialogHelper dialogHelper = new DialogHelper(this, "");
                dialogHelper.showDialog(sendParams);
            }
        }
    }

    /**
     * 서비스가 종료된 시점이라 키보드를 종료시키기 위한 receiver 생성
     */
    private void registerReceiver_Close() {
        // The filter matches a single action; a broadcast with that action reaches CancelReceiver
        // for as long as this activity is registered.
        IntentFilter filter = new IntentFilter(KeypadController.decodeString(""));
        registerReceiver(m_pServiceReceiver, filter);
    }

    /**
     * 시스템 백버튼 입력시
     */
    @Override
    public void onBackPressed() {
        // The error code 110 and RESULT_CANCELED are set before super.onBackPressed, because super
        // finishes the activity and the result must exist by then.
        Intent intent = getIntent();
        // error code 추가설정
        intent.putExtra(NFilterInputLayout.decodeString(""), 110);
        setResult(RESULT_CANCELED, intent);
        super.onBackPressed();
    }

    /************** CallBack Method ***************/
    @Override
    public void clearMetaKeyState(View view, Editable content, int states) {}
    @Override
    public int getInputType() {
        return 0;
    }
    @Override
    public boolean onKeyDown(View view, Editable text, int keyCode, KeyEvent event) {
        return true;
    }
    @Override
    public boolean onKeyOther(View view, Editable text, KeyEvent event) {
        return true;
    }
    @Override
    public boolean onKeyUp(View view, Editable text, int keyCode, KeyEvent event) {
        return true;
    }

    /**
     * Walks from the last entered position down to 0, subtracting position plus 134 from each code
     * point (134 at index 0, 135 at index 1), then reverses the result back into forward order.
     * The bytes must yield at least m_nPlainLength chars, or codePointAt throws.
     */
    public String decodeReversed(byte[] arrBytes){
        String value = "";

        int intdata = 0;

        for( int i = m_nPlainLength - 1; i >= 0; i-- ) {
            intdata = (new String(arrBytes).codePointAt(i) - (i + 5 + 129));
            value += Character.toChars(intdata)[0];
        }
        StringBuffer stringBuffer = new StringBuffer(value);
        value = new String(stringBuffer.reverse());

        return value;
    }

    /**
     * Applies the opposite shift to decodeReversed, adding position plus 134 over the first inx
     * bytes; for example a code point of 49 at index 0 becomes 183.
     */
    public String decodeForward(int inx,  byte[] arrBytes) {
        String value = "";

        int intdata = 0;

        for( int j = 0; j < inx; j++ ) {
            intdata = (new String(arrBytes, 0, inx).codePointAt(j) + (j + 5 + 129));
            value += Character.toChars(intdata)[0];
        }

        return value;

    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Changes the process default locale and replaces the base context configuration with a new
     * one holding only that locale; the other configuration fields start from their defaults.
     */
    public void setLocale(String localeName) {

        Locale loc = new Locale(localeName);
        Locale.setDefault(loc);
        Configuration config = new Configuration();
        config.locale= loc;
        getBaseContext().getResources().updateConfiguration(config,getBaseContext().getResources().getDisplayMetrics());
    }
}
